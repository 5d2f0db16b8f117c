/*
 * Wraps every subclass screen in a shared frame. onCreate inflates a title-bar layout through the
 * parent class, and the overridden setContentView inflates the subclass layout into that frame's
 * content container instead of replacing the frame. The back and submit views are wired once: back
 * calls onBackPressed and submit calls the overridable submit. Subclasses must call super.onCreate
 * before their own setContentView or enableNormalTitle, because every view is looked up there.
 */
package com.lanvitor.fengche.lib.baseview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.fengche.lib.base.R;

/**
 * The base library's screen: a title bar (back, title, an optional submit button) above the
 * content that setContentView puts into it. The bar shows once enableNormalTitle is called.
 */
public class FCBaseViewActivtiy extends AppCompatActivity {
    protected View mToolbar;
    protected TextView mTitleBack;
    protected TextView mTitle;
    protected TextView mTitleSubmit;
    private ViewGroup mContentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the parent's setContentView directly, because this class's override would inflate
        // into a container that has not been looked up yet.
        super.setContentView(R.layout.baselib_activity_base_title);
        mContentContainer = findViewById(R.id.baselib_content_container);
        mToolbar = findViewById(R.id.baselib_toolbar);
        mTitleBack = findViewById(R.id.baselib_toolbar_back);
        mTitle = findViewById(R.id.baselib_toolbar_title);
        mTitleSubmit = findViewById(R.id.baselib_toolbar_submit);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes a second call replace the earlier layout instead of adding to it.
        // Only the layout-id overload is redirected here; the inherited View overloads still
        // replace the whole frame.
        mContentContainer.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, mContentContainer, true);
    }

    /**
     * Shows the bar with back and title, without the submit button.
     */
    protected void enableNormalTitle() {
        mToolbar.setVisibility(View.VISIBLE);
        mTitleSubmit.setVisibility(View.GONE);
    }

    /**
     * Shows the bar with a submit button of the given text, which calls submit().
     */
    protected void enableNormalTitle(String submitText) {
        mToolbar.setVisibility(View.VISIBLE);
        mTitleSubmit.setText(submitText);
        mTitleSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * What the submit button does; nothing unless the screen says.
     */
    protected void submit() {
    }
}
