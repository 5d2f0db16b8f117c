// Stand-in for Android-PickerView (com.contrarywind), which no reachable registry serves:
// up to three linked wheels (NumberPickers); the second and third follow the one before.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final int[] selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean outSideCancelable, int[] selected) {
        super(context, layoutRes, customListener, outSideCancelable);
        this.listener = listener;
        this.selected = selected;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(level + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0, options1, selected[0]);
        refresh(1);
    }

    public void setSelectOptions(int option1) {
        wheels[0].setValue(option1);
        refresh(1);
    }

    private void refresh(int level) {
        if (level == 1) {
            List<T> items = options2 != null && index(0) < options2.size() ? options2.get(index(0)) : null;
            fill(1, items, selected[1]);
            selected[1] = 0;
            refresh(2);
        } else if (level == 2) {
            List<T> items = options3 != null && index(0) < options3.size() && index(1) < options3.get(index(0)).size()
                    ? options3.get(index(0)).get(index(1)) : null;
            fill(2, items, selected[2]);
            selected[2] = 0;
        }
    }

    private int index(int level) {
        return wheels[level].getValue();
    }

    private void fill(int level, List<T> items, int select) {
        NumberPicker wheel = wheels[level];
        wheel.setVisibility(items == null ? android.view.View.GONE : android.view.View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        int count = items == null ? 0 : items.size();
        wheel.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] values = new String[count];
            for (int i = 0; i < count; i++) {
                values[i] = text(items.get(i));
            }
            wheel.setDisplayedValues(values);
            wheel.setValue(Math.min(Math.max(select, 0), count - 1));
        }
    }

    /** An option's text: its getPickerViewText() where it has one, else its string form. */
    private static String text(Object item) {
        try {
            // Any class with a public getPickerViewText() gives its text here, while the library's
            // wheel calls it only on items that implement IPickerViewData.
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(index(0), options2 == null ? 0 : index(1), options3 == null ? 0 : index(2), customView);
        }
    }
}
