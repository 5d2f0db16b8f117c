/*
 * Turns a category map into ViewPager pages. keyList fixes the order and count of pages, titleList
 * gives each page's title at the same index, and photoMap supplies the pictures for a key. All
 * three collections are kept as passed.
 */
package com.lanvitor.android.sdk.media.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserFragment;
import com.lanvitor.android.sdk.niupicker.model.CategoryPicture;

import java.util.List;
import java.util.Map;

/** One page a picture category, titled with its name and count. */
public class PhotoAdapter extends FragmentStatePagerAdapter {
    private final Map<String, List<CategoryPicture>> photoMap;
    private final List<String> keyList;
    private final List<String> titleList;

    public PhotoAdapter(FragmentManager fm, Map<String, List<CategoryPicture>> photoMap, List<String> keyList,
                        List<String> titleList) {
        super(fm);
        this.photoMap = photoMap;
        this.keyList = keyList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built whenever the pager asks for one; a key missing from photoMap
        // passes null.
        return PictureCategoryBrowserFragment.newInstance(photoMap.get(keyList.get(position)));
    }

    @Override
    public int getCount() {
        return keyList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList must be at least as long as keyList, or this throws.
        return titleList.get(position);
    }
}
