/*
 * Builds and shows the app's toasts and modal dialogs through static helpers that take the
 * caller's Context. Each dialog helper follows the same steps: inflate a layout, look up its views
 * by id, fill or hide the title and message, attach click handlers, then call setContentView,
 * decide whether an outside touch cancels it, and show it. Most button handlers run the caller's
 * listener first and dismiss the dialog afterwards. The form dialog and the grid-selection dialogs
 * instead keep the current choice in one-element arrays, which the confirm handler reads and
 * forwards through ClickCallBack. Both showLoadingDialog overloads return the dialog they showed,
 * so the caller can later hand it to dismissLoadingDialog or closeDialog.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.adapter.BuySaleWayBaseAdapter;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.WangbaoquanModel;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.view.DialogWrapper;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Holds no per-dialog state: every dialog helper constructs a new dialog object on each call.
 * Calling one twice therefore stacks two separate dialogs rather than reusing the first. Every
 * View.OnClickListener here is wrapped in NBSActionInstrumentation enter/exit calls followed by
 * SensorsDataAutoTrackHelper.trackViewOnClick, so a new handler should keep that bracket,
 * including on early returns.
 */
public class DialogUtils {

    private static final String TAG = "DialogUtils";


    /**
     * Uses the application-wide context from CypAppUtils, so it can be called from code that has
     * no Activity. The string goes through the same null and empty checks as the Context overload.
     */
    public static void showToast(final String info) {
        showToast(CypAppUtils.getContext(), info);
    }

    /**
     * Shows a long toast using the application-wide context from CypAppUtils, then follows the
     * Context overload's rules.
     */
    public static void showLongToast(final String info) {
        showLongToast(CypAppUtils.getContext(), info);
    }

    /**
     * Drops a null message before it reaches Toast. Empty strings pass this check and are then
     * filtered in showShortToast.
     */
    public static void showToast(final Context mContext, final String info) {
        if (info != null) {
            showShortToast(mContext, info);
        }
    }

