/*
 * The menu items come from resources. Tapping the first starts PropsFloatService; any other item
 * asks FloatBuilder for the floating button and shows it. Either way the menu then closes.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.service.PropsFloatService;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatBuilder;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatWindow;

/**
 * The container's debug menu: the props history overlay and the floating menu button.
 */
public class MenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_activity_menu);
        ListView menu = findViewById(R.id.naughty_menu_lv);
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.naughty_menu_items)));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the first entry of naughty_menu_items; every other position goes
                // to the floating-button branch.
                if (position == 0) {
                    startService(new Intent(MenuActivity.this, PropsFloatService.class));
                } else {
                    FloatWindow floatWindow = FloatBuilder.getInstance().getFloatWindow(MenuActivity.this);
                    // FloatBuilder gives null unless plugin mode was set, so the button can only
                    // appear in that mode.
                    if (floatWindow != null) {
                        floatWindow.show();
                    }
                }
                // The menu finishes after any tap, so each visit performs exactly one action.
                finish();
            }
        });
    }
}
