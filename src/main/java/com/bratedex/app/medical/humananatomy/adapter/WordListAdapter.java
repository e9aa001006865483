/*
 * Shows BookmarkItem words in one of two row styles, chosen by the type passed to the constructor.
 * Type 1 uses layout_work_row with only the word, and type 2 uses layout_word_bookmark with the
 * word and a bookmark button. In type 2, tapping the button sets the item's flag to 0 in the
 * flagged table of the database file at DatabaseConfig.dbPath. It then removes the item from the
 * backing list and refreshes the list. For any other type, getView returns the given convertView
 * unchanged, which is null when a fresh row is asked for.
 */
package com.bratedex.app.medical.humananatomy.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bratedex.app.medical.humananatomy.R;
import com.bratedex.app.medical.humananatomy.data.DatabaseConfig;
import com.bratedex.app.medical.humananatomy.holder.RowViewHolder;
import com.bratedex.app.medical.humananatomy.model.BookmarkItem;

import java.util.ArrayList;

public class WordListAdapter extends ArrayAdapter<BookmarkItem> {

    Context context;
    private ArrayList<BookmarkItem> items;
    int resourceId;
    Typeface typeface;
    /**
     * Fixed for the adapter's lifetime, so every row shares one type and a recycled row always
     * carries a holder built for that type.
     */
    int viewType;

    public WordListAdapter(Context context, int textViewResourceId, ArrayList<BookmarkItem> items, int type) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
        this.resourceId = textViewResourceId;
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        this.viewType = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (viewType) {
            case 1: {
                final RowViewHolder viewHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(this.context);
                    convertView = inflater.inflate(R.layout.layout_work_row, parent, false);
                    viewHolder = new RowViewHolder();
                    // In this style bookmarkView stays unset, because the row has no button.
                    viewHolder.wordView = convertView.findViewById(R.id.txtWord);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (RowViewHolder) convertView.getTag();
                }

                BookmarkItem item = this.items.get(position);
                if (item != null) {
                    viewHolder.wordView.setTypeface(typeface);
                    viewHolder.wordView.setText(item.getWord());
                }
                break;
            }
            case 2: {
                final RowViewHolder viewHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(this.context);
                    convertView = inflater.inflate(R.layout.layout_word_bookmark, parent, false);
                    viewHolder = new RowViewHolder();

                    viewHolder.wordView = convertView.findViewById(R.id.txtWord);
                    viewHolder.bookmarkView = convertView.findViewById(R.id.btnbookmark);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (RowViewHolder) convertView.getTag();
                }

                final BookmarkItem item = this.items.get(position);
                if (item != null) {
                    viewHolder.wordView.setTypeface(typeface);
                    viewHolder.wordView.setText(item.getWord());
                }

                // Clears the bookmark flag in the database and removes the row
                viewHolder.bookmarkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the database file directly in read-write mode rather than through
                        // DatabaseManager, and closes it right after the single update.
                        SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseConfig.dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("flag", 0);
                        // Matches by id: an item with id 42 gives the argument "42" for "_id = ?".
                        // The row stays in the table with its flag set to 0.
                        db.update(DatabaseConfig.flaggedTable, contentValues, " _id " + " = ? ", new String[]{"" + item.getId()});
                        db.close();

                        // items is the list that was also passed to the superclass, so removing
                        // from it and calling notifyDataSetChanged drops one row from the display.
                        // The rebind that follows gives every listener its row's new position.
                        items.remove(position);
                        notifyDataSetChanged();
                    }
                });
                break;
            }
        }
        return convertView;
    }

}
