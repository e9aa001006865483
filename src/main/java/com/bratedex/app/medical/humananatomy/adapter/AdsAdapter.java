/*
 * Binds AdItem entries to rows that each show a logo, a name and a description that opens and
 * closes when the arrow image is tapped. getView inflates layout_ads_application only when no
 * recycled view is given, and keeps the found child views in an AdsViewHolder stored as the view's
 * tag. It then fills the texts and the logo from the item at the position. Every bind resets the
 * row to collapsed and attaches a new click listener to the arrow, so whether a description is
 * open is held only by the view and is never kept per item.
 */
package com.bratedex.app.medical.humananatomy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bratedex.app.medical.humananatomy.R;
import com.bratedex.app.medical.humananatomy.holder.AdsViewHolder;
import com.bratedex.app.medical.humananatomy.model.AdItem;

import java.util.ArrayList;

public class AdsAdapter extends ArrayAdapter<AdItem> {
    Context context;
    private ArrayList<AdItem> items;
    int resourceId;
    Typeface typeface;

    public AdsAdapter(Context context, int textViewResourceId, ArrayList<AdItem> items) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
        this.resourceId = textViewResourceId;
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AdsViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // The layout is fixed here, so the resource id passed to the constructor reaches only
            // the superclass.
            convertView = inflater.inflate(R.layout.layout_ads_application, parent, false);
            viewHolder = new AdsViewHolder();
            viewHolder.logoView = convertView.findViewById(R.id.img_logo);
            viewHolder.nameView = convertView.findViewById(R.id.appName);
            viewHolder.descriptionView = convertView.findViewById(R.id.appDes);
            viewHolder.narrowView = convertView.findViewById(R.id.img_narrow);
            convertView.setTag(viewHolder);
        } else {
            // The cast relies on every row view having been built by the branch above, which
            // stores an AdsViewHolder as the tag.
            viewHolder = (AdsViewHolder) convertView.getTag();
        }
        AdItem item = this.items.get(position);
        // A null item leaves a recycled row showing the previous item's texts and logo.
        if (item != null) {
            viewHolder.nameView.setText(item.getTitle());
            viewHolder.descriptionView.setText(item.getDescription());
            viewHolder.logoView.setImageResource(item.getImageRes());
        }
        // A recycled row starts collapsed, like a fresh one
        viewHolder.descriptionView.setVisibility(View.GONE);
        viewHolder.narrowView.setImageResource(R.drawable.narrow_down);

        // Toggles the description and the arrow icon
        viewHolder.narrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.descriptionView.getVisibility() == View.GONE) {
                    viewHolder.descriptionView.setVisibility(View.VISIBLE);
                    viewHolder.narrowView.setImageResource(R.drawable.narrow_up);
                } else {
                    viewHolder.descriptionView.setVisibility(View.GONE);
                    viewHolder.narrowView.setImageResource(R.drawable.narrow_down);
                }
            }
        });
        return convertView;
    }
}
