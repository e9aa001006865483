package com.bratedex.app.medical.humananatomy.holder;

import android.widget.TextView;

public class SearchViewHolder {
    public TextView germanView;
    public TextView translateView;
}
