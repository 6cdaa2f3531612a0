package com.galsarel.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

//Fragment适配器
public class FragmentListPagerAdapter2 extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * @param fm
     * @param fragments 要分页显示的Fragment 列表
     */
    public FragmentListPagerAdapter2(FragmentManager fm,
                                     List<Fragment> fragments) {
        super(fm);
        // The list is stored by reference, not copied, so later changes to it show up in getCount
        // and getItem.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