    //居中短时长toast
    private static void showShortToast(final Context mContext, final String info) {
        // A second guard: a non-null but empty string such as "" shows nothing, so callers can
        // pass optional text without checking it first.
        if (!TextUtils.isEmpty(info)) {
            Toast toast = Toast.makeText(mContext, info, Toast.LENGTH_SHORT);
            // Zero x and y offsets keep the toast exactly at the screen centre rather than at the
            // platform's default bottom position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Unlike the short variant, this only rejects null and keeps the platform's default toast
     * position. An empty string still produces a toast.
     */
    public static void showLongToast(final Context mContext, final String info) {
        if (info != null) {
            Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a dispute form with a single-choice label list, a free-text box capped at 50
     * characters and two buttons. The right button accepts the form only after a label is picked,
     * and reports the trimmed text and the chosen label to callBack's DataBean overload.
     */
    public static void showFormMessageDialog(final Context mContext, String title, final String message,
                                             String left, String right, final ArrayList<GetConflictReportLableResponse.DataBean> tiplist,
                                             final View.OnClickListener leftListener, final View.OnClickListener rightOnClick, final ClickCallBack callBack) {
        // R.style.velvimex_dialog is the shared style of most two-button dialogs in this class.
        final Dialog mDialog = new Dialog(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_common_dialog_form_message_layout, null);
        TextView tv_title = (TextView) transView.findViewById(R.id.dialog_tv_title);
        final TextView txt_count = (TextView) transView.findViewById(R.id.check_fast_car_condition_tips_txt_count);
        final EditText edittext = (EditText) transView.findViewById(R.id.dialog_et_message);
        LabelsView labelsView = (LabelsView) transView.findViewById(R.id.check_add_additional_tag);

        // Each label shows its DataBean's label name. The position handed to the select listener
        // below indexes into this same tiplist.
        labelsView.setLabels(tiplist, new LabelsView.LabelTextProvider<GetConflictReportLableResponse.DataBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, GetConflictReportLableResponse.DataBean data) {
                return data.getLabelName();
            }
        });
        // A one-element array gives the anonymous listeners a mutable cell they can write, because
        // captured locals must be final. A value of -1 means no label is selected.
        final int[] positionCurrent = {-1};
        // Deselecting any label resets the choice to -1. For example, selecting position 2 stores
        // 2, and tapping it again stores -1, so the right button then refuses to submit.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    positionCurrent[0] = position;
                } else {
                    positionCurrent[0] = -1;
                }
            }
        });

        View view_line = (View) transView.findViewById(R.id.view_line);


        // Enforces the 50-character limit and keeps the counter text in the form "n/50" up to date
        // after every edit.
        edittext.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;//输入前的监听
            private int editStart;//编辑开始位置
            private int editEnd;//编辑结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps a reference to the sequence seen just before the edit. afterTextChanged
                // takes its length check from this reference rather than from s.
                temp = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection bounds are read after the edit, so editStart is where the cursor
                // ended up.
                int number = temp.length();
                editStart = edittext.getSelectionStart();
                editEnd = edittext.getSelectionEnd();
                // While within the limit, the counter shows the current length, for example
                // "12/50".
                if (number <= 50) {
                    txt_count.setText(temp.length() + "/50");
                }

                // Past the limit, removes one character before the cursor through the selection
                // end. Example: typing a 51st character at the end leaves the cursor at 51, so
                // delete(50, 51) removes exactly that character and the text is back at 50.
                if (number > 50) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    // Calling setText runs this watcher again on the trimmed text. At 50
                    // characters that second pass takes the first branch and updates the counter
                    // to "50/50".
                    edittext.setText(s);
                    // setText moves the cursor, so it is put back just before the removed
                    // character, for example at 50 in the example above.
                    edittext.setSelection(tempSelection);
                    Toast.makeText(mContext, "输入的字符数不能超过50", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // An empty or null title hides both the title and its divider line, so the dialog does not
        // show an empty header strip.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }


        TextView tv_message = (TextView) transView.findViewById(R.id.dialog_tv_message);
        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);

        // A button whose listener is null below gets no click handler at all. Tapping it then does
        // nothing and the dialog stays open.
        tv_left.setText(left);
        tv_right.setText(right);
        if (leftListener != null) {
            // Runs the caller's listener before dismissing, so the listener still sees the
            // dialog's views while they are on screen.
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    leftListener.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (rightOnClick != null) {
            // The caller's listener runs first, then the label check; only an accepted form
            // dismisses the dialog and reaches callBack.
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // rightOnClick fires on every tap, even when the check below then rejects the
                    // form and keeps the dialog open.
                    rightOnClick.onClick(v);
                    String messagecontent = edittext.getText().toString().trim();
                    // With no label selected, a toast asks for a dispute label and the handler
                    // returns early. The instrumentation exit and tracking calls are repeated here
                    // so they stay paired with the enter call on this path too.
                    if (positionCurrent[0] == -1) {
                        showToast(mContext, "请选择争议标签");
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The dialog is dismissed before callBack runs, so the dialog object handed to
                    // the callback is already closed.
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // With a non-empty tiplist, the stored position picks the matching DataBean.
                    // With no tiplist, a fresh DataBean is sent so the callback still receives a
                    // non-null object.
                    if (tiplist != null && tiplist.size() > 0) {
                        callBack.onSelectClick(messagecontent, "", null, tiplist.get(positionCurrent[0]), mDialog);

                    } else {
                        GetConflictReportLableResponse.DataBean dataBean = new GetConflictReportLableResponse.DataBean();
                        callBack.onSelectClick(messagecontent, "", null, dataBean, mDialog);

                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // setCanceledOnTouchOutside(false) only ignores taps outside the window; the dialog is
        // still cancelable, so the back key can close it without either button being tapped.
        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Shows a two-button dialog with a 15sp message. The title and its divider appear only when
     * title is non-empty.
     */
    public static void showMessageDialogNoTitle(final Context mContext, String title, String message, String left, String right,
                                                final View.OnClickListener leftListener, final View.OnClickListener rightOnClick) {
        final Dialog mDialog = new Dialog(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_layout, null);
        TextView tv_title = (TextView) transView.findViewById(R.id.dialog_tv_title);
        View view_line = (View) transView.findViewById(R.id.view_line);
        // This hide is overridden by the branch below whenever title is non-empty, so the title's
        // visibility is decided by that branch.
        tv_title.setVisibility(View.GONE);
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }


        TextView tv_message = (TextView) transView.findViewById(R.id.dialog_tv_message);
        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);

        tv_left.setText(left);
        tv_right.setText(right);
        // setTextSize with a bare number is in scaled pixels, so the message follows the user's
        // font-size setting.
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setTextSize(15);
        // The colour is resolved from resources at each call, so the message follows whatever
        // R.color.black3 defines for the current configuration.
        tv_message.setTextColor(mContext.getResources().getColor(R.color.black3));
        tv_message.setText(message);
        // Both buttons follow the same rule: the caller's listener runs, then the dialog closes if
        // it is still showing.
        if (leftListener != null) {
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    leftListener.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (rightOnClick != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    rightOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * Shows a two-choice picker whose quick and profession entries each forward the tap to their
     * own listener and close the dialog. A tap on the background or outside the window just closes
     * it.
     */
    public static void showCarconfigDialog(Context mContext, final View.OnClickListener quickclicklistener, final View.OnClickListener professionlistener) {
        final Dialog mDialog = new Dialog(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.carconfig_dialog_layout, null);
        TextView tv_quick = (TextView) transView.findViewById(R.id.quick_check_in);
        TextView tv_profession = (TextView) transView.findViewById(R.id.profession_check_in);

        // A click on the root view reaches this handler only where no child view takes the touch.
        // This makes the empty backdrop area act as a close button.
        transView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // With a null listener the quick entry stays inert, but the dialog can still be closed
        // through the backdrop.
        if (quickclicklistener != null) {
            tv_quick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    quickclicklistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        if (professionlistener != null) {
            tv_profession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        mDialog.setContentView(transView);
        // Unlike the two-button message dialogs, a tap outside the window cancels this picker.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * Shows a three-option sheet tied to a caller-owned TextView. One option writes a fixed value
     * into that TextView, one forwards the tap to the caller, and one simply closes. The root view
     * and outside taps also close it.
     */
    public static void showNianDialog(Context mContext, final TextView textView, final View.OnClickListener professionlistener) {
        final Dialog mDialog = new Dialog(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.nianji_dialog_layout, null);


        // The field names do not match the ids: tv_profession holds qiang_wu, which writes the
        // fixed value; tv_cancel holds qiang_time, which calls the caller's listener; and
        // qiang_cancel is the plain close button.
        TextView tv_profession = (TextView) transView.findViewById(R.id.qiang_wu);
        TextView tv_cancel = (TextView) transView.findViewById(R.id.qiang_time);
        TextView qiang_cancel = (TextView) transView.findViewById(R.id.qiang_cancel);
        transView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        qiang_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Writes the fixed text "无" straight into the caller's TextView, with no callback, so the
        // caller learns of this choice only by reading that view.
        tv_profession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                textView.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // If no listener is given, the qiang_time option has no handler and does nothing when
        // tapped.
        if (professionlistener != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * Works exactly like showNianDialog, including the qiang_wu, qiang_time and qiang_cancel
     * wiring. It differs only in inflating R.layout.shangye_dialog_layout.
     */
    public static void showShangYeDialog(Context mContext, final TextView textView, final View.OnClickListener professionlistener) {
        final Dialog mDialog = new Dialog(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.shangye_dialog_layout, null);


        TextView tv_profession = (TextView) transView.findViewById(R.id.qiang_wu);
        TextView tv_cancel = (TextView) transView.findViewById(R.id.qiang_time);
        TextView qiang_cancel = (TextView) transView.findViewById(R.id.qiang_cancel);
        transView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        qiang_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_profession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                textView.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        if (professionlistener != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * Works exactly like showNianDialog, but inflates R.layout.qiangzhi_dialog_layout. The same
     * three ids must exist in that layout.
     */
    public static void showQiangzhiDialog(Context mContext, final TextView textView, final View.OnClickListener professionlistener) {
        final Dialog mDialog = new Dialog(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.qiangzhi_dialog_layout, null);


        TextView tv_profession = (TextView) transView.findViewById(R.id.qiang_wu);
        TextView tv_cancel = (TextView) transView.findViewById(R.id.qiang_time);
        TextView qiang_cancel = (TextView) transView.findViewById(R.id.qiang_cancel);
        transView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        qiang_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_profession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                textView.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        if (professionlistener != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * Creates a new CYPLoadingDialog with the given title, shows it and returns it. The caller
     * must keep the returned reference and pass it to dismissLoadingDialog, because this class
     * keeps no handle of its own.
     */
    public static CYPLoadingDialog showLoadingDialog(final Context mContext, String title) {
        CYPLoadingDialog mLoadingDialog = new CYPLoadingDialog(mContext, title);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        return mLoadingDialog;
    }


    /**
     * Shows a grid of sale methods from inOutsale, in which the last entry stands for "other" and
     * reveals a text box for a custom method. The confirm button passes the chosen value and name
     * to callBack's eight-argument overload but does not dismiss the dialog; closing it after
     * success is left to the callback through the dialog argument.
     */
    public static void showcheckedboxDialog(final Context mContext, final View.OnClickListener leftListener, final View.OnClickListener rightOnClick, final ClickCallBack callBack, final ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> inOutsale) {
        // These one-element arrays are the mutable selection state shared between the grid's item
        // handler and the confirm handler. checkStr holds the chosen value, checkStrname the
        // chosen name, and ischeckother marks the last, "other" entry.
        final Boolean[] ischeckother = {false};
        final ArrayList list = new ArrayList();
        final String[] checkStr = {""};
        String[] checkStrValue = {""};
        final String[] checkStrname = {""};
        final Dialog mDialog = new Dialog(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_checkbox, null);
        BaseGridView bgrdView = (BaseGridView) transView.findViewById(R.id.filter_ll);
        final LinearLayout ll_other_way = (LinearLayout) transView.findViewById(R.id.ll_other_way);
        final EditText et_buy_sale = (EditText) transView.findViewById(R.id.et_other_way);
        TextView dialog_tv_title_top = (TextView) transView.findViewById(R.id.tv_dialog_twoedit_title_top4);
        dialog_tv_title_top.setText("售出方式");
        SystemUtils systemUtils = new SystemUtils();
        systemUtils.setEditTextInhibitInputSpeChat(et_buy_sale);                              //过滤提出表情符号
        systemUtils.setEditviewlength(mContext, et_buy_sale, 10);                          //配置备注最大字数
        ImageView iv_close = (ImageView) transView.findViewById(R.id.sale_buy_close);
        // The close icon dismisses without calling any listener or callback.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The custom-method box starts hidden and only appears once the last grid entry is picked.
        ll_other_way.setVisibility(View.GONE);
        final BuySaleWayBaseAdapter mUseNatureBaseAdapter = new BuySaleWayBaseAdapter<WangbaoquanModel.DataBean.InandOutstockDate>(mContext, inOutsale, true);
        bgrdView.setAdapter(mUseNatureBaseAdapter);
        // Each tap replaces the stored value and name with those of the tapped entry, so only the
        // most recent choice is kept.
        mUseNatureBaseAdapter.setOnGridItemClickListener(new BuySaleWayBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView checkBox) {
                mUseNatureBaseAdapter.notifyDataSetChanged();
                // The last index is the "other" entry. For example, with four entries, position 3
                // shows the text box and sets ischeckother, while positions 0 to 2 hide it and
                // clear the flag.
                if (position == inOutsale.size() - 1) {
                    ll_other_way.setVisibility(View.VISIBLE);
                    WangbaoquanModel.DataBean.InandOutstockDate date = inOutsale.get(position);
                    checkStr[0] = date.value;
                    checkStrname[0] = date.name;
                    ischeckother[0] = true;
                    // The ImageView passed in by the adapter is shown for the "other" entry and
                    // hidden for every other entry.
                    checkBox.setVisibility(View.VISIBLE);

                } else {
                    WangbaoquanModel.DataBean.InandOutstockDate date = inOutsale.get(position);
                    ll_other_way.setVisibility(View.GONE);
                    checkStr[0] = date.value;
                    checkStrname[0] = date.name;
                    ischeckother[0] = false;
                    checkBox.setVisibility(View.GONE);
                }
            }
        });
        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);
        if (leftListener != null) {
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    leftListener.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (rightOnClick != null) {
            // An alias of the same dialog object, handed to callBack so the callback can dismiss
            // it.
            final Dialog finalMDialog = mDialog;
            tv_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    rightOnClick.onClick(v);
                    // For "other", the typed text replaces the entry's name before the callback.
                    // If the box is empty, a toast asks for the custom sale method, callBack is
                    // not called and the dialog stays open.
                    if (ischeckother[0]) {
                        checkStrname[0] = et_buy_sale.getText().toString();
                        if (!checkStrname[0].equals("")) {
                            callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, finalMDialog, true);
                        } else {
                            Toast.makeText(mContext, "请填写其他售出方式", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // For a normal entry, the entry's own name is sent and isDialog is false.
                        // If nothing was ever tapped, both value and name are still "".
                        callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, finalMDialog, false);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        mDialog.setContentView(transView);
        // Outside taps are ignored, so the dialog closes through the close icon, the left button,
        // the back key or the callback.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * The purchase variant of the grid dialog. It uses the same layout and callback overload, but
     * its custom text box never appears, and it leaves the layout's own title text unchanged.
     */
    public static void showcheckedboxDialogbuy(final Context mContext, final View.OnClickListener leftListener, final View.OnClickListener rightOnClick, final ClickCallBack callBack, final ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> inOutsale) {
        final Boolean[] ischeckother = {false};
        final ArrayList list = new ArrayList();
        final String[] checkStr = {""};
        String[] checkStrValue = {""};
        final String[] checkStrname = {""};
        final Dialog mDialog = new Dialog(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_checkbox, null);
        ImageView qiang_cancel = (ImageView) transView.findViewById(R.id.sale_buy_close);
        BaseGridView bgrdView = (BaseGridView) transView.findViewById(R.id.filter_ll);
        final LinearLayout ll_other_way = (LinearLayout) transView.findViewById(R.id.ll_other_way);
        ll_other_way.setVisibility(View.GONE);
        final EditText et_buy_sale = (EditText) transView.findViewById(R.id.et_other_way);
        SystemUtils systemUtils = new SystemUtils();
        systemUtils.setEditTextInhibitInputSpeChat(et_buy_sale);                              //过滤提出表情符号
        systemUtils.setEditviewlength(mContext, et_buy_sale, 10);                          //配置备注最大字数
        qiang_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The final constructor argument is false here and true in the sale variant.
        final BuySaleWayBaseAdapter mUseNatureBaseAdapter = new BuySaleWayBaseAdapter<WangbaoquanModel.DataBean.InandOutstockDate>(mContext, inOutsale, false);
        bgrdView.setAdapter(mUseNatureBaseAdapter);
        mUseNatureBaseAdapter.setOnGridItemClickListener(new BuySaleWayBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView checkBox) {
                mUseNatureBaseAdapter.notifyDataSetChanged();
                // The last entry still sets ischeckother, but the text box stays hidden, so the
                // name sent on confirm is always the entry's own name.
                if (position == inOutsale.size() - 1) {
                    ll_other_way.setVisibility(View.GONE);
                    WangbaoquanModel.DataBean.InandOutstockDate date = inOutsale.get(position);
                    checkStr[0] = date.value;
                    checkStrname[0] = date.name;
                    ischeckother[0] = true;

                } else {
                    WangbaoquanModel.DataBean.InandOutstockDate date = inOutsale.get(position);
                    ll_other_way.setVisibility(View.GONE);
                    checkStr[0] = date.value;
                    checkStrname[0] = date.name;
                    ischeckother[0] = false;
                }
            }
        });
        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);
        if (leftListener != null) {
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    leftListener.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (rightOnClick != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    rightOnClick.onClick(v);
                    // isDialog is true only when the last entry was chosen and its name is
                    // non-empty. Every tap reaches callBack, which receives the still-open dialog.
                    if (ischeckother[0] && checkStrname[0] != null && !checkStrname[0].equals("")) {
                        callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, mDialog, true);
                    } else {
                        callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, mDialog, false);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * Accepts the CYPLoadingDialog returned by showLoadingDialog(Context, String). It does nothing
     * for null or for a dialog that is not showing, so calling it twice is harmless.
     */
    public static void dismissLoadingDialog(CYPLoadingDialog mLoadingDialog) {
        if (mLoadingDialog == null) return;
        if (!mLoadingDialog.isShowing()) return;
        mLoadingDialog.dismiss();
    }


    /**
     * Shows a titled two-button message dialog built on DialogWrapper. Each button runs the
     * caller's listener and then closes the dialog.
     */
    public static void showMessageDialog(final Context mContext, String title, String message, String left, String right,
                                         final View.OnClickListener leftListener, final View.OnClickListener rightOnClick) {
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_common_dialog_layout, null);
        TextView tv_title = (TextView) transView.findViewById(R.id.dialog_tv_title);
        LinearLayout ll_message = (LinearLayout) transView.findViewById(R.id.ll_message);
        // The ll_message container is hidden while the dialog_tv_message view is made visible and
        // filled below; this method's message is shown only through that TextView.
        ll_message.setVisibility(View.GONE);
        View view_line = (View) transView.findViewById(R.id.view_line);
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        TextView tv_message = (TextView) transView.findViewById(R.id.dialog_tv_message);
        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);

        tv_left.setText(left);
        tv_right.setText(right);
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setTextSize(15);
        tv_message.setTextColor(mContext.getResources().getColor(R.color.black3));
        tv_message.setText(message);
        if (leftListener != null) {
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    leftListener.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (rightOnClick != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    rightOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Shows a message with a single centre button. The title text is set but the title view is
     * always hidden, so the title argument never appears on screen.
     */
    public static void showMessageDialogWithOneButttonNoTITLE(final Context mContext, String title, String message, String centertext, final View.OnClickListener centerlistener) {
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_common_dialog_layout_onebutton, null);
        TextView tv_title = (TextView) transView.findViewById(R.id.dialog_tv_title);
        tv_title.setText(title);
        tv_title.setVisibility(View.GONE);
        TextView tv_message = (TextView) transView.findViewById(R.id.dialog_tv_message);
        TextView tv_center = (TextView) transView.findViewById(R.id.dialog_tv_center);

        tv_center.setText(centertext);
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setTextSize(15);
        tv_message.setText(message);

        // With a null listener the centre button does nothing, and the dialog can then only be
        // closed with the back key.
        if (centerlistener != null) {
            tv_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    centerlistener.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Shows a tip with one dismiss button, using the separate check_tip_dialog style. It has no
     * callback, and an outside tap also closes it.
     */
    public static void showOcrTipDialog(final Context mContext) {
        final Dialog mDialog = new Dialog(mContext, R.style.check_tip_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.ocr_tip_dailog_layout, null);

        TextView tv_btn = (TextView) transView.findViewById(R.id.ocr_tip_button);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Shows a delete confirmation whose left button always closes the dialog. The right button
     * runs rightOnClick before closing.
     */
    public static void deleteDialog(final Context mContext, String message, final View.OnClickListener rightOnClick) {
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_dialog_delete_layout, null);
        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);
        TextView tv_message = (TextView) transView.findViewById(R.id.dialog_tv_message);
        // An empty or null message keeps the text already defined in the layout.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }

        // The left button needs no caller listener. It dismisses directly, without the isShowing
        // check used elsewhere.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Without rightOnClick, the right button gets no handler and tapping it does nothing.
        if (rightOnClick != null)
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    rightOnClick.onClick(v);
                    mDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 复检结果的提示，message 按 HTML 显示
     */
    public static void recheckDialog(final Context mContext, String message) {
        // Shows a result notice with one acknowledge button, and renders message as HTML.
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.ring_car_recheck_dialog_layout, null);
        TextView tv_message = (TextView) transView.findViewById(R.id.dialog_recheck_message);
        TextView tv_center = (TextView) transView.findViewById(R.id.dialog_recheck_know);

        // Html.fromHtml turns tags such as <b> or <font> into styled spans, so callers can
        // highlight parts of the message.
        tv_message.setText(Html.fromHtml(message));
        tv_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * Shows a two-button message dialog without a title. The message is set only if the layout
     * contains dialog_tv_message.
     */
    public static void showNoTitleDialog(final Context mContext, String message, final View.OnClickListener leftListener, final View.OnClickListener rightOnClick) {
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_common_dialog_layout_no_title, null);

        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_message = (TextView) transView.findViewById(R.id.dialog_tv_message);
        // Checks for the view rather than for the message, so a layout without that id is
        // tolerated.
        if (tv_message != null) {
            tv_message.setText(message);
        }
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);
        if (leftListener != null) {
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    leftListener.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (rightOnClick != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    rightOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * 一键提交的确认弹窗
     */
    public static void showOneSubmitCheckDialog(final Context mContext, String message, final View.OnClickListener leftListener, final View.OnClickListener rightOnClick) {
        // Shows a confirmation dialog before a one-step submit, using the same two-button pattern:
        // the caller's listener runs, then the dialog closes.
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.one_submit_check_dialog_layout, null);
        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_message = (TextView) transView.findViewById(R.id.dialog_tv_message);
        if (tv_message != null) {
            tv_message.setText(message);
        }
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);
        if (leftListener != null) {
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    leftListener.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (rightOnClick != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    rightOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 行驶証识别弹窗提示
     */
    public static void showLicenseOcrCheckDialog(final Context mContext, String oldMessage, String newMessage, final View.OnClickListener leftListener, final View.OnClickListener rightOnClick) {
        // Shows the previous and the newly recognised values side by side, so the user can choose
        // through the left or right button.
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.license_ocr_check_dialog_layout, null);
        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_old_message = (TextView) transView.findViewById(R.id.dialog_old_message);
        TextView tv_new_message = (TextView) transView.findViewById(R.id.dialog_new_message);
        // The two guards differ. The old value is skipped only when its view is missing, while the
        // new value is skipped when the string is null, which leaves the layout's default text.
        if (tv_old_message != null) {
            tv_old_message.setText(oldMessage);
        }
        if (newMessage != null) {
            tv_new_message.setText(newMessage);
        }
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);
        if (leftListener != null) {
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    leftListener.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (rightOnClick != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    rightOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * submit 509 check dialog
     */
    public static void submit509Dialog(final Context mContext, String msg) {
        // Shows msg with one acknowledge button that only closes the dialog.
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.submit_509_check_dialog_layout, null);
        TextView tv_content = (TextView) transView.findViewById(R.id.dialog_content);
        if (tv_content != null) {
            tv_content.setText(msg);
        }
        TextView tv_know_button = (TextView) transView.findViewById(R.id.dialog_know_button);
        tv_know_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Shows a full-screen loading overlay that the user cannot close, and returns it. The caller
     * must close it through closeDialog or dismiss.
     */
    public static Dialog showLoadingDialog(final Context mContext) {
        final Dialog mProgressDialog = new DialogWrapper(mContext, R.style.check_full_screen_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_alert_dialog_loading, null);
        mProgressDialog.setContentView(transView);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Both the back key and outside taps are blocked, so the returned reference is the only
        // way to take the overlay down.
        mProgressDialog.setCancelable(false);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    /**
     * Does nothing for null or for a dialog that is not showing, so it is safe to call from
     * several completion paths.
     */
    public static void closeDialog(Dialog mProgressDialog) {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * Same flow as deleteDialog, with a photo-specific layout and an extra true argument to the
     * DialogWrapper constructor.
     */
    public static void deletePhotoDialog(final Context mContext, String message, final View.OnClickListener rightOnClick) {
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog, true);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_dialog_delete_photo_layout, null);
        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);
        TextView tv_message = (TextView) transView.findViewById(R.id.dialog_tv_message);
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (rightOnClick != null)
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    rightOnClick.onClick(v);
                    mDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 选择测磨设备
     */
    public static void filmBluetoothDialog(final Context mContext, final onUserSelecterDevice mOnUserSelecterDevice) {
        // Lets the user pick one of five measuring devices through checkboxes, then reports the
        // choice as an index from 0 to 4 through onUserSelecterDevice. If Bluetooth is off, the
        // confirm button opens it instead.
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_dialog_select_blue_tooth_layout, null);
        View layout_one = transView.findViewById(R.id.df_layout);
        View layout_two = transView.findViewById(R.id.dt_layout);
        View layout_three = transView.findViewById(R.id.third_device_layout);
        View layout_four = transView.findViewById(R.id.check_df3000_device_layout);
        View layout_five = transView.findViewById(R.id.check_onLine_device_layout);

        final CheckBox checkbox_one = (CheckBox) transView.findViewById(R.id.checkbox_one);
        final CheckBox checkbox_two = (CheckBox) transView.findViewById(R.id.checkbox_two);
        final CheckBox checkbox_three = (CheckBox) transView.findViewById(R.id.checkbox_three);
        final CheckBox checkbox_four = (CheckBox) transView.findViewById(R.id.check_df3000_checkbox);
        final CheckBox checkbox_five = (CheckBox) transView.findViewById(R.id.check_onLine_checkbox);

        TextView tv_left = (TextView) transView.findViewById(R.id.dialog_tv_left);
        TextView tv_right = (TextView) transView.findViewById(R.id.dialog_tv_right);
        TextView tv_message = (TextView) transView.findViewById(R.id.dialog_tv_message);
        // Tapping a row works like a radio button that can also be cleared. Checking it unchecks
        // the other four, and tapping it again unchecks it, so at most one box is checked.
        layout_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (checkbox_one.isChecked()) {
                    checkbox_one.setChecked(false);
                } else {
                    checkbox_one.setChecked(true);
                    checkbox_two.setChecked(false);
                    checkbox_three.setChecked(false);
                    checkbox_four.setChecked(false);
                    checkbox_five.setChecked(false);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (checkbox_two.isChecked()) {
                    checkbox_two.setChecked(false);
                } else {
                    checkbox_two.setChecked(true);
                    checkbox_one.setChecked(false);
                    checkbox_three.setChecked(false);
                    checkbox_four.setChecked(false);
                    checkbox_five.setChecked(false);

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (checkbox_three.isChecked()) {
                    checkbox_three.setChecked(false);
                } else {
                    checkbox_three.setChecked(true);
                    checkbox_two.setChecked(false);
                    checkbox_one.setChecked(false);
                    checkbox_four.setChecked(false);
                    checkbox_five.setChecked(false);

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (checkbox_four.isChecked()) {
                    checkbox_four.setChecked(false);
                } else {
                    checkbox_four.setChecked(true);
                    checkbox_three.setChecked(false);
                    checkbox_two.setChecked(false);
                    checkbox_one.setChecked(false);
                    checkbox_five.setChecked(false);

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (checkbox_five.isChecked()) {
                    checkbox_five.setChecked(false);
                } else {
                    checkbox_five.setChecked(true);
                    checkbox_four.setChecked(false);
                    checkbox_three.setChecked(false);
                    checkbox_two.setChecked(false);
                    checkbox_one.setChecked(false);

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The button and message text are chosen once, from the Bluetooth state when the dialog
        // opens. They are not refreshed if that state changes later.
        if (Utils.isBluetoothEnable()) {
            tv_right.setText(R.string.check_dialog_selelct_film_connect_blue_tooth);
            tv_message.setText(R.string.check_dialog_selelct_film_select_type);
        } else {
            tv_right.setText(R.string.check_dialog_selelct_film_open_blue_tooth);
            tv_message.setText(R.string.check_dialog_select_type_connect_blue_tooth);
        }

        // Cancel closes the dialog without calling mOnUserSelecterDevice.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Without a callback, the confirm button is inert whether Bluetooth is on or off.
        if (mOnUserSelecterDevice != null)
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The Bluetooth state is checked again at tap time, so turning Bluetooth on
                    // while the dialog is open leads to the connect path even though the button
                    // still shows the open-Bluetooth label.
                    if (Utils.isBluetoothEnable()) {
                        //蓝牙已打开
                        if (checkbox_one.isChecked() || checkbox_two.isChecked() || checkbox_three.isChecked() || checkbox_four.isChecked() || checkbox_five.isChecked()) {
                            // The index follows the row order: one is 0, two is 1, three is 2,
                            // four is 3 and five is 4. Because at most one box is checked, the
                            // first match is the only one.
                            if (checkbox_one.isChecked()) {
                                mOnUserSelecterDevice.goToConnectBlueTooth(0);
                            } else if (checkbox_two.isChecked()) {
                                mOnUserSelecterDevice.goToConnectBlueTooth(1);
                            } else if (checkbox_three.isChecked()) {
                                mOnUserSelecterDevice.goToConnectBlueTooth(2);
                            } else if (checkbox_four.isChecked()) {
                                mOnUserSelecterDevice.goToConnectBlueTooth(3); //df3000
                            } else if (checkbox_five.isChecked()) {
                                mOnUserSelecterDevice.goToConnectBlueTooth(4);  //在线测量
                            }
                            mDialog.dismiss();
                        } else {
                            DialogUtils.showToast(mContext, mContext.getString(R.string.check_dialog_selelct_film_detect_type));
                        }
                    } else {
                        //蓝牙未打开
                        Utils.openBlueTooth(mContext);
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        mDialog.setContentView(transView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * Shows the loading layout in a non-cancelable AlertDialog that covers half the screen width
     * and 30% of its height, and returns it for the caller to dismiss.
     */
    public static AlertDialog alertDialog(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_alert_dialog_loading, null);
        builder.setView(transView);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Casts the context to Activity to reach its WindowManager, so this must be called with an
        // Activity context.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The sizes are applied after show(). For example, on a 1080 by 1920 display the window
        // becomes 540 wide and 576 tall.
        wlp.height = (int) (display.getHeight() * 0.30);
        wlp.width = (int) (display.getWidth() * 0.5);
        window.setAttributes(wlp);
        return alertDialog;
    }

    /**
     * Shows an urgent notice with two buttons. Each button runs its listener, if one is given, and
     * then closes the dialog.
     */
    public static void showUrgentDialog(final Context mContext, String msg, final View.OnClickListener leftOnClick
            , final View.OnClickListener rightOnClick) {
        final Dialog mChkUrgentDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_urgent_dialog, null);
        TextView tv_msg = (TextView) transView.findViewById(R.id.urgent_dialog_tv_message);
        TextView tv_left = (TextView) transView.findViewById(R.id.urgent_dialog_tv_left);
        TextView tv_right = (TextView) transView.findViewById(R.id.urgent_dialog_tv_right);
        // An empty msg keeps the layout's default text.
        if (!TextUtils.isEmpty(msg)) {
            tv_msg.setText(msg);
        }
        if (leftOnClick != null) {
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    leftOnClick.onClick(v);
                    if (mChkUrgentDialog.isShowing()) {
                        mChkUrgentDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (rightOnClick != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    rightOnClick.onClick(v);
                    if (mChkUrgentDialog.isShowing()) {
                        mChkUrgentDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        mChkUrgentDialog.setContentView(transView);
        mChkUrgentDialog.setCanceledOnTouchOutside(false);
        mChkUrgentDialog.show();
    }

    /**
     * 首次导入磨漆仪弹窗
     */
    public static void showFirstFilmImportTips(Context mContext, String message) {
        // Shows a one-button notice with message, which otherwise falls back to the layout's
        // default text. The ensure button only closes it.
        final Dialog mImportTipsDialog = new DialogWrapper(mContext, R.style.velvimex_dialog);
        View transView = LayoutInflater.from(mContext).inflate(R.layout.check_first_film_import_dialog, null);
        TextView tv_msg = (TextView) transView.findViewById(R.id.check_first_film_dialog_tv_message);
        TextView tv_ensureBtn = (TextView) transView.findViewById(R.id.check_first_film_btn_ensure);
        if (!TextUtils.isEmpty(message)) {
            tv_msg.setText(message);
        }

        tv_ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mImportTipsDialog.isShowing()) {
                    mImportTipsDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImportTipsDialog.setContentView(transView);
        mImportTipsDialog.setCanceledOnTouchOutside(false);
        // The dialog is brand new at this point, so this check passes and show() runs.
        if (!mImportTipsDialog.isShowing()) {
            mImportTipsDialog.show();
        }
    }


    /**
     * Receives the device index chosen in filmBluetoothDialog, a value from 0 to 4 that follows
     * the order of the dialog's rows.
     */
    public interface onUserSelecterDevice {
        void goToConnectBlueTooth(int type);
    }

    /**
     * 定义接口，实现Activity和片段中的控件交互
     */
    public interface ClickCallBack {
        /**
         * Implementers must provide all five overloads. In this class, showFormMessageDialog calls
         * the DataBean overload and both grid dialogs call the eight-argument overload.
         */
        void onSelectClick(String left, String center, TextView leftSelectText, Dialog dialog);

        /**
         * Used by showFormMessageDialog with the trimmed free text, an empty string, a null
         * TextView, the chosen or an empty DataBean, and the already dismissed dialog.
         */
        void onSelectClick(String leftSelectText, String rightSelectText, TextView tv, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog);

        void onSelectClick(String left, String center, String selectText, int position, Boolean isDialog);

        void onSelectClick(String left, String center, String qianfei, TextView leftSelectText, Dialog dialog);

        /**
         * Used by both grid dialogs with three empty strings, then the chosen value and name, a
         * null TextView, the still-open dialog, and whether the "other" entry was confirmed with a
         * non-empty name.
         */
        void onSelectClick(String left, String center, String qianfei, String centerValue, String leftSelectText, TextView rightSelectText, Dialog dialog, Boolean isDialog);
    }


}
