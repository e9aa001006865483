/*
 * Lists the saved notes (flagged-table rows with a non-empty note and isNoted = 1) in pages of 50
 * rows, and opens the detail screen for a tapped note. onCreate and onResume post
 * loadFirstRunnable on a Handler. Scrolling to the end posts loadMoreRunnable, which fetches the
 * rows whose _id comes after the last loaded one. The isLoading and isHasMore flags keep scroll
 * events from queuing loads while one is pending and stop paging after a short page, when the
 * load-more footer is removed. Every post first cancels pending runnables, and onPause cancels
 * them too.
 */
package com.bratedex.app.medical.humananatomy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.medical.humananatomy.R;
import com.bratedex.app.medical.humananatomy.adapter.WordAdapter;
import com.bratedex.app.medical.humananatomy.data.DatabaseConfig;
import com.bratedex.app.medical.humananatomy.model.BookmarkItem;

import java.util.ArrayList;

public class YourNotesActivity extends Activity implements View.OnClickListener{
	ImageButton btnReturn, btnDelete;
	ListView listWord;
	ArrayList<BookmarkItem> listBookmarkItem;
	WordAdapter listAdapter;
	Context context;
	private Handler handler;
	/**
	 * isLoading blocks scroll-triggered loads while one is pending or running; isHasMore goes
	 * false once a page returns fewer than 50 rows, after which no page is requested.
	 */
	boolean isLoading = false, isHasMore =true;
	/**
	 * How many rows before the end a load starts; at 0 it starts only when the last row, here the
	 * footer, is in view.
	 */
	int scrollOffset =0;
	private View loadMoreView;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReturn:
                finish();
                break;
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_yournotes_activity);
		context = this;
		ImageButton btnEdit = findViewById(R.id.btnEditNote);
		ImageButton btnFavorite = findViewById(R.id.btnFavorite);
		btnDelete = findViewById(R.id.btnClear);
		btnReturn = findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		// The shared header layout carries edit, favourite and clear buttons that this list does
		// not use, so all three are hidden.
		btnEdit.setVisibility(View.GONE);
		btnFavorite.setVisibility(View.GONE);
		btnDelete.setVisibility(View.GONE);

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("Your Notes");
        handler = new Handler();
		listWord = findViewById(R.id.listWord);
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more_items, null);
		listBookmarkItem = new ArrayList<BookmarkItem> ();
		listAdapter = new WordAdapter(this, R.layout.layout_notes_row, listBookmarkItem);
		listWord.addFooterView(loadMoreView);
		listWord.setAdapter(listAdapter);
		View emptyView = findViewById(android.R.id.empty);
		listWord.setEmptyView(emptyView);
		// Set before the first page is posted so onScroll, which can fire during layout, does not
		// queue loadMoreRunnable on the empty list.
		isLoading = true;
		listWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// The footer sits at position listBookmarkItem.size(), so taps on it are ignored;
				// a note passes its name as "_string" and 1 as "_from" for the detail lookup.
				if(position < listBookmarkItem.size()){
					Intent intent = new Intent(context, showDetailsItemActivity.class);
					intent.putExtra("_string", listBookmarkItem.get(position).getName());
					intent.putExtra("_from", 1);
                    startActivity(intent);
				}
			}
		});
		listWord.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
	            
				
			}
			
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                if (!isLoading && isHasMore)
                {
                    // Load the next page once the end of the list comes into view
                    if (totalItemCount - scrollOffset <= firstVisibleItem + visibleItemCount)
                    {
                        // With 50 notes plus the footer, totalItemCount is 51; at firstVisibleItem
                        // 40 and visibleItemCount 11 the sum reaches 51 and the next page is
                        // queued. isLoading is set first so later scroll callbacks skip until the
                        // runnable clears it.
                        isLoading = true;
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(loadMoreRunnable, 200);
                    }
                }
            }
		});
        // onResume, which follows, clears any still-pending post and posts loadFirstRunnable
        // again, so the list is rebuilt each time the screen returns.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(loadFirstRunnable, 200);

	}
	@Override
    protected void onPause()
    {
        super.onPause();
        // Drops pending loads so no query runs while the screen is hidden.
        handler.removeCallbacksAndMessages(null);
    }
	@Override
	protected void onResume() {
		super.onResume();
        // Reset so the reload starts from page one and scrolling can fetch more pages afterwards.
        isLoading= true;
		isHasMore = true;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(loadFirstRunnable, 200);
	}
    private Runnable loadFirstRunnable = new Runnable() {
        @Override
        public void run() {
            try
            {
                listBookmarkItem.clear();
                listAdapter.notifyDataSetChanged();
                // Runs on the main thread, where the Handler was created; the first page is the 50
                // lowest _id matching rows.
                SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseConfig.dbPath, null, SQLiteDatabase.OPEN_READONLY);
                String sSql = "SELECT * FROM " + DatabaseConfig.flaggedTable + "  WHERE ((LENGTH(note)> 0)  and (isNoted = 1)) ORDER BY _id ASC LIMIT  50";
                Cursor c =  db.rawQuery(sSql, null);
                c.moveToFirst();
                if (c.getCount() > 0)
                {
                    do {
                        BookmarkItem item = new BookmarkItem();
                        item.setId(c.getInt(c.getColumnIndex("_id")));
                        item.setName(c.getString(c.getColumnIndex("name")));
                        item.setNote(c.getString(c.getColumnIndex("note")));
                        listBookmarkItem.add(item);
                    }while(c.moveToNext());
                    // A page shorter than 50 rows means there is nothing more to load
                    if (c.getCount() != 50) {
                        listWord.removeFooterView(loadMoreView);
                        isHasMore = false;
                    }
                }
                else {
                    listWord.removeFooterView(loadMoreView);
                    isHasMore = false;
                }
                c.close();
                db.close();
                // Cleared only after a successful read; if an exception is caught, it stays true
                // and onScroll requests nothing until onResume resets it.
                isLoading = false;
                listAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Each page continues after the _id of the last loaded item, so with a last id of 120 the
     * query returns up to 50 matching rows with _id above 120, in ascending order.
     */
    private Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseConfig.dbPath, null, SQLiteDatabase.OPEN_READONLY);
                // An empty list has no last id to page from, so paging stops and the footer is
                // removed.
                if(listBookmarkItem.size() > 0){
                    String sSql = "SELECT  * FROM " + DatabaseConfig.flaggedTable + " where  LENGTH(note)> 0 and (isNoted = 1) and _id  > " + listBookmarkItem.get(listBookmarkItem.size()-1).getId() + "  ORDER by _id ASC  LIMIT  50";
                    Cursor c =  db.rawQuery(sSql, null);
                    c.moveToFirst();
                    if (c.getCount()>0) {
                        do {
                            BookmarkItem item = new BookmarkItem();
                            item.setId(c.getInt(c.getColumnIndex("_id")));
                            item.setName(c.getString(c.getColumnIndex("name")));
                            item.setNote(c.getString(c.getColumnIndex("note")));

                            listBookmarkItem.add(item);
                        } while (c.moveToNext());
                        if (c.getCount() != 50) {
                            listWord.removeFooterView(loadMoreView);
                            isHasMore = false;
                        }
                    }else{
                        listWord.removeFooterView(loadMoreView);
                        isHasMore = false;
                    }
                    c.close();
                    db.close();
                    listAdapter.notifyDataSetChanged();
                }else{
                    listWord.removeFooterView(loadMoreView);
                    isHasMore = false;
                }
                isLoading = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
