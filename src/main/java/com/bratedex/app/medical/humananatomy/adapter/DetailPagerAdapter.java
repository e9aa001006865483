/*
 * Supplies the pages of a detail pager, one page per title. Every page but the last is a
 * MapFragment for the key at the same index, and the last page is a NoteFragment. Titles and keys
 * are read by the same index, so keys must hold at least as many entries as titles. Only the first
 * entries of groups and levels are used. Because this is a FragmentStatePagerAdapter, pages can be
 * destroyed during swiping and rebuilt later through getItem.
 */
package com.bratedex.app.medical.humananatomy.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bratedex.app.medical.humananatomy.fragment.MapFragment;
import com.bratedex.app.medical.humananatomy.fragment.NoteFragment;

import java.util.ArrayList;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<String> keys;
    int position;
    ArrayList<String> titles;
    ArrayList<String> groups;
    ArrayList<Integer> levels;

    public DetailPagerAdapter(FragmentManager fm, ArrayList<String> titles,
                              ArrayList<String> keys, ArrayList<String> groups, ArrayList<Integer> levels, int position) {
        super(fm);
        this.keys = keys;
        this.titles = titles;
        this.groups = groups;
        this.levels = levels;
        this.position = position;
    }

    // The last page shows the note, the others the map
    @Override
    public Fragment getItem(int pos) {
        // With three titles, pages 0 and 1 are maps and page 2 is the note. Every map page uses
        // groups.get(0) and levels.get(0), so both lists must be non-empty.
        if (pos < titles.size() - 1)
            return MapFragment.newInstance(keys.get(pos), groups.get(0), levels.get(0));
        else
            return NoteFragment.newInstance(position, keys.get(pos), 0);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end returns null, which means the page has no title.
        if (position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }

    // Discards the saved fragment states
    @Override
    public Parcelable saveState() {
        // Putting null under "states" drops the saved fragment states from the bundle, so pages
        // restored after recreation are built fresh by getItem.
        Bundle bundle = (Bundle) super.saveState();
        bundle.putParcelableArray("states", null);
        return bundle;
    }

}
