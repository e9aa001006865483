/*
 * Holds a row's word text and bookmark image in public fields.
 */
package com.bratedex.app.medical.humananatomy.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class RowViewHolder {
    public TextView wordView;
    public ImageView bookmarkView;
}
