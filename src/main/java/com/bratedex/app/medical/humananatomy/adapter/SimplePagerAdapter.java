/*
 * Supplies the pages of a pager in which every page but the last is a SectionFragment built from
 * the key at that index and the single level given. The last page is a NoteFragment that receives
 * 1 as its third argument, where DetailPagerAdapter passes 0. The number of titles sets the number
 * of pages, and keys are read by the same index.
 */
package com.bratedex.app.medical.humananatomy.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bratedex.app.medical.humananatomy.fragment.NoteFragment;
import com.bratedex.app.medical.humananatomy.fragment.SectionFragment;

import java.util.ArrayList;

public class SimplePagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<String> keys;
    int level;
    int position;
    ArrayList<String> titles;

    public SimplePagerAdapter(FragmentManager fm, ArrayList<String> titles,
                              ArrayList<String> keys, int level, int position) {
        super(fm);

        this.keys = keys;
        this.titles = titles;
        this.level = level;
        this.position = position;
    }

    // The last page shows the note, the others the section
    @Override
    public Fragment getItem(int pos) {
        // With four titles, pages 0 to 2 are sections and page 3 is the note, built from
        // keys.get(3).
        if (pos < titles.size() - 1)
            return SectionFragment.newInstance(keys.get(pos), level);
        else
            return NoteFragment.newInstance(position, keys.get(pos), 1);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }

    // Discards the saved fragment states
    @Override
    public Parcelable saveState() {
        // Dropping "states" makes restored pages come back through getItem rather than from saved
        // fragment state.
        Bundle bundle = (Bundle) super.saveState();
        bundle.putParcelableArray("states", null);
        return bundle;
    }

}
