/*
 * Exercises the prompt widgets under Robolectric: FCDialog's fluent builder and its buttons,
 * SCToast's layout and its empty-message case, ToastUtil's use of the host application after
 * Sdk.init, and SCSheetListDialog's action callback. Each test builds its widget on a fresh
 * activity, taps through Touch and checks visibility, text or the values its callback recorded.
 */
package com.lanvitor.android.sdk.fcprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.SCSheetListDialog;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.android.utils.ToastUtil;
import com.lanvitor.mars.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromptTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fcDialogShowsAndAnswersItsButtons() {
        final List<String> clicks = new ArrayList<>();
        final FCDialog dialog = new FCDialog(activity);
        dialog.withTitle("绑定提示").withContent("已绑定")
                .withRightButton("确定", new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        clicks.add("right");
                        // This listener dismisses the dialog itself, so the check at the end shows
                        // only that the listener ran.
                        dialog.dismiss();
                    }
                })
                .show();
        assertTrue(dialog.isShowing());
        // The title passed to withTitle is shown in the title view.
        assertEquals("绑定提示", ((TextView) dialog.findViewById(R.id.fcprompt_dialog_title)).getText().toString());
        // a button that was not given stays hidden
        assertEquals(View.GONE, dialog.findViewById(R.id.fcprompt_dialog_left).getVisibility());
        Touch.tap(dialog.findViewById(R.id.fcprompt_dialog_right));
        assertEquals("right", clicks.get(0));
        assertFalse(dialog.isShowing());
        // a button given without a listener just closes the dialog
        FCDialog notice = new FCDialog(activity).withContent("请联系管理员").withCenterButton("我知道了");
        notice.show();
        Touch.tap(notice.findViewById(R.id.fcprompt_dialog_center));
        assertFalse(notice.isShowing());
    }

    @Test
    public void scToastShowsTheMessage() {
        // A duration of 2000 ms is expected to come out as Toast.LENGTH_SHORT.
        SCToast.toast(activity, "done", "图片已保存", 2000);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("图片已保存", ((TextView) toast.getView().findViewById(R.id.toastMessage)).getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        // an empty message shows nothing
        assertEquals(null, SCToast.toast(activity, "", 0));
    }

    @Test
    public void toastUtilShowsOnTheHostsApplication() {
        // ToastUtil.show takes no context, so Sdk.init must first give it the application; the
        // account supplier is null because no account is needed.
        Sdk.init(new HostInfo(RuntimeEnvironment.getApplication(), "mars", "mars", "1.0", 1, BuildType.PROD), null);
        // The shown text is read from the string resource.
        ToastUtil.show(R.string.fcprompt_loading);
        assertEquals("加载中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sheetListHandsOnTheTappedAction() {
        final List<String> codes = new ArrayList<>();
        // Actions keep the order they were added: delete at index 0, reupload at index 1.
        SCSheetListDialog sheet = new SCSheetListDialog(activity).withAction("delete", "删除").withAction("reupload", "重新上传")
                .withActionClickListener(new SCSheetListDialog.ActionClickListener() {
                    @Override
                    public void actionClick(String actionCode, String actionName) {
                        codes.add(actionCode);
                    }
                });
        sheet.show();
        // The rows are reached through the window's content view: its first child holds the action
        // rows, and child 1 is the second action added.
        android.view.ViewGroup list = (android.view.ViewGroup) sheet.getWindow().getDecorView().findViewById(android.R.id.content);
        Touch.tap(((android.view.ViewGroup) list.getChildAt(0)).getChildAt(1));
        assertEquals("reupload", codes.get(0));
        // Tapping an action also closes the sheet.
        assertFalse(sheet.isShowing());
    }
}
