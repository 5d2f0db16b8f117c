package com.velvimex.filter.activitys;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The subscription screen that hosts the filter views; the range view reports its source page.
 */
public class UserSubscriptionActivity extends AppCompatActivity {
    /** The page that opened this one. */
    public String mBeforeVC;
}
