// Stand-in for Android-PickerView (com.contrarywind), which no reachable registry serves:
// a DatePicker inside the given range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final DatePicker wheel;
    private final Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          boolean outSideCancelable, Calendar date, Calendar start, Calendar end) {
        super(context, layoutRes, customListener, outSideCancelable);
        this.listener = listener;
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        wheel = new DatePicker(context);
        if (start != null) {
            wheel.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            wheel.setMaxDate(end.getTimeInMillis());
        }
        wheel.updateDate(this.date.get(Calendar.YEAR), this.date.get(Calendar.MONTH), this.date.get(Calendar.DAY_OF_MONTH));
        root.addView(wheel);
    }

    @Override
    public void returnData() {
        // Only year, month and day come from the wheel, and the time of day stays as the start
        // date had it; the library can also show hour, minute and second wheels.
        date.set(wheel.getYear(), wheel.getMonth(), wheel.getDayOfMonth());
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), customView);
        }
    }
}
