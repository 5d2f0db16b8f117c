/*
 * Backs a ViewPager with one full-screen ImageView per drawable resource id in the list. The pager
 * creates and removes pages through instantiateItem and destroyItem, and the view itself serves as
 * each page's key. Only the last page gets a click listener, which calls goOn to route onward and
 * finish the hosting activity.
 */
package com.lanvitor.mars.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.utils.ExternalBrowserJumpUtils;

import java.util.List;

/**
 * The guide's pages, one image each. A tap on the last page leaves the guide: to the main page when
 * logged in (route main/open), else to the login page, as WelcomeActivity goes on.
 */
public class GuideAdapter extends PagerAdapter {

    /**
     * Serves both as the Context for new ImageViews and as the activity that goOn finishes.
     */
    private final Activity mActivity;
    private final List<Integer> mImages;

    public GuideAdapter(Activity activity, List<Integer> images) {
        mActivity = activity;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so comparing by identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(mImages.get(position));
        // Only the final index gets a listener: with three images, only position 2 leaves the
        // guide. With an empty list, size minus one is -1, which no position matches.
        if (position == mImages.size() - 1) {
            imageView.setOnClickListener(v -> goOn());
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void goOn() {
        // A non-empty token counts as logged in; both null and "" lead to the login jump instead.
        if (!TextUtils.isEmpty(AppSession.getInstance().getToken())) {
            IntellijCall.create("main", "open").call(mActivity);
        } else {
            String url = "routeType=jarvis-local&module=h5_lanvitor_26124&host=" + ExternalBrowserJumpUtils.getLoginHost() + "&path=/projects/Mars_WEB/web-app-mars-h5-login/";
            ExternalBrowserJumpUtils.handleExternalJump(mActivity, url);
        }
        // Runs in both branches after the route or jump has been started, so the guide does not
        // stay on the back stack.
        mActivity.finish();
    }
}
