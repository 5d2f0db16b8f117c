/*
 * Builds the menu popup afresh on each call and anchors it at the top end of the fragment's view.
 * A row click dismisses the popup and then acts on the item. Only the latest popup is kept, and an
 * earlier one is dismissed before a new one opens. Icons come from a resource when one is set, and
 * otherwise from the listener by url.
 */
package com.lanvitor.android.webview.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.MenuItem;

import java.util.Collections;
import java.util.List;

/**
 * The more menu of a TowerFragment: one row per item; the refresh item (id 32767) reloads the
 * page, any other item is sent to the page as MoreItemClickEvent {id}.
 */
public class UIDelegate {

    private static final int ID_REFRESH = 32767;

    private final TowerFragment mFragment;
    private PopupWindow mPopupWindow;

    public interface LoadImageListener {
        void loadImage(ImageView imageView, String url);
    }

    public UIDelegate(TowerFragment fragment) {
        mFragment = fragment;
    }

    public void onShowMoreLayout(List<MenuItem> menuItems, LoadImageListener listener) {
        View anchor = mFragment.getView();
        // No view means the fragment has none yet, or none any longer, so nothing is shown.
        if (anchor == null) {
            return;
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        Context context = anchor.getContext();
        // 12dp in pixels: at density 3 this gives 36 px, so icons are 72 px square and rows get 36
        // px padding, with 72 px at the end.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final MenuItem item : menuItems) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad * 2, pad);
            ImageView icon = new ImageView(context);
            if (item.getIconRes() != 0) {
                icon.setImageResource(item.getIconRes());
            } else if (item.getIconUrl() != null && listener != null) {
                listener.loadImage(icon, item.getIconUrl());
            }
            row.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
            TextView text = new TextView(context);
            text.setText(item.getTitle());
            text.setTextColor(Color.DKGRAY);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before acting, so a reload or a page message never runs under an
                    // open menu.
                    mPopupWindow.dismiss();
                    onClickItem(item);
                }
            });
            list.addView(row);
        }
        mPopupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }

    private void onClickItem(MenuItem item) {
        if (item.getId() == ID_REFRESH) {
            mFragment.reload();
        } else {
            mFragment.getJockey().send("MoreItemClickEvent", mFragment.getWebView(mFragment.getContext()),
                    Collections.singletonMap("id", item.getId()));
        }
    }
}
