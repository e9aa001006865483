/*
 * Holds a row's word and note text views in public fields.
 */
package com.bratedex.app.medical.humananatomy.holder;

import android.widget.TextView;

public class WordViewHolder {
    public TextView wordView;
    public TextView noteView;
}
