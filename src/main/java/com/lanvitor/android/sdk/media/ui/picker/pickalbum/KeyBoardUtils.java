/*
 * Static helpers that hide the soft keyboard and test whether a touch lands outside an input
 * field. Each hide helper gets the input method service from the given context and asks it to hide
 * input for a window token, taken from the focused view, an EditText or the caller.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {  
    public KeyBoardUtils() {  
    }  
  
    /** 
     * 关闭软键盘 
     */  
    public static void closeSoftKeyboard(Context context) {  
        if (context == null) {  
            return;  
        }  
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        if (inputMgr != null && inputMgr.isActive()) {  
            // The context must be an Activity, because it is cast to one to find the focused view;
            // with no focused view or no window token, nothing is hidden.
            if (((Activity) context).getCurrentFocus() != null && ((Activity) context).getCurrentFocus().getWindowToken() != null) {  
                inputMgr.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
            }  
        }  
    }  
    
    public static void hidesoftkey(Context context, EditText mEditext){
    	InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Unlike the other two hide helpers, this one passes no hide flag.
		imm.hideSoftInputFromWindow(mEditext.getWindowToken(), 0);
    }
  
    /** 
     * 判断触摸点是否在输入框之外 
     *  
     * @param v 
     * @param event 
     * @return 触摸点在输入框之外时返回 true 
     */  
    public static boolean isShouldHideInput(View v, MotionEvent event) {  
        if (v != null && (v instanceof EditText)) {  
            int[] leftTop = { 0, 0 };  
            // Fills the array with the view's left and top in window coordinates, so the box is
            // compared with the event's coordinates.
            v.getLocationInWindow(leftTop);  
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();  
            // The comparisons are strict, so a point on the edge counts as outside: with left 10
            // and width 100, x 10 or x 110 gives true and x 11 gives false. A null or non-EditText
            // view always gives false.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {  
                return false;  
            } else {  
                return true;  
            }  
        }  
        return false;  
    }  
  
    /** 
     * 关闭软键盘 
     *  
     * @param token 
     * @param context 
     */  
    public static void hideSoftInput(IBinder token, Context context) {  
        // A null token does nothing, and the context is only read when a token is present.
        if (token != null) {  
            InputMethodManager manager = (InputMethodManager) context  
                    .getSystemService(Context.INPUT_METHOD_SERVICE);  
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);  
        }  
    }  
}
