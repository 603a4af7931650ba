/*
 * Pager adapter that creates a fresh intro page fragment for each position, handing it its index
 * and the total page count through arguments.
 */
package app.intro.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.intro.tour.IntroInfoPageFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class IntroPagerAdapter extends FragmentStatePagerAdapter {

    public final int pageCount;

    public IntroPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new IntroInfoPageFragment();
        Bundle args = new Bundle();
        // These keys match the ones IntroInfoPageFragment reads; position 0 of 3 pages gives
        // ARGS_POS 0 and ARGS_TOTAL_COUNT 3.
        args.putInt("ARGS_POS", position);
        args.putInt("ARGS_TOTAL_COUNT", pageCount);
        fragment.setArguments(args);
        return fragment;
    }
}
