/*
 * Lists BookmarkItem entries, showing each item's word and note in two text views of the row
 * layout passed to the constructor. Both texts use a regular condensed font loaded from assets.
 * Rows are recycled through a WordViewHolder kept in the view's tag, and each bind sets the texts
 * from the item at the position.
 */
package com.bratedex.app.medical.humananatomy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bratedex.app.medical.humananatomy.R;
import com.bratedex.app.medical.humananatomy.holder.WordViewHolder;
import com.bratedex.app.medical.humananatomy.model.BookmarkItem;

import java.util.ArrayList;

public class WordAdapter extends ArrayAdapter<BookmarkItem> {
    Context context;
    private ArrayList<BookmarkItem> items;
    int resourceId;
    Typeface typeface;

    public WordAdapter(Context context, int textViewResourceId, ArrayList<BookmarkItem> items) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
        this.resourceId = textViewResourceId;
        // The font is read from assets once for each adapter built, and every row shares it.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final WordViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // The layout comes from the constructor, so it must contain views with the ids txtWord
            // and txtnote.
            convertView = inflater.inflate(resourceId, parent, false);

            viewHolder = new WordViewHolder();
            viewHolder.wordView = convertView.findViewById(R.id.txtWord);
            viewHolder.noteView = convertView.findViewById(R.id.txtnote);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WordViewHolder) convertView.getTag();
        }


        final BookmarkItem item = this.items.get(position);
        // A null item leaves a recycled row showing its old word and note.
        if (item != null) {
            viewHolder.wordView.setTypeface(typeface);
            viewHolder.wordView.setText(item.getWord());
            viewHolder.noteView.setTypeface(typeface);
            viewHolder.noteView.setText(item.getNote());
        }
        return convertView;
    }
}
