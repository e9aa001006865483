/*
 * Shows one item, looked up by the name passed in the intent, as two pager tabs: its content
 * headed by a link to its category, and its note. onCreate sets up a banner and a keyboard watcher
 * and counts opens in preferences to decide when to try an interstitial. It then posts a runnable
 * that reads the item row and builds the pager. The favourite button flips the row's flag through
 * DetailUpdater, and the edit button jumps to the note tab. loadAd rebuilds the banner after
 * configuration changes and when the keyboard closes, and the banner is hidden while the keyboard
 * is open.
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
import com.bratedex.app.medical.humananatomy.adapter.SimplePagerAdapter;
import com.bratedex.app.medical.humananatomy.data.AdManager;
import com.bratedex.app.medical.humananatomy.data.DatabaseConfig;
import com.bratedex.app.medical.humananatomy.data.DetailUpdater;
import com.bratedex.app.medical.humananatomy.data.KeyboardHider;
import com.bratedex.app.medical.humananatomy.data.KeyboardWatcher;
import com.bratedex.app.medical.humananatomy.data.PrefsHelper;
import com.bratedex.app.medical.humananatomy.data.VisibilityListener;

import java.util.ArrayList;

public class showDetailsItemActivity extends AppCompatActivity implements View.OnClickListener, VisibilityListener {
	ImageButton btnEdit, btFavorite, btnReturn;
    ProgressBar progressBar;
    private FrameLayout adFrameLayout;
	Handler handler;
	TabLayout tabLayout;
	ViewPager viewPager;
	FragmentManager fragmentManager;
	SimplePagerAdapter pagerAdapter;
	int categoryId, itemId, noteId;
	String itemName, pendingTitle = null;
	/**
	 * Static, so the value from the latest open is shared by all instances; it is handed to
	 * SimplePagerAdapter.
	 */
	static int fromSource;
	TextView txtTitle;
	ArrayList<String> arrTitle, arrName, arrContent;
	ArrayList<Integer> arrId;
	ArrayList<String> arrLabelDetail;
	boolean isFavorite, hasNote;
	/**
	 * This instance; loadAd builds banners with it.
	 */
	Context activityContext;
	/**
	 * These defaults stay in place when no row matches the name, leaving both pages with empty
	 * text.
	 */
	String itemTitle = "", itemContent = "", defNoteTextWatcher = "", noteText = "";
	AdView mAdView;
	// Shows the ad frame whenever the listener fires
	AdListener adListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			if (adFrameLayout != null) {
				adFrameLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			if (adFrameLayout != null) {
				adFrameLayout.setVisibility(View.VISIBLE);
			}
		}
	};


    /**
     * Replaces any current banner: the old AdView is detached and destroyed before a new
     * SMART_BANNER view is added to the frame and loaded, and the listener set afterwards re-shows
     * the frame. Exceptions are caught and ignored.
     */
    private void loadAd() {
        try {
            if (mAdView != null) {
                adFrameLayout.removeView(mAdView);
                mAdView.destroy();
            }
            mAdView = new AdView(activityContext);
            mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adFrameLayout.addView(mAdView);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.loadAd(
                    new AdRequest.Builder().addTestDevice(getString(R.string.TestDID)).build());
            mAdView.setAdListener(adListener);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onKeyboardToggled(boolean visible) {
        // Hidden while the keyboard is up; when it closes the banner is shown and loadAd swaps in
        // a new AdView.
        if (visible) {
            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
            }
        } else {
            if (mAdView != null) {
                mAdView.setVisibility(View.VISIBLE);
                loadAd();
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
			// Toggles the icon and stores the new flag for noteId, the _id from the detail row,
			// which stays 0 if no row matched.
			if (isFavorite) {
				isFavorite = false;
				btFavorite.setImageResource(R.drawable.star_off);
				DetailUpdater.setFlag(noteId, false);
			} else {
				isFavorite = true;
				btFavorite.setImageResource(R.drawable.star_on);
				DetailUpdater.setFlag(noteId, true);
			}
			break;
		case R.id.btnEditNote:
			// The Note page is added last during setup, so the final pager index selects it.
			viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
			break;
		}
	}
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new banner is built so its size follows the new configuration.
        loadAd();
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_details_layout);
        handler = new Handler();
        progressBar = findViewById(R.id.progressBar1);
        activityContext = this;
        adFrameLayout = findViewById(R.id.mAdFrameLayout);
        adFrameLayout.setVisibility(View.VISIBLE);
        loadAd();
        KeyboardWatcher.watchKeyboard(this, this);
        // The stored count starts at 1 and each open adds one until it reaches 5; opens 1 to 4
        // save 2 to 5, and the fifth open tries the interstitial. The count resets to 1 only if
        // showInterstitialAd returns true, otherwise every later open tries again.
        int nClick = PrefsHelper.loadInt(this, "CNT_CLICK", 1);
        if (nClick >= 5) {
            if(AdManager.showInterstitialAd()){
                PrefsHelper.saveInt(this, "CNT_CLICK", 1);
            }
        } else {
            nClick++;
            PrefsHelper.saveInt(this, "CNT_CLICK", nClick);
        }
		btnEdit = findViewById(R.id.btnEditNote);
		btnEdit.setOnClickListener(this);
		btFavorite = findViewById(R.id.btnFavorite);
		btFavorite.setOnClickListener(this);
		btnReturn = findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this);
		txtTitle =findViewById(R.id.txtTitle);
		Bundle bundle = getIntent().getExtras();
		itemId = bundle.getInt("_id");
		// "_string" is the name used for the lookup; "_from" is kept in fromSource for the pager.
		if (bundle != null) {
			itemName = bundle.getString("_string");
			fromSource = bundle.getInt("_from");
		}
		arrTitle = new ArrayList<String>();
        arrName = new ArrayList<String>();
        arrContent = new ArrayList<String>();
        arrLabelDetail = new ArrayList<String>();
		arrId = new ArrayList<Integer>();
		viewPager = findViewById(R.id.pager);
		tabLayout = findViewById(R.id.tablayout);
		fragmentManager = getSupportFragmentManager();
        progressBar.setVisibility(View.VISIBLE);
        final String [] categoryNames = getResources().getStringArray(R.array.category);
        // Posted so the query and pager setup run on the main thread after onCreate returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseConfig.dbPath, null, SQLiteDatabase.OPEN_READONLY);
                // The name is bound as a parameter, and some columns are read by index, so index 1
                // must stay name and index 4 the content blob in this SELECT.
                String sSql = "SELECT _id, name, catname, catid, content, note, isNoted, flag FROM  " + DatabaseConfig.detailTable + "  where name = ?";
                Cursor c = db.rawQuery(sSql, new String[]{String.valueOf(itemName)});
                c.moveToFirst();
                if (c.getCount() > 0) {
                    categoryId = c.getInt(c.getColumnIndex("catid"));
                    itemTitle = KeyboardHider.formatName(c.getString(1));
                    itemContent = new String(MainActivityPhrase.storedBytes(c.getBlob(4)));
                    // The href is the category id and the link text is categoryNames[catid], so
                    // catid must index R.array.category; catid 2 labels the link with the third
                    // name.
                    itemContent = "System: <b><a href=\"" + categoryId + "\">" + categoryNames[categoryId] + "</a></b></br><br>" + itemContent;
                    noteText = c.getString(c.getColumnIndex("note"));
                    noteId = c.getInt(c.getColumnIndex("_id"));
                    txtTitle.setText(itemTitle.replace("_", " "));
                    if (c.getInt(c.getColumnIndex("isNoted")) == 1)
                        hasNote = true;
                    else
                        hasNote = false;
                    if (c.getInt(c.getColumnIndex("flag")) == 1) {
                        isFavorite = true;
                    } else
                        isFavorite = false;
                }
                c.close();
                db.close();
                if (isFavorite)
                    btFavorite.setImageResource(R.drawable.star_on);
                else
                    btFavorite.setImageResource(R.drawable.star_off);
                // The pager gets the lists before they are filled; the item page and then the Note
                // page are added, and notifyDataSetChanged shows both as tabs.
                pagerAdapter = new SimplePagerAdapter(fragmentManager, arrTitle, arrContent, fromSource, noteId);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                arrTitle.add(itemTitle);
                arrContent.add(itemContent);
                arrTitle.add("Note");
                arrContent.add(noteText);
                pagerAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        });

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Clearing after super drops all state the framework saved, so a recreated activity gets
		// an empty bundle and rebuilds its tabs from the intent.
		outState.clear();
	}
}
