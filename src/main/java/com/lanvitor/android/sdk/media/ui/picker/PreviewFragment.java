/*
 * Builds preview pages from its arguments: the medias under KEY_LIST, the selection under
 * KEY_SELECT_LIST and the start page under KEY_POSITION. Both lists are read once in onCreateView
 * and are captured by the page adapter, the page listener and the done button. Pages load their
 * pictures through the hosting BaseActivity, and done calls PreviewActivity's handleResult, so the
 * fragment only works inside a PreviewActivity and with its arguments set.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of PreviewActivity: the medias of KEY_LIST from KEY_POSITION; "done" hands the
 * selection (KEY_SELECT_LIST) back to the activity.
 */
public class PreviewFragment extends Fragment {

    /**
     * Creates the fragment without arguments; the caller must set them before onCreateView, which
     * reads them.
     */
    public static PreviewFragment newInstance() {
        return new PreviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.phoenix_fragment_preview, container, false);
        final List<MediaEntity> medias = listOf("KEY_LIST");
        final List<MediaEntity> selected = listOf("KEY_SELECT_LIST");
        final TextView index = root.findViewById(R.id.preview_index);
        ViewPager pager = root.findViewById(R.id.preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                MediaEntity media = medias.get(position);
                ((BaseActivity) getActivity()).loadImage(image, media.getOnlinePath() != null
                        ? media.getOnlinePath() : media.getLocalPath());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Counts from one, so page index 0 of 4 shows 1/4.
                index.setText((position + 1) + "/" + medias.size());
            }
        });
        // A missing position starts at the first page; the value is not checked against the list
        // size here.
        int position = getArguments().getInt("KEY_POSITION", 0);
        pager.setCurrentItem(position, false);
        // Sets the label for the start page; an empty list shows nothing.
        index.setText(medias.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + medias.size());
        root.findViewById(R.id.preview_ok).setOnClickListener(
                v -> ((PreviewActivity) getActivity()).handleResult(selected));
        return root;
    }

    private List<MediaEntity> listOf(String key) {
        // A missing key gives an empty list instead of null, so the adapter and the label can use
        // size without checks.
        ArrayList<MediaEntity> list = getArguments().getParcelableArrayList(key);
        return list == null ? new ArrayList<MediaEntity>() : list;
    }
}
