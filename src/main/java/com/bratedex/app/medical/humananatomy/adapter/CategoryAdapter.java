/*
 * Renders category names as rows of the layout passed to the constructor, each with the name in a
 * bold condensed font and an icon chosen by the row's position. getCount, getItem and getItemId
 * all read straight from the categories list, so an item's id is just its position. getView
 * inflates rows through the context cast to Activity, so the adapter has to be built with an
 * Activity context. Row views are recycled through a private holder kept in each view's tag.
 */
package com.bratedex.app.medical.humananatomy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.medical.humananatomy.R;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter {

    private ArrayList<String> categories;
    private Context context;
    int resourceId;
    Typeface typeface;

    public CategoryAdapter(Context context, int textViewResourceId, ArrayList<String> categories) {
        super(context, textViewResourceId, categories);
        this.categories = categories;
        this.context = context;
        this.resourceId = textViewResourceId;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * Passes pos straight to ArrayList.get, so a pos outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public String getCategoryName(int pos) {
        return categories.get(pos);
    }


    @Override
    public Object getItem(int position) {
        return getCategoryName(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        CategoryViewHolder holder;
        if (convertView == null) {
            // The cast throws ClassCastException if the adapter was given a context that is not an
            // Activity, such as the application context.
            convertView = ((Activity)context).getLayoutInflater().inflate(resourceId, parentView, false);
            holder = new CategoryViewHolder();
            holder.nameView = convertView.findViewById(R.id.category_name);
            holder.iconView = convertView.findViewById(R.id.imageCatalogue);

            // The typeface is set only when a row is inflated, and a recycled row keeps it, so
            // binding does not set it again.
            holder.nameView.setTypeface(typeface);


            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder)convertView.getTag();
        }

        String catName = this.categories.get(position);
        // A null name leaves a recycled row with the text it had before.
        if (catName != null) {
            holder.nameView.setText(catName);
        }

        // Icons follow list order, not the name. Positions 0 to 15 map to img1 to img16, so
        // position 3 shows img4, and every position from 16 on shows the head drawable. Reordering
        // the categories therefore changes which icon each name gets.
        switch (position) {
            case 0:
                holder.iconView.setImageResource(R.drawable.img1);
                break;
            case 1:
                holder.iconView.setImageResource(R.drawable.img2);
                break;
            case 2:
                holder.iconView.setImageResource(R.drawable.img3);
                break;
            case 3:
                holder.iconView.setImageResource(R.drawable.img4);
                break;
            case 4:
                holder.iconView.setImageResource(R.drawable.img5);
                break;
            case 5:
                holder.iconView.setImageResource(R.drawable.img6);
                break;
            case 6:
                holder.iconView.setImageResource(R.drawable.img7);
                break;
            case 7:
                holder.iconView.setImageResource(R.drawable.img8);
                break;
            case 8:
                holder.iconView.setImageResource(R.drawable.img9);
                break;
            case 9:
                holder.iconView.setImageResource(R.drawable.img10);
                break;
            case 10:
                holder.iconView.setImageResource(R.drawable.img11);
                break;
            case 11:
                holder.iconView.setImageResource(R.drawable.img12);
                break;
            case 12:
                holder.iconView.setImageResource(R.drawable.img13);
                break;
            case 13:
                holder.iconView.setImageResource(R.drawable.img14);
                break;
            case 14:
                holder.iconView.setImageResource(R.drawable.img15);
                break;
            case 15:
                holder.iconView.setImageResource(R.drawable.img16);
                break;

            default:
                holder.iconView.setImageResource(R.drawable.head);
        }


        return convertView;
    }

    /**
     * Holds the two child views of one row so that rebinding skips findViewById.
     */
    private class CategoryViewHolder {
        public TextView nameView;
        public ImageView iconView;
    }
}
