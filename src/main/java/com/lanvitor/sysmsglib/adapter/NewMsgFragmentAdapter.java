/*
 * Feeds a ViewPager one NewMsgListFragment per message type entry, using each entry's name as the
 * page title and exposing its unread count through UnReadInterface.
 */
package com.lanvitor.sysmsglib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvitor.sysmsglib.NewMsgListFragment;
import com.lanvitor.sysmsglib.entity.TypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter: The Adapter of ViewPager
 */
public class NewMsgFragmentAdapter extends FragmentPagerAdapter implements UnReadInterface {

    private List<TypeEntity> data = new ArrayList<>();

    public NewMsgFragmentAdapter(FragmentManager fm,List<TypeEntity> typeList) {
        super(fm);
        // Keeps the caller's list itself, so the caller must call notifyDataSetChanged on the
        // pager after changing it.
        this.data = typeList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        return NewMsgListFragment.newInstance(data.get(position));
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).name;
    }

    @Override
    public int getUnReadCount(int position) {
        return data.get(position).unReadCount;
    }


}
