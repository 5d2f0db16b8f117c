/*
 * Builds a numeric keypad as a 4x3 grid: eleven text keys from keys, followed by one delete cell
 * with an icon, each cell weighted to share the width equally. Every cell routes clicks to
 * onClick, which passes a key's text to the listener or reports a delete. With no listener set,
 * clicks are only tracked.
 */
package com.velvimex.socialdetection.cameras.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class KeyboardView extends GridLayout implements View.OnClickListener {

    public interface OnKeyPressListener {
        void onKeyPressed(String number);

        void onDeletePressed();

        void onDotPressed();
    }

    private OnKeyPressListener listener;
    /**
     * The order sets grid position, filling rows left to right: 1-3, 4-6, 7-9, then the empty key
     * and 0, with delete added last in the bottom-right cell. The empty key is an ordinary
     * TextView, so tapping it sends an empty string.
     */
    private final String[] keys = {"1", "2", "3", "4", "5", "6",
            "7", "8", "9", "", "0"};

    private EditText activeEditText;


    public KeyboardView(Context context) {
        super(context);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // There are 12 cells in all: 11 keys plus the delete cell.
        setRowCount(4);
        setColumnCount(3);
        // Padding and margins in this class are raw pixels; only the delete icon size goes through
        // dp2px.
        setBackgroundColor(0xffeeeeee);
        setPadding(8, 8, 8, 8);

        for (int i = 0; i < keys.length; i++) {
            String k = keys[i];
            addKey(k);
        }
        addDel();

    }

    private void addKey(String key) {

        TextView textView = new TextView(getContext());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Width 0 with column weight 1 gives each of the three columns an equal share of the
        // width, and row weight 1 lets the rows stretch to fill extra height.
        params.width = 0;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.setGravity(Gravity.FILL);
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.setMargins(4, 4, 4, 4);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(key);
        textView.setTextSize(16);
        textView.setPadding(0, 10, 0, 10);
        textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.key_bg));
        textView.setTextColor(0xff333333);
        // All keys share one listener, this view.
        textView.setOnClickListener(this);
        addView(textView);
    }


    private void addDel() {

        // The delete cell is a RelativeLayout rather than a TextView, which is how onClick tells
        // it apart.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.setGravity(Gravity.FILL);
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.setMargins(4, 4, 4, 4);
        relativeLayout.setLayoutParams(params);
        relativeLayout.setPadding(0, 10, 0, 10);
        relativeLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.key_bg));

        ImageView textView = new ImageView(getContext());
        // A 22 dp icon centred in the cell.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DeviceUtils.dp2px(22),DeviceUtils.dp2px(22));
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params1);
        textView.setImageResource(R.mipmap.key_del_icon);
        relativeLayout.addView(textView);

        // The listener goes on the container, not the icon, so a click reports the RelativeLayout.
        relativeLayout.setOnClickListener(this);
        addView(relativeLayout);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The instrumentation exit and tracking calls are repeated on this early return so the
        // enter call above is always paired with an exit.
        if (listener == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Number keys are TextViews; the only other clickable cell is the delete container, which
        // leads to onDeletePressed.
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            listener.onKeyPressed(text);
        } else {
            listener.onDeletePressed();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setOnKeyPressListener(OnKeyPressListener listener) {
        this.listener = listener;
    }

    public void setActiveEditText(EditText editText) {
        this.activeEditText = editText;
    }

}
