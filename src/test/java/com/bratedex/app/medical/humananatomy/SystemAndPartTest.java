/*
 * Follows a user from a system map to a part and back. A system is opened by tapping its launcher
 * row, and a part by handing an area link to the map's WebViewClient. The tests then check the
 * HTML loaded into itemView, the title, the pager and the drawables. They also check what the note
 * fields, the favourite star and the system link store in the catalog and detail tables. The last
 * tests cover the CNT_CLICK count in preferences and how the banner reacts to a configuration
 * change and to the keyboard.
 */
package com.bratedex.app.medical.humananatomy;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.medical.humananatomy.Activity.MainActivityPhrase;
import com.bratedex.app.medical.humananatomy.Activity.ShowDetailsCatActivity;
import com.bratedex.app.medical.humananatomy.Activity.showDetailsItemActivity;
import com.bratedex.app.medical.humananatomy.data.PrefsHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemAndPartTest extends AppTestBase {
    /**
     * Index of Respiratory system in R.array.category, which is also its catalog _id.
     */
    static final int RESPIRATORY = 4;

    static ActivityController<ShowDetailsCatActivity> openSystem(int position) {
        MainActivityPhrase main = startLauncher();
        ListView list = main.findViewById(R.id.listCategory);
        shadowOf(list).performItemClick(position);
        return follow(main, ShowDetailsCatActivity.class);
    }

    /**
     * Feeds an area link to the map's WebViewClient as a tap would; true means the app handled the
     * link itself instead of the WebView loading it, and the started part screen is then built.
     */
    static ActivityController<showDetailsItemActivity> tapArea(Activity system, String area) {
        WebView map = system.findViewById(R.id.itemView);
        assertTrue(shadowOf(map).getWebViewClient().shouldOverrideUrlLoading(map, "file:///android_asset/" + area));
        return follow(system, showDetailsItemActivity.class);
    }

    /**
     * The HTML most recently passed to loadDataWithBaseURL, which is how both screens fill
     * itemView.
     */
    static String page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.itemView)).getLastLoadDataWithBaseURL().data;
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString();
    }

    /**
     * Reads which drawable resource an ImageButton currently shows.
     */
    static int imageOf(Activity activity, int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void systemShowsItsMapWithTheImageAndANoteTab() {
        ShowDetailsCatActivity system = openSystem(RESPIRATORY).get();
        assertEquals("Respiratory system", title(system));
        ViewPager pager = system.findViewById(R.id.pager);
        // Two pages, with the second titled Note.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Note", pager.getAdapter().getPageTitle(1));
        assertTrue(((FrameLayout) system.findViewById(R.id.mAdFrameLayout)).getChildAt(0) instanceof AdView);

        // The image placeholder must be replaced by an inline PNG, the maphilight script must load
        // and each part must have an area with the id titan_map_ plus its underscored name; no
        // area is forced on when the map is opened from the list.
        String html = page(system);
        assertFalse(html.contains("{IMAGE_PLACEHOLDER}"));
        assertTrue(html.contains("src=\"data:image/png;base64,iVBORw0KGgo"));
        assertTrue(html.contains("maphilight/jquery.maphilight.js"));
        assertTrue(html.contains("id=\"titan_map_left_lung\""));
        assertFalse(html.contains("alwaysOn"));

        // pencil_itemlist marks a system with no saved note; tapping the pencil switches the pager
        // to the note page.
        assertEquals(R.drawable.pencil_itemlist, imageOf(system, R.id.btnEditNote));
        system.findViewById(R.id.btnEditNote).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tappingAnAreaOpensThePartWithItsSystemLinkAndANoteTab() {
        ShowDetailsCatActivity system = openSystem(RESPIRATORY).get();
        showDetailsItemActivity part = tapArea(system, "left_lung").get();
        // The area name's underscore becomes a space in _string, and _from 0 marks a part opened
        // from a map.
        assertEquals("left lung", part.getIntent().getStringExtra("_string"));
        assertEquals(0, part.getIntent().getIntExtra("_from", -1));
        // The title upper-cases the first letter, while _string keeps the stored form.
        assertEquals("Left lung", title(part));
        // The page starts with a link whose href is the system's catalog _id.
        assertTrue(page(part).contains("<body>System: <b><a href=\"4\">Respiratory system</a></b>"));
        assertTrue(page(part).contains("The left lung has two lobes"));
        assertEquals("Note", ((ViewPager) part.findViewById(R.id.pager)).getAdapter().getPageTitle(1));
    }

    @Test
    public void systemLinkFromTheMapReturnsToTheMap() {
        showDetailsItemActivity part = tapArea(openSystem(RESPIRATORY).get(), "left_lung").get();
        WebView content = part.findViewById(R.id.itemView);
        // Opened from a map, the system link only finishes the part screen, which returns to the
        // map beneath it, and starts nothing.
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "file:///android_asset/4");
        assertTrue(part.isFinishing());
        assertEquals(null, shadowOf(part).getNextStartedActivity());
    }

    @Test
    public void systemLinkFromElsewhereOpensTheMapWithThePartHighlighted() {
        // Builds the part screen as launcher search would, with _from 1, without passing through a
        // map.
        android.content.Intent intent = new android.content.Intent(startLauncher(), showDetailsItemActivity.class)
                .putExtra("_string", "small intestine").putExtra("_from", 1);
        showDetailsItemActivity part = Robolectric.buildActivity(showDetailsItemActivity.class, intent).setup().get();
        idle();
        WebView content = part.findViewById(R.id.itemView);
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "file:///android_asset/5");
        // Opened from elsewhere, the link starts a map instead of finishing.
        assertFalse(part.isFinishing());

        ShowDetailsCatActivity system = follow(part, ShowDetailsCatActivity.class).get();
        // The map receives the catalog _id from the link, _from 1 and the part's name in
        // _detailname.
        assertEquals(5, system.getIntent().getIntExtra("_id", -1));
        assertEquals(1, system.getIntent().getIntExtra("_from", -1));
        assertEquals("small intestine", system.getIntent().getStringExtra("_detailname"));
        assertEquals("Digestive system", title(system));
        String html = page(system);
        // That part's area gets alwaysOn true and the others get false, and these settings come
        // before the click handlers in the page.
        assertTrue(html.contains("datasmall_intestine.alwaysOn = true;"));
        assertTrue(html.contains("datastomach.alwaysOn = false;"));
        assertTrue(html.indexOf("datasmall_intestine.alwaysOn = true;") < html.indexOf("$('#titan_map_stomach').click("));
    }

    @Test
    public void favouriteStarFlipsTheStoredFlag() {
        ShowDetailsCatActivity system = openSystem(RESPIRATORY).get();
        showDetailsItemActivity part = tapArea(system, "left_lung").get();
        // The star shows the stored flag, star_off for 0 and star_on for 1, and each tap writes
        // the opposite value.
        assertEquals(R.drawable.star_off, imageOf(part, R.id.btnFavorite));
        part.findViewById(R.id.btnFavorite).performClick();
        assertEquals(R.drawable.star_on, imageOf(part, R.id.btnFavorite));
        assertEquals("1", queryString("SELECT flag FROM detail WHERE name = 'left lung'"));

        // A second opening reads the flag back from the database, not from the earlier screen.
        part = tapArea(system, "left_lung").get();
        assertEquals(R.drawable.star_on, imageOf(part, R.id.btnFavorite));
        part.findViewById(R.id.btnFavorite).performClick();
        assertEquals("0", queryString("SELECT flag FROM detail WHERE name = 'left lung'"));
    }

    @Test
    public void partNoteIsSavedWhenLeftShownAgainAndClearedByTheButton() {
        ShowDetailsCatActivity system = openSystem(RESPIRATORY).get();
        ActivityController<showDetailsItemActivity> part = tapArea(system, "left_lung");
        ((EditText) part.get().findViewById(R.id.editInputNote)).setText("Check the alveoli");
        // Pausing the screen saves the note text and sets isNoted to 1.
        part.pause();
        assertEquals("Check the alveoli|1", queryString("SELECT note || '|' || isNoted FROM detail WHERE name = 'left lung'"));

        showDetailsItemActivity again = tapArea(system, "left_lung").get();
        EditText input = again.findViewById(R.id.editInputNote);
        assertEquals("Check the alveoli", input.getText().toString());
        again.findViewById(R.id.btnClearText).performClick();
        assertEquals("", input.getText().toString());
        // Concatenating with NULL gives NULL, so "|0" shows the cleared note is stored as empty
        // text with isNoted 0.
        assertEquals("|0", queryString("SELECT note || '|' || isNoted FROM detail WHERE name = 'left lung'"));
    }

    @Test
    public void systemNoteIsSavedWhenLeftAndMarksThePencil() {
        ActivityController<ShowDetailsCatActivity> system = openSystem(RESPIRATORY);
        ((EditText) system.get().findViewById(R.id.editInputNote)).setText("Three lobes on the right");
        system.pause();
        // A system note goes to its catalog row; the detail query returning null shows that no
        // part got a note.
        assertEquals("Three lobes on the right|1", queryString("SELECT note || '|' || isNoted FROM catalog WHERE _id = 4"));
        assertEquals(null, queryString("SELECT name FROM detail WHERE LENGTH(note) > 0"));

        ShowDetailsCatActivity again = openSystem(RESPIRATORY).get();
        // pencil_blue marks a system with a saved note.
        assertEquals(R.drawable.pencil_blue, imageOf(again, R.id.btnEditNote));
        assertEquals("Three lobes on the right", ((EditText) again.findViewById(R.id.editInputNote)).getText().toString());
    }

    @Test
    public void everyOpeningCountsAndFromTheFifthTheInterstitialIsTried() {
        ShowDetailsCatActivity system = openSystem(RESPIRATORY).get();
        // CNT_CLICK is read with 1 as the default; one system opening leaves it at 2.
        assertEquals(2, PrefsHelper.loadInt(system, "CNT_CLICK", 1));
        for (int i = 0; i < 3; i++) {
            tapArea(system, "trachea");
        }
        // Three part openings add one each: 2 + 3 = 5.
        assertEquals(5, PrefsHelper.loadInt(system, "CNT_CLICK", 1));
        // The stand-in never loads an interstitial, so the count stays and every later opening retries
        tapArea(system, "trachea");
        // Once the count is 5, a further opening does not raise it.
        assertEquals(5, PrefsHelper.loadInt(system, "CNT_CLICK", 1));
    }

    @Test
    public void openingBuildsTheBannerAConfigurationChangeRebuildsItAndTheKeyboardHidesIt() {
        ActivityController<showDetailsItemActivity> controller = tapArea(openSystem(RESPIRATORY).get(), "trachea");
        showDetailsItemActivity part = controller.get();
        FrameLayout frame = part.findViewById(R.id.mAdFrameLayout);
        assertEquals(1, frame.getChildCount());
        AdView first = (AdView) frame.getChildAt(0);
        Configuration config = new Configuration(part.getResources().getConfiguration());
        config.keyboardHidden = Configuration.KEYBOARDHIDDEN_NO;
        // Only keyboardHidden differs, delivered through configurationChange.
        controller.configurationChange(config);
        // The same instance means the activity took the change without being recreated.
        assertTrue(controller.get() == part);
        assertEquals(1, frame.getChildCount());
        AdView banner = (AdView) frame.getChildAt(0);
        // The frame still holds one AdView, but a new one has replaced the first.
        assertTrue(banner != first);

        View content = part.findViewById(R.id.content);
        int height = content.getHeight();
        // Shrinking content to half its height and dispatching a global layout is read as the
        // keyboard opening, which hides the banner.
        content.layout(0, 0, content.getWidth(), height / 2);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, banner.getVisibility());

        // Restoring the full height leaves a single banner in the frame, visible again.
        content.layout(0, 0, content.getWidth(), height);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, frame.getChildCount());
        assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
    }
}
