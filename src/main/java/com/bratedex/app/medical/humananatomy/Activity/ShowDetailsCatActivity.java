/*
 * Shows one catalog entry as a tabbed pager with two pages: the entry's HTML content and the
 * user's note. onCreate sets up the banner ad, keyboard watching and an opening counter for
 * interstitial ads. It then reads the entry id, source and optional detail name from the intent
 * extras and posts a task that binds the pager to shared lists and fills them from a single
 * database row. The banner is rebuilt on every configuration change and whenever the soft keyboard
 * closes, and it is hidden while the keyboard is open.
 */
package com.bratedex.app.medical.humananatomy.Activity;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bratedex.app.medical.humananatomy.R;
import com.bratedex.app.medical.humananatomy.adapter.DetailPagerAdapter;
import com.bratedex.app.medical.humananatomy.data.AdManager;
import com.bratedex.app.medical.humananatomy.data.DatabaseConfig;
import com.bratedex.app.medical.humananatomy.data.KeyboardWatcher;
import com.bratedex.app.medical.humananatomy.data.PrefsHelper;
import com.bratedex.app.medical.humananatomy.data.VisibilityListener;

import java.util.ArrayList;

public class ShowDetailsCatActivity extends AppCompatActivity implements View.OnClickListener, VisibilityListener {
    /**
     * Static, so it is held per class rather than per instance; onCreate overwrites it from the
     * _from extra on every opening.
     */
    static int sourceFrom = 0;
    ImageButton returnButton, editNoteButton, favoriteButton;
    TextView titleView;
    ViewPager viewPager;
    Handler handler;
    TabLayout tabLayout;

    String title = "";
    String contentHtml = "";
    /**
     * Text decoded from column 7 of the row; it is split on the @@@@@ separator to find the index
     * of the requested detail name.
     */
    String mapData = "";
    String noteText = "";
    boolean noted = false;
    boolean favorited = false;
    boolean favoriteFlag = false;
    int itemId;
    String detailName = null;

