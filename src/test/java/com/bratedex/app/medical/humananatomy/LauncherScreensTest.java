/*
 * Drives the launcher's search box and its four buttons under Robolectric, each test starting on a
 * fresh copy of the shipped database from AppTestBase. Tests change rows through DetailUpdater or
 * by raw SQL on DatabaseConfig.dbPath. They open a screen with a click and follow the started
 * intent to build it. Then they check both the views and the stored columns, the latter through
 * queryString. The helpers turn a part name into its detail _id, open a screen from a launcher
 * button, read a list row's name and check that a part opens with source 1.
 */
package com.bratedex.app.medical.humananatomy;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.medical.humananatomy.Activity.MainActivityPhrase;
import com.bratedex.app.medical.humananatomy.Activity.SettingActivity;
import com.bratedex.app.medical.humananatomy.Activity.YourBookmarkActivity;
import com.bratedex.app.medical.humananatomy.Activity.YourNotesActivity;
import com.bratedex.app.medical.humananatomy.Activity.showDetailsItemActivity;
import com.bratedex.app.medical.humananatomy.data.DatabaseConfig;
import com.bratedex.app.medical.humananatomy.data.DetailUpdater;
import com.bratedex.app.medical.humananatomy.model.BookmarkItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherScreensTest extends AppTestBase {

    /**
     * The name must exist: a missing row makes queryString return null, and parseInt then throws.
     */
    static int idOf(String part) {
        return Integer.parseInt(queryString("SELECT _id FROM detail WHERE name = ?", part));
    }

    /**
     * The click runs MainActivityPhrase.onClick; follow then checks the started class, builds that
     * screen and idles the main thread.
     */
    static <T extends android.app.Activity> T open(MainActivityPhrase main, int button, Class<T> type) {
        main.findViewById(button).performClick();
        return follow(main, type).get();
    }

    /**
     * Only for lists whose adapter yields BookmarkItem, as the bookmark and note lists do here;
     * with no header views, the position maps straight to a row.
     */
    static String name(ListView list, int position) {
        return ((BookmarkItem) list.getAdapter().getItem(position)).getName();
    }

    /**
     * Launcher search and the bookmark and note lists are all expected to pass the part name in
     * _string with _from 1.
     */
    static void assertOpensPart(android.app.Activity from, String part) {
        showDetailsItemActivity opened = follow(from, showDetailsItemActivity.class).get();
        assertEquals(part, opened.getIntent().getStringExtra("_string"));
        assertEquals(1, opened.getIntent().getIntExtra("_from", -1));
    }

    @Test
    public void searchListsThePartsStartingWithTheTextAndOpensTheOneChosen() {
        MainActivityPhrase main = startLauncher();
        SearchView search = main.findViewById(R.id.searchView);
        // false sets the text without submitting it; idle then lets the suggestion filter run.
        search.setQuery("Ri", false);
        idle();
        CursorAdapter suggestions = search.getSuggestionsAdapter();
        // "urinary bladder" holds "ri" but does not start with it
        assertEquals(3, suggestions.getCount());
        // Builds row 1 fresh from the adapter; the expected order puts right lung second of the
        // three matches.
        View row = suggestions.getView(1, null, search);
        TextView partName = row.findViewById(R.id.german);
        assertEquals("right lung", partName.getText().toString());
        assertEquals("Respiratory system", ((TextView) row.findViewById(R.id.translate)).getText().toString());
        Spanned text = (Spanned) partName.getText();
        int highlighted = 0;
        for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            // The typed prefix is matched without regard to case: "Ri" marks characters 0 to 2 of
            // "right lung", and exactly one span of this colour must exist.
            if (span.getBackgroundColor() == Color.parseColor("#0288D1")) {
                assertEquals(0, text.getSpanStart(span));
                assertEquals(2, text.getSpanEnd(span));
                highlighted++;
            }
        }
        assertEquals(1, highlighted);

        AutoCompleteTextView field = search.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // Calling the text field's item listener is how a tap on a suggestion reaches SearchView,
        // which hands position 1 to onSuggestionClick.
        field.getOnItemClickListener().onItemClick(null, row, 1, 0);
        assertOpensPart(main, "right lung");
    }

    @Test
    public void bookmarksListFlaggedPartsOpenRemoveAndClearThem() {
        MainActivityPhrase main = startLauncher();
        for (String part : new String[]{"heart", "left lung", "liver"}) {
            // The flags are written to the database before the screen opens, so the list's first
            // load must show them.
            DetailUpdater.setFlag(idOf(part), true);
        }
        YourBookmarkActivity bookmarks = open(main, R.id.btnBookmark, YourBookmarkActivity.class);
        ListView list = bookmarks.findViewById(R.id.listWord);
        assertEquals(3, list.getAdapter().getCount());
        // Three rows fill less than one page, so no load-more footer is added.
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("heart", name(list, 0));

        shadowOf(list).performItemClick(1);
        assertOpensPart(bookmarks, "left lung");

        // The row's own star clears the flag at once and drops the row without reopening the
        // screen.
        list.getChildAt(0).findViewById(R.id.btnbookmark).performClick();
        assertEquals("0", queryString("SELECT flag FROM detail WHERE name = 'heart'"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("left lung", name(list, 0));

        bookmarks.findViewById(R.id.btnClear).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", queryString("SELECT COUNT(*) FROM detail WHERE flag = 1"));
        assertEquals(0, list.getAdapter().getCount());
        // With no rows left, the ListView shows its android.R.id.empty view.
        assertEquals(View.VISIBLE, bookmarks.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void notesListPartsWithTheirNoteAndOpenThem() {
        MainActivityPhrase main = startLauncher();
        DetailUpdater.saveNote(idOf("heart"), true, "Four chambers");
        YourNotesActivity notes = open(main, R.id.btnNotes, YourNotesActivity.class);
        ListView list = notes.findViewById(R.id.listWord);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("heart", ((TextView) row.findViewById(R.id.txtWord)).getText().toString());
        assertEquals("Four chambers", ((TextView) row.findViewById(R.id.txtnote)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertOpensPart(notes, "heart");
    }

    @Test
    public void bookmarksAndNotesLoadTheNextFiftyWhenTheFooterComesIntoView() {
        MainActivityPhrase main = startLauncher();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseConfig.dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Seventy flagged rows with empty content blobs are added; the expected totals assume the
        // shipped rows have none flagged or noted.
        for (int i = 0; i < 70; i++) {
            // The last ten keep their text with the note flag cleared, so only bookmarks list them
            db.execSQL("INSERT INTO detail (name, catname, catid, content, note, isNoted, flag) VALUES (?, ?, 0, ?, ?, ?, 1)",
                    new Object[]{"part " + i, "Skeletal system", new byte[0], "note " + i, i < 60 ? 1 : 0});
        }
        db.close();
        int[] buttons = {R.id.btnBookmark, R.id.btnNotes};
        Class<?>[] screens = {YourBookmarkActivity.class, YourNotesActivity.class};
        // Expected totals: all 70 flagged rows for bookmarks and the 60 noted ones for notes.
        int[] listed = {70, 60};
        for (int i = 0; i < buttons.length; i++) {
            android.app.Activity screen = open(main, buttons[i], screens[i].asSubclass(android.app.Activity.class));
            ListView list = screen.findViewById(R.id.listWord);
            assertEquals(1, list.getFooterViewsCount());
            // First page: 50 rows plus the footer, which the wrapping adapter counts, giving 51.
            assertEquals(51, list.getAdapter().getCount());

            // Selecting position 50, the footer, brings it into view and triggers the next load;
            // idle runs it.
            list.setSelection(50);
            idle();
            // The second load brings 20 or 10 rows, fewer than a page, so the footer is removed
            // and the last row is part 69 or part 59.
            assertEquals(0, list.getFooterViewsCount());
            assertEquals(listed[i], list.getAdapter().getCount());
            assertEquals("part " + (listed[i] - 1), name(list, listed[i] - 1));
        }
    }

    @Test
    public void settingShowsTheVersionRatesSharesAndSendsFeedback() {
        MainActivityPhrase main = startLauncher();
        SettingActivity setting = open(main, R.id.btnSetting, SettingActivity.class);
        assertEquals("Version 2.0.4", ((TextView) setting.findViewById(R.id.versionname)).getText().toString());

        setting.findViewById(R.id.btnShare).performClick();
        // Share and feedback both start a chooser; the intent being checked is the one in its
        // EXTRA_INTENT.
        Intent share = shadowOf(setting).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        setting.findViewById(R.id.btnFeedback).performClick();
        Intent feedback = shadowOf(setting).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/email", feedback.getType());
        assertArrayEquals(new String[]{"feedback@example.com"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // With no store app, rate falls back to the web address
        shadowOf(setting.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.bratedex.app.medical.humananatomy";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(setting.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        setting.findViewById(R.id.btn5starrate).performClick();
        assertEquals(web, shadowOf(setting).getNextStartedActivity().getDataString());

        // Once the market address resolves too, rate starts it instead of the web address.
        shadowOf(setting.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.bratedex.app.medical.humananatomy")), browser);
        setting.findViewById(R.id.btn5starrate).performClick();
        assertEquals("market://details?id=com.bratedex.app.medical.humananatomy", shadowOf(setting).getNextStartedActivity().getDataString());

        setting.findViewById(R.id.btnReturn).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void moreAppsShowsTheRowsAndTheArrowTogglesADescription() {
        MainActivityPhrase main = startLauncher();
        main.findViewById(R.id.btnMoreApps).performClick();
        // The dialog's ListView shows the AdsAdapter rows built in onClick.
        ListView list = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        assertEquals(main.getResources().getStringArray(R.array.more_apps_title).length, list.getAdapter().getCount());
        // Row 0 is built detached from the list, so its arrow listener is checked on this view
        // alone.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Anatomy Quiz", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        View description = row.findViewById(R.id.appDes);
        ImageView arrow = row.findViewById(R.id.img_narrow);
        assertEquals(View.GONE, description.getVisibility());
        // Each tap on the arrow flips the description between GONE and VISIBLE and swaps
        // narrow_down for narrow_up.
        arrow.performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals(R.drawable.narrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        assertEquals(View.GONE, description.getVisibility());
        assertEquals(R.drawable.narrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }
}
