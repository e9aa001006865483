/*
 * Lists flagged entries from the database in pages of 50 ordered by _id, loads more as the user
 * scrolls near the end, and opens a detail screen when an item is tapped. loadFirstPage and
 * loadNextPage run as delayed posts on one handler. They share the items list, the loading and
 * hasMore flags, and the footer view that marks more to come. onResume restarts from the first
 * page and onPause cancels pending loads. After confirmation, the clear button resets the flags in
 * the database and empties the list.
 */
package com.bratedex.app.medical.humananatomy.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.medical.humananatomy.R;
import com.bratedex.app.medical.humananatomy.adapter.WordListAdapter;
import com.bratedex.app.medical.humananatomy.data.DatabaseConfig;
import com.bratedex.app.medical.humananatomy.data.DetailUpdater;
import com.bratedex.app.medical.humananatomy.data.KeyboardHider;
import com.bratedex.app.medical.humananatomy.model.BookmarkItem;

import java.util.ArrayList;

public class YourBookmarkActivity extends Activity implements View.OnClickListener {
    ListView listView;
    ImageButton backButton;
    ImageButton clearButton;
    ArrayList<BookmarkItem> items;
    WordListAdapter adapter;
    Context appContext;
    Activity activity;
    private Handler handler;
    private View footerView;
    /**
     * True while a page load is queued; onScroll checks it so a burst of scroll callbacks posts
     * only one load.
     */
    boolean loading = false;
    /**
     * Set to false once a page returns fewer than 50 rows, which stops further scroll-triggered
     * loads.
     */
    boolean hasMore = true;
    /**
     * How many rows before the end the next page is requested; 0 means the last row, which counts
     * the footer, must be on screen.
     */
    int scrollThreshold = 0;

    /**
     * Rebuilds the list from scratch with the first 50 flagged rows. A full page of exactly 50
     * keeps the footer and hasMore. A shorter page removes the footer and stops paging. With no
     * rows the footer is removed and hasMore keeps the value onResume gave it.
     */
    private Runnable loadFirstPage = new Runnable() {
        @Override
        public void run() {
            items.clear();

            SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseConfig.dbPath, null, SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = db.rawQuery("SELECT _id, name  FROM " + DatabaseConfig.flaggedTable + " where flag = 1 ORDER by _id ASC LIMIT 50", null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    items.add(new BookmarkItem(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("name"))));
                } while (cursor.moveToNext());
                if (cursor.getCount() != 50) {
                    listView.removeFooterView(footerView);
                    hasMore = false;
                } else {
                    hasMore = true;
                }

            } else {
                listView.removeFooterView(footerView);
            }
            cursor.close();
            db.close();
            adapter.notifyDataSetChanged();
            // onResume set it to hold scrolling back until this first page came
            loading = false;
        }
    };
    /**
     * Keyset paging: asks for the next 50 flagged rows whose _id is above the last loaded item's.
     * For example, with items ending at _id 812, only rows above 812 are read. With an empty list
     * it queries nothing and only clears loading.
     */
    private Runnable loadNextPage = new Runnable() {
        @Override
        public void run() {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseConfig.dbPath, null, SQLiteDatabase.OPEN_READONLY);
            if (items.size() > 0) {
                String sql = "SELECT _id, name FROM " + DatabaseConfig.flaggedTable + " where flag = 1 and  _id  > " + items.get(items.size() - 1).getId() + "  ORDER by _id ASC  LIMIT 50";
                Cursor c = db.rawQuery(sql, null);
                c.moveToFirst();
                if (c.getCount() > 0) {
                    do {
                        items.add(new BookmarkItem(c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("name"))));
                    } while (c.moveToNext());
                    // A page of exactly 50 may have more behind it. When the true last page holds
                    // exactly 50 rows, one further query returns nothing, and that query removes
                    // the footer.
                    if (c.getCount() == 50) {
                        hasMore = true;
                    } else {
                        listView.removeFooterView(footerView);
                        hasMore = false;
                    }
                } else {
                    listView.removeFooterView(footerView);
                    hasMore = false;
                }
                c.close();
                db.close();
                adapter.notifyDataSetChanged();
            }
            // Cleared even when nothing was queried, so scrolling can request again.
            loading = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yourbookmark_activity);
        appContext = this.getApplicationContext();
        activity = this;

        ImageButton editButton = findViewById(R.id.btnEditNote);
        ImageButton favoriteButton = findViewById(R.id.btnFavorite);
        clearButton = findViewById(R.id.btnClear);
        backButton = findViewById(R.id.btnReturn);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        editButton.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.VISIBLE);
        TextView t = findViewById(R.id.txtTitle);
        t.setText("Your Bookmark");
        handler = new Handler();
        listView = findViewById(R.id.listWord);
        View emptyView = findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);
        // The footer is added before setAdapter, so it counts in totalItemCount and takes the
        // position after the last item. onItemClick ignores positions at or beyond items.size(),
        // which covers the footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_load_more_items, null);
        items = new ArrayList<BookmarkItem>();
        adapter = new WordListAdapter(appContext, R.layout.layout_work_row, items, 2);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < items.size()) {
                    Intent i = new Intent(appContext, showDetailsItemActivity.class);
                    i.putExtra("_string", items.get(position).getName());
                    i.putExtra("_from", 1);
                    startActivity(i);
                }

            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the list still handles the touch for scrolling and clicks once
                // the keyboard is hidden.
                KeyboardHider.hideKeyboard(activity);
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example with threshold 0: 51 rows (50 items plus footer), first visible 44 and 7
                // visible gives 51 <= 51, so a load is posted 200 ms later.
                if (!loading && hasMore && (totalItemCount - scrollThreshold <= (firstVisibleItem + visibleItemCount))) {
                    loading = true;
                    handler.postDelayed(loadNextPage, 200);
                }
            }
        });
        // Clears anything already queued before scheduling. onResume later clears the queue again
        // and posts its own first-page load.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(loadFirstPage, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels queued loads so none runs while paused. loading may remain true, but onResume
        // sets it again before posting.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loading stays true until loadFirstPage finishes, which blocks scroll-triggered next-page
        // loads against the old list. hasMore is reset so a reloaded full page can page further.
        loading = true;
        hasMore = true;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(loadFirstPage, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReturn:
                finish();
                break;

            case R.id.btnClear:
                new AlertDialog.Builder(this)
                        .setTitle("Delete Recent Words")
                        .setMessage("Are you sure you want to delete ALL Note?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The local items are dropped only after resetFlags returns.
                                    // If it throws, the list on screen is left as it was.
                                    DetailUpdater.resetFlags();
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
        }
    }
}
