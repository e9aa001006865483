/*
 * Starts the app: it installs the anatomy database from a bundled SQL script once external storage
 * may be written, fills a list from the R.array.category strings and sends the tapped position to
 * ShowDetailsCatActivity as "_id". The search box shows part names from SearchCursorAdapter and
 * opens the chosen one in showDetailsItemActivity with "_from" 1. Storage is checked in onCreate;
 * if it is not yet granted, the install waits for onRequestPermissionsResult, and a refusal closes
 * the activity. Four buttons route through onClick to the bookmarks, notes and settings screens or
 * to a more-apps dialog built from two string arrays.
 */
package com.bratedex.app.medical.humananatomy.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratedex.app.medical.humananatomy.R;
import com.bratedex.app.medical.humananatomy.adapter.AdsAdapter;
import com.bratedex.app.medical.humananatomy.adapter.CategoryAdapter;
import com.bratedex.app.medical.humananatomy.adapter.SearchCursorAdapter;
import com.bratedex.app.medical.humananatomy.data.AdManager;
import com.bratedex.app.medical.humananatomy.data.ArrayUtils;
import com.bratedex.app.medical.humananatomy.data.DatabaseConfig;
import com.bratedex.app.medical.humananatomy.model.AdItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: lists the body systems of R.array.category and opens the one tapped. It also
 * searches the parts and leads to the bookmarks, the notes, the settings and the more-apps list.
 */
public class MainActivityPhrase extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code matched in onRequestPermissionsResult, so answers to other requests are ignored
     * there.
     */
    private static final int REQUEST_STORAGE = 1;
    ListView listCategory;
    CategoryAdapter categoryAdapter;
    SearchView searchView;
    SearchCursorAdapter searchAdapter;

    /**
     * Returns the bytes of a stored content, image or map column. The shipped database holds
     * them plain, so they are returned as they are.
     */
    public static byte[] storedBytes(byte[] data) {
        return data;
    }

    /**
     * Builds the database at DatabaseConfig.dbPath from the shipped assets/db/humananatomy.sql,
     * one statement a line. An existing database is left alone, so notes and bookmarks stay.
     */
    public static void installDatabase(Context context) throws IOException {
        // Only whether a file exists at dbPath is checked, never its tables or contents.
        File dbFile = new File(DatabaseConfig.dbPath);
        if (dbFile.exists()) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("db/humananatomy.sql"), "UTF-8"));
        // mkdirs creates dbDir and any missing parents, which openOrCreateDatabase needs before it
        // can create the file.
        new File(DatabaseConfig.dbDir).mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        try {
            // One transaction holds every statement, so nothing is committed until the whole
            // script has run; if execSQL throws, endTransaction runs without the success mark and
            // the changes are rolled back.
            db.beginTransaction();
            String line;
            while ((line = reader.readLine()) != null) {
                // Whitespace-only lines are skipped; every other line must be one complete SQL
                // statement, because execSQL runs it alone.
                if (line.trim().length() > 0) {
                    db.execSQL(line);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // The transaction ends before the database is closed, and the database and the asset
            // stream are released even when a statement fails.
            db.endTransaction();
            db.close();
            reader.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The database lives on external storage: it is installed once writing there is allowed
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // install prints and swallows an IOException, so onCreate goes on to build the screen
            // without a database.
            install();
        } else {
            // The answer arrives later in onRequestPermissionsResult; the rest of onCreate runs
            // meanwhile, before any database exists.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
        AdManager.loadInterstitialAd(this);
        AdManager.requestAd(this);

        ArrayList<String> categories = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.category)));
        categoryAdapter = new CategoryAdapter(this, R.layout.layout_category_row, categories);
        listCategory = findViewById(R.id.listCategory);
        listCategory.setAdapter(categoryAdapter);
        // The position is the catalog _id: one catalog row per entry of R.array.category
        listCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivityPhrase.this, ShowDetailsCatActivity.class);
                // Passed as an int extra; tapping the fifth row sends 4.
                intent.putExtra("_id", position);
                startActivity(intent);
            }
        });

        // The adapter's filter looks up the parts whose names start with the typed text
        searchAdapter = new SearchCursorAdapter(this, null);
        searchView = findViewById(R.id.searchView);
        searchView.setSuggestionsAdapter(searchAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves the default handling in place when a suggestion is only
                // highlighted.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // For a CursorAdapter the item is the cursor moved to the clicked row;
                // getColumnIndexOrThrow throws if it has no "name" column.
                Cursor cursor = (Cursor) searchAdapter.getItem(position);
                Intent intent = new Intent(MainActivityPhrase.this, showDetailsItemActivity.class);
                intent.putExtra("_string", cursor.getString(cursor.getColumnIndexOrThrow("name")));
                // _from 1 tells the part screen it was not opened from a system map;
                // SystemAndPartTest shows that its system link then opens the map instead of
                // finishing.
                intent.putExtra("_from", 1);
                startActivity(intent);
                // Returning true marks the click handled, so SearchView skips its own default
                // handling of the suggestion.
                return true;
            }
        });

        findViewById(R.id.btnBookmark).setOnClickListener(this);
        findViewById(R.id.btnNotes).setOnClickListener(this);
        findViewById(R.id.btnSetting).setOnClickListener(this);
        findViewById(R.id.btnMoreApps).setOnClickListener(this);
    }

    private void install() {
        try {
            installDatabase(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // PERMISSION_GRANTED is 0, so an all-zero result array means every requested permission
        // was granted; LauncherTest expects both a denial and an empty result to finish the
        // activity.
        if (ArrayUtils.isAllZero(grantResults)) {
            install();
        } else {
            // Without storage the app cannot reach its data; the next start asks again
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBookmark:
                startActivity(new Intent(this, YourBookmarkActivity.class));
                break;
            case R.id.btnNotes:
                startActivity(new Intent(this, YourNotesActivity.class));
                break;
            case R.id.btnSetting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.btnMoreApps:
                String[] titles = getResources().getStringArray(R.array.more_apps_title);
                String[] descriptions = getResources().getStringArray(R.array.more_apps_description);
                ArrayList<AdItem> apps = new ArrayList<AdItem>();
                // Titles set the row count; more_apps_description needs at least as many entries,
                // or descriptions[i] throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < titles.length; i++) {
                    apps.add(new AdItem(titles[i], descriptions[i], R.drawable.ic_app_logo));
                }
                new AlertDialog.Builder(this)
                        .setTitle("More apps")
                        .setAdapter(new AdsAdapter(this, R.layout.layout_ads_application, apps), null)
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
        }
    }
}
