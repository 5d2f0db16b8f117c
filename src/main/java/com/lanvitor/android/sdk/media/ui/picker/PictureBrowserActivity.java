/*
 * Shows the option's medias in a ViewPager and lets the user drop pages, working on a private copy
 * of mediaList. Paging and deletion both end in showIndex, which keeps the position label in step
 * with the pager. Leaving by back, by the back button or by deleting the last page all goes
 * through onBackPressed, which gives the listener the current list and closes the screen.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.ui.BaseActivity;

import java.util.ArrayList;

/**
 * Browses the option's medias (online or local pictures) page by page from its current index.
 * With deletion enabled the shown picture can be removed; leaving the screen hands the list as it
 * now stands back to the caller.
 */
public class PictureBrowserActivity extends BaseActivity {
    private ViewPager pager;
    private TextView indexView;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phoenix_activity_browser);
        // Copies the inherited list, so deletions change only this screen's list until it is
        // handed back.
        mediaList = new ArrayList<>(mediaList);
        pager = findViewById(R.id.browser_pager);
        indexView = findViewById(R.id.browser_index);
        View delete = findViewById(R.id.browser_delete);
        // Deletion is offered only when the option enables it.
        delete.setVisibility(option.isEnableDelete() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> deleteCurrent());
        findViewById(R.id.browser_back).setOnClickListener(v -> onBackPressed());
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mediaList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                MediaEntity media = mediaList.get(position);
                // An online path wins over the local one.
                String path = media.getOnlinePath() != null ? media.getOnlinePath() : media.getLocalPath();
                loadImage(image, path);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, which is what makes a deleted page disappear.
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int index = option.getCurrentIndex();
        // An index outside the list falls back to the first page, shown without animation.
        pager.setCurrentItem(index >= 0 && index < mediaList.size() ? index : 0, false);
        showIndex();
    }

    private void showIndex() {
        // The label counts from one, so the third of five pages reads 3/5; an empty list shows
        // nothing.
        indexView.setText(mediaList.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + mediaList.size());
    }

    void deleteCurrent() {
        if (mediaList.isEmpty()) return;
        // Removes the media under the pager's current page; the redraw that follows rebuilds all
        // pages.
        mediaList.remove(pager.getCurrentItem());
        adapter.notifyDataSetChanged();
        // Deleting the last page leaves nothing to show, so the empty list is handed back and the
        // screen closes.
        if (mediaList.isEmpty()) {
            onBackPressed();
            return;
        }
        showIndex();
    }

    @Override
    public void onBackPressed() {
        // Success is reported even when nothing was deleted, and the list given is this screen's
        // copy.
        OnPickerListener listener = option.getOnPickerListener();
        if (listener != null) listener.onPickSuccess(mediaList);
        closeActivity();
    }
}
