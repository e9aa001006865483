/*
 * Holds four views of one row in public fields and has no behaviour of its own.
 */
package com.bratedex.app.medical.humananatomy.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class AdsViewHolder {
    public ImageView logoView;
    public TextView nameView;
    public TextView descriptionView;
    public ImageView narrowView;
}
