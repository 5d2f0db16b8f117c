// Stand-in for Android-PickerView (com.contrarywind), which no reachable registry serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
