/*
 * Feeds search suggestions from the database into a list. A FilterQueryProvider runs a prefix LIKE
 * query over the flagged table, and newView and bindView show each result's name, with the typed
 * text highlighted, above its category name. runQuery also stores the typed text in the query
 * field, which bindView reads later, so the highlighting follows the latest filter text. The
 * database comes from the shared DatabaseManager instance, and CursorAdapter swaps in each cursor
 * the provider returns.
 */
package com.bratedex.app.medical.humananatomy.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FilterQueryProvider;

import com.bratedex.app.medical.humananatomy.R;
import com.bratedex.app.medical.humananatomy.data.DatabaseConfig;
import com.bratedex.app.medical.humananatomy.data.DatabaseManager;
import com.bratedex.app.medical.humananatomy.holder.SearchViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchCursorAdapter extends CursorAdapter {

    /**
     * Holds only the initial cursor; nothing here reassigns it when filtering swaps in a new one.
     */
    Cursor cursor;
    Context context;
    /**
     * Starts empty, so rows bound before any filtering show their names without highlighting.
     */
    String query = "";

    public SearchCursorAdapter(Context context, Cursor c) {
        super(context, c, false);
        this.cursor = c;
        this.context = context;
        // queryProvider is set by a field initializer, which runs before the constructor body, so
        // it is already non-null here.
        setFilterQueryProvider(queryProvider);
    }

    // Looks up names starting with the typed text
    FilterQueryProvider queryProvider = new FilterQueryProvider() {
        @Override
        public Cursor runQuery(CharSequence constraint) {

            if (constraint == null) {
                // A null cursor is handled by CursorAdapter as an empty result.
                return null;
            }
            try {
                String filtString = constraint.toString();
                // Set on the filter's worker thread and read later in bindView on the UI thread.
                query = filtString;
                SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
                String sql = "SELECT _id, name,  catname " + " FROM  " + DatabaseConfig.flaggedTable
                        + " where  name like ? ";
                // The typed text is bound as a parameter with "%" appended, so "ar" becomes "ar%"
                // and matches names that begin with ar. SQLite's LIKE ignores case for ASCII
                // letters.
                return db.rawQuery(sql, new String[]{filtString + "%"});
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure also returns null, which shows as an empty list.
                return null;
            }

        }
    };

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.searchview_layout_items, parent, false);

        SearchViewHolder holder = new SearchViewHolder();
        // R.id.german holds the name and R.id.translate the category name, as bindView fills them.
        holder.nameView = view.findViewById(R.id.german);
        holder.systemView = view.findViewById(R.id.translate);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            SearchViewHolder holder = (SearchViewHolder) view.getTag();
            // getColumnIndexOrThrow throws if the cursor lacks the column. The catch below then
            // leaves the row unbound, still showing whatever the recycled view held.
            String catName = cursor.getString(cursor.getColumnIndexOrThrow("catname"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));

            holder.systemView.setText(catName);
            // Stays null when there is no query, so the plain name is shown instead.
            SpannableString spanText = null;

            // Highlights every case-insensitive occurrence of the search text
            if (query != null && !query.isEmpty()) {
                spanText = new SpannableString(name);
                // Pattern.quote makes characters such as '.' or '(' match literally. Every
                // occurrence is highlighted, not just the prefix: "ar" in "Carpal artery" marks
                // two spots.
                Pattern txt = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
                Matcher matcher = txt.matcher(name);
                // The base span draws no background across the name.
                spanText.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                while (matcher.find()) {
                    // Each highlight covers the match from start up to end, not including end, and
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted at
                    // its edges.
                    spanText.setSpan(new BackgroundColorSpan(Color.parseColor("#0288D1")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (spanText != null) {
                holder.nameView.setText(spanText);
            } else {
                holder.nameView.setText(name);
            }

        } catch (Exception ignored) {
        }
    }
}
