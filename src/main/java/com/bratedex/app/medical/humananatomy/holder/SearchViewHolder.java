/*
 * Holds a search row's name and system text views in public fields.
 */
package com.bratedex.app.medical.humananatomy.holder;

import android.widget.TextView;

public class SearchViewHolder {
    public TextView nameView;
    public TextView systemView;
}