    /**
     * Lists handed to the pager adapter. titles and contents get one entry per page (content, then
     * Note); maps holds the entry's map text and positions the matched map index, or -1 when no
     * detail name was passed.
     */
    ArrayList<String> titles;
    ArrayList<String> contents;
    ArrayList<String> tempList;
    ArrayList<Integer> positions;
    ArrayList<String> maps;
    FragmentManager fragmentManager;
    DetailPagerAdapter pagerAdapter;
    private ProgressBar progressBar;
    private FrameLayout adFrame;
    Context context;
    AdView adView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadBannerAd();
    }

    /**
     * Removes and destroys any existing banner before creating a new one, so repeated calls from
     * configuration changes and keyboard closes leave a single AdView in the frame. SMART_BANNER
     * sizes itself to the current screen width, which is why a rotation reloads it. Exceptions are
     * caught so an ad failure does not propagate into onCreate or the configuration callback.
     */
    private void loadBannerAd() {
        try {
            if (adView != null) {
                adFrame.removeView(adView);
                adView.destroy();
            }
            adView = new AdView(context);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adFrame.addView(adView);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.loadAd(new AdRequest.Builder()
                    .addTestDevice(getString(R.string.TestDID))
                    .build());
            adView.setAdListener(adListener);
        }
        catch (Exception ex){

        }
    }
    /**
     * Makes the frame visible once an ad has loaded and again after an ad opened from the banner
     * is closed.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (adFrame != null)
                adFrame.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (adFrame != null)
                adFrame.setVisibility(View.VISIBLE);
        }
    };



    /**
     * Registered through KeyboardWatcher in onCreate. The banner is hidden while the soft keyboard
     * is open. When the keyboard closes, the current view is shown and then replaced by a freshly
     * loaded banner.
     */
    @Override
    public void onKeyboardToggled(boolean visible) {
        if (visible){
            if (adView!=null){
                adView.setVisibility(View.GONE);
            }
        }else{
            if (adView!=null){
                adView.setVisibility(View.VISIBLE);
                loadBannerAd();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnReturn:
                finish();
                break;
            case R.id.btnFavorite:
                break;
            case R.id.btnEditNote:
                // Targets the page one before the adapter's getCount() value. The Note page is always
                // appended last in onCreate.
                viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_details_layout);
        handler = new Handler();
        progressBar = findViewById(R.id.progressBar1);

        context = this;
        adFrame = findViewById(R.id.mAdFrameLayout);
        adFrame.setVisibility(View.VISIBLE);
        loadBannerAd();
        KeyboardWatcher.watchKeyboard(this, this);

        // The counter defaults to 1 on first use: stored values 1 to 4 are saved back as 2 to 5.
        // From 5 onward every opening retries until showInterstitialAd reports true.
        int cntClick = PrefsHelper.loadInt(this, "CNT_CLICK", 1);

        // Every fifth opening tries an interstitial; the counter restarts only once one was shown
        if (cntClick >= 5) {
            if (AdManager.showInterstitialAd())
                PrefsHelper.saveInt(this, "CNT_CLICK", 1);
        }else{
            PrefsHelper.saveInt(this,"CNT_CLICK",cntClick+1);
        }

        editNoteButton = findViewById(R.id.btnEditNote);
        editNoteButton.setOnClickListener(this);
        favoriteButton = findViewById(R.id.btnFavorite);
        favoriteButton.setOnClickListener(this);
        favoriteButton.setVisibility(View.GONE);
        returnButton = findViewById(R.id.btnReturn);
        returnButton.setOnClickListener(this);

        titleView = findViewById(R.id.txtTitle);
        // The extras must be present, because a null bundle would throw on getInt. _id selects the
        // row, and _detailname is optional and only used to pick a map position.
        Bundle bundle = getIntent().getExtras();
        itemId = bundle.getInt("_id");
        sourceFrom = bundle.getInt("_from");
        detailName = bundle.getString("_detailname");

        titles = new ArrayList<String>();
        tempList = new ArrayList<String>();
        contents = new ArrayList<String>();
        maps = new ArrayList<String>();
        positions = new ArrayList<Integer>();

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tablayout);
        fragmentManager = this.getSupportFragmentManager();


        progressBar.setVisibility(View.VISIBLE);
        // The handler was created on the main thread, so this work still runs on the UI thread.
        // Posting it only lets onCreate return and the progress bar appear before the query runs.
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The adapter receives these lists while they are still empty. Entries are added
                // below, after which pagerAdapter.notifyDataSetChanged() is called.
                pagerAdapter = new DetailPagerAdapter(fragmentManager, titles, contents, maps, positions, itemId);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseConfig.dbPath, null, SQLiteDatabase.OPEN_READONLY);
                Cursor cursor = db.rawQuery("SELECT _id, name, content, img, note, isNoted, flag, map FROM  " + DatabaseConfig.catalogTable + "  where _id = " + "'" + itemId + "'", null);
                cursor.moveToFirst();

                // When no row matches, title, content, map and note keep their empty defaults, so
                // the pager still gets a blank content page and a Note page.
                if (cursor.getCount() > 0) {
                    title = cursor.getString(1);
                    title = title.replace("_", " ");
                    // Only the first character is upper-cased after underscores become spaces,
                    // e.g. heart_valve becomes Heart valve. The name needs at least one character
                    // for substring(0, 1).
                    title = title.substring(0, 1).toUpperCase() + title.substring(1);
                    contentHtml = new String(MainActivityPhrase.storedBytes(cursor.getBlob(2)));
                    mapData = new String(MainActivityPhrase.storedBytes(cursor.getBlob(7)));
                    maps.add(mapData);
                    String scheme = "data:image/png;base64,";
                    // The image blob is embedded inline. Its bytes are base64-encoded and prefixed
                    // with the PNG data-URI scheme, then substituted for {IMAGE_PLACEHOLDER} in
                    // the HTML, so the content page needs no separate image file.
                    String b64Src = Base64.encodeToString(MainActivityPhrase.storedBytes(cursor.getBlob(3)), Base64.DEFAULT);
                    String imgSrc = scheme + b64Src;
                    contentHtml = contentHtml.replace("{IMAGE_PLACEHOLDER}", imgSrc);
                    noteText = cursor.getString(4);
                    titleView.setText(title);
                    // Only a stored value of exactly 1 sets the noted or favorited state; any
                    // other value leaves it false.
                    if (cursor.getInt(5) == 1) {
                        noted = true;
                    }
                    if (cursor.getInt(6) == 1) {
                        favorited = true;
                    }
                    if (favorited) {
                        favoriteButton.setImageResource(R.drawable.star_on);
                    }
                    if (noted)
                        editNoteButton.setImageResource(R.drawable.pencil_blue);
                    else
                        editNoteButton.setImageResource(R.drawable.pencil_itemlist);

                }
                cursor.close();
                db.close();
                // Page order is fixed here: index 0 is the entry content and index 1 is the note.
                // btnEditNote relies on this when it jumps to the last page.
                titles.add(title);
                contents.add(contentHtml);
                if (detailName != null) {
                    // Spaces in the detail name become underscores to match stored entries, e.g.
                    // Left atrium becomes Left_atrium. The index of the first equal entry is
                    // recorded; if none matches, positions stays empty.
                    String[] map = mapData.split("@@@@@");
                    String name = detailName.replace(" ", "_");
                    for (int i = 0; i < map.length; i++) {
                        if (name.equals(map[i])) {
                            positions.add(i);
                            break;
                        }
                    }
                } else {
                    positions.add(-1);
                }
                titles.add("Note");
                contents.add(noteText);
                // Called only after every list has its entries, so the pager redraws once with
                // both pages and their tabs.
                pagerAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        });

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }
}
