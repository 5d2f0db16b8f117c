// Stand-in for Android-PickerView (com.contrarywind), which no reachable registry serves:
// one wheel (a NumberPicker) over the given options.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean outSideCancelable) {
        super(context, layoutRes, customListener, outSideCancelable);
        this.listener = listener;
        wheel = new NumberPicker(context);
        root.addView(wheel);
    }

    public void setPicker(List<T> options) {
        String[] values = new String[options.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        if (values.length > 0) {
            wheel.setDisplayedValues(values);
        }
    }

    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, customView);
        }
    }
}
