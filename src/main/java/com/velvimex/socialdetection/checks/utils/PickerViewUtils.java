/*
 * Builds and shows wheel-style date/time pickers and a single-column option picker from the picker
 * library, each using a custom layout with a title, a finish button and a cancel button. A
 * selection goes from the wheels into the select listener, which stores it as text in mDate. The
 * finish handler then closes the dialog and passes mDate to the caller's InterfaceContentGoBack. A
 * dataType code from "4" to "8" chooses both the visible wheel columns (showDataType) and the
 * matching output pattern (getTime), so the two methods must stay in step. One instance holds at
 * most one live time picker and one live option picker, and both kinds share mDate.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类描述：选择器
 */

public class PickerViewUtils {

    /**
     * The caller supplies this callback. It fires only from a finish button, never on cancel, and
     * it receives whatever string the last select-listener call left in mDate.
     */
    public interface InterfaceContentGoBack {
        /**
         * 内容返回处理方法
         *
         * @param content
         */
        void contentBack(String content);
    }

    /**
     * Every picker is built with this context, and it is also passed to the text-size conversion.
     */
    private Context context;
    /**
     * Holds the last selected value as text: either a date formatted by getTime or an entry of the
     * option list. It is never reset between shows, so all four picker methods share it.
     */
    private String mDate;
    /**
     * Click handlers read this field rather than a local variable, so they always act on the most
     * recently built option picker.
     */
    private OptionsPickerView pvOptions;
    /**
     * Like pvOptions, this field is read by the click handlers, so they drive whichever time
     * picker was built last.
     */
    private TimePickerView timePickerView;

    /**
     * Only stores the context. No picker exists until one of the goTo methods runs.
     */
    public PickerViewUtils(Context context) {
        this.context = context;
    }

    /**
     * 1.显示时间选择器
     * 4   年 月 日 时 分 秒
     * 5   年 月 日
     * 6   年 月
     * 7   年
     * 8   时 分 秒
     */
    public void goToTimePickerView(final String title, final String dataType, final InterfaceContentGoBack interfaceContentGoBack) {
        // Closes a time picker that is still on screen before the field is replaced. Otherwise the
        // old dialog would stay open while its buttons, which read the field, drove the new
        // picker.
        if (timePickerView != null && timePickerView.isShowing()) {
            timePickerView.dismiss();
        }
        // Only the current year is taken from this instant, to compute the upper bound of the
        // range.
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        // The pattern has a trailing space. Double.parseDouble trims whitespace, so the text
        // parses as the plain four-digit year, which is then cast to int.
        int strYear = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        double strMonth = Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        double strDay = Double.parseDouble(new SimpleDateFormat("dd ").format(date));

        // Because selectedDate is the current moment, the wheels open on now.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month index 0 is January and the lower bound is the
        // first day of 1900. set(y, m, d) leaves the time-of-day fields at the current time.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is December 31 (month index 11) of the current year plus 178.
        endDate.set(strYear + 178, 11, 31);

        //时间选择器
        timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Runs when the picker reports its value. It formats the Date with the pattern
                // that dataType selects and keeps the text in mDate until finish reads it.
                mDate = getTime(date, dataType);
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setLayoutRes(R.layout.pickerview_custom_out_factory_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout must contain picker_finish, picker_cancel and
                        // picker_title, because each view found here is used directly below.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.picker_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.picker_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.picker_title);
                        tvTitle.setText(title);
                        //设置点击事件
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                // returnData makes the picker pass the wheels' current value to
                                // the select listener above, which fills mDate. It must run before
                                // contentBack, or the callback would receive the previous value,
                                // or null on first use.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                                interfaceContentGoBack.contentBack(mDate);
                                // The enter and exit calls bracket the handler body for click
                                // tracking, and the last call reports the click itself.
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                // Cancel closes the dialog without returnData or a callback, so
                                // mDate keeps its older value.
                                timePickerView.dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                })

                .setType(showDataType(dataType))
                .setContentTextSize(DeviceUtils.pxTosp(context, 48))//设置字体大小,单位SP
                .setDividerColor(Color.parseColor("#8D8E99"))
                .isCyclic(true)
                .setOutSideCancelable(false)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        // The dialog is built with a range from startDate to endDate and cyclic wheels. It cannot
        // be closed by touching outside, so only the two buttons dismiss it.
        timePickerView.show();
    }

    /**
     * 2.显示时间选择器
     * 4   年 月 日 时 分 秒
     * 5   年 月 日
     * 6   年 月
     * 7   年
     * 8   时 分 秒
     */
    public void goToTimePickerView3(final String title, final String dataType, final InterfaceContentGoBack interfaceContentGoBack) {
        // As in the first variant, the old dialog is closed before the field is overwritten,
        // because the click handlers read the field.
        if (timePickerView != null && timePickerView.isShowing()) {
            timePickerView.dismiss();
        }
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        int strYear = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        // Today's month and day are parsed with the same trim-and-cast step as the year.
        int strMonth = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        int strDay = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(date));

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is today. Subtracting one converts the 1-based "MM" value to Calendar's
        // zero-based month, so a parsed 3 becomes index 2.
        endDate.set(strYear, strMonth - 1, strDay);

        //时间选择器
        timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mDate = getTime(date, dataType);
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setLayoutRes(R.layout.pickerview_custom_out_factory_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.picker_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.picker_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.picker_title);
                        tvTitle.setText(title);
                        //设置点击事件
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                // The same order applies as in the first variant: returnData fills
                                // mDate before the callback reads it.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                                interfaceContentGoBack.contentBack(mDate);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                // Cancel again closes the dialog without reporting anything.
                                timePickerView.dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                })

                .setType(showDataType(dataType))
                .setContentTextSize(DeviceUtils.pxTosp(context, 48))//设置字体大小,单位SP
                .setDividerColor(Color.parseColor("#8D8E99"))//设置分割线的颜色
                .isCyclic(false)//是否循环滚动
                .setOutSideCancelable(false)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        // Unlike the other two time pickers, these wheels do not wrap, and the range ends today,
        // so no later date can be chosen.
        timePickerView.show();
    }

    /**
     * 3.显示时间选择器
     * 4   年 月 日 时 分 秒
     * 5   年 月 日
     * 6   年 月
     * 7   年
     * 8   时 分 秒
     */
    public void goToTimePickerView2(final String title, final String dataType, final InterfaceContentGoBack interfaceContentGoBack) {
        // The previous dialog is closed first, for the same field-sharing reason as in the other
        // variants.
        if (timePickerView != null && timePickerView.isShowing()) {
            timePickerView.dismiss();
        }
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        double strYear = Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        // Today's month and day supply the month and day of the fixed upper bound below.
        int strMonth = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        int strDay = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(date));

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is fixed in year 2200, on today's month and day. The month again has one
        // subtracted for Calendar's zero-based index.
        endDate.set(2200, strMonth - 1, strDay);

        //时间选择器
        timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mDate = getTime(date, dataType);
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setLayoutRes(R.layout.pickerview_custom_out_factory_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.picker_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.picker_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.picker_title);
                        tvTitle.setText(title);
                        //设置点击事件
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                // returnData has to come first so that mDate holds this picker's
                                // value when contentBack runs.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                                interfaceContentGoBack.contentBack(mDate);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                timePickerView.dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                })

                .setType(showDataType(dataType))
                .setContentTextSize(DeviceUtils.pxTosp(context, 48))//设置字体大小,单位SP
                .setDividerColor(Color.parseColor("#8D8E99"))//设置分割线的颜色
                .isCyclic(true)//是否循环滚动
                .setOutSideCancelable(false)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        // The wheels wrap, as in the first variant. Otherwise the flow is the same: finish, then
        // returnData, then mDate, then the callback.
        timePickerView.show();
    }

    /**
     * Maps a dataType code to six visibility flags, in the order year, month, day, hour, minute,
     * second. For example, "6" gives two true flags followed by four false ones, so only the year
     * and month wheels show. Any other code, including null, keeps the initial array of six false
     * flags.
     */
    private boolean[] showDataType(String dataType) {
        //年月日时分秒 的显示与否，不设置则默认全部选中
        boolean[] dataTypes = new boolean[6];
        if ("4".equals(dataType)) {//年 月 日 时 分 秒
            dataTypes = new boolean[]{true, true, true, true, true, true};
        } else if ("5".equals(dataType)) {//年 月 日
            dataTypes = new boolean[]{true, true, true, false, false, false};
        } else if ("6".equals(dataType)) {//年 月
            dataTypes = new boolean[]{true, true, false, false, false, false};
        } else if ("7".equals(dataType)) {//年
            dataTypes = new boolean[]{true, false, false, false, false, false};
        } else if ("8".equals(dataType)) {//时 分 秒
            dataTypes = new boolean[]{false, false, false, true, true, true};
        }
        return dataTypes;
    }

    /**
     * Picks a SimpleDateFormat pattern that matches the columns showDataType enables. For example,
     * "5" shows the year, month and day wheels and yields yyyy-MM-dd text. A code outside "4" to
     * "8" leaves the pattern empty.
     */
    private String getTime(Date date, String dataType) {
        String f = "";
        if ("4".equals(dataType)) {//年 月 日 时 分 秒
            f = "yyyy-MM-dd HH:mm:ss";
        } else if ("5".equals(dataType)) {//年 月 日
            f = "yyyy-MM-dd";
        } else if ("6".equals(dataType)) {//年 月
            f = "yyyy-MM";
        } else if ("7".equals(dataType)) {//年
            f = "yyyy";
        } else if ("8".equals(dataType)) {//时 分 秒
            f = "HH:mm:ss";
        }
        // A new formatter is created on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(f);
        return format.format(date);
    }

    /**
     * 3.显示选择器
     */
    public void goToSinglePickerView(final String title, final List<String> data, final InterfaceContentGoBack interfaceContentGoBack) {
        // Closes a visible option picker before the field is replaced, since the button handlers
        // read pvOptions.
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }

        //选项选择器
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen row in the single column. setPicker(data)
                // fills that column from the same list, so the index maps straight back to the
                // entry.
                mDate = data.get(options1);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_single_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.picker_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.picker_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.picker_title);
                        tvTitle.setText(title);
                        //设置点击事件
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                // returnData must run before contentBack so that mDate holds the
                                // chosen entry rather than an older value.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                                interfaceContentGoBack.contentBack(mDate);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                // Cancel dismisses the dialog without a callback, and mDate is
                                // left unchanged.
                                pvOptions.dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                }
                )
                .setContentTextSize(DeviceUtils.pxTosp(context, 48))//设置字体大小,单位SP
                .setDividerColor(Color.parseColor("#8D8E99"))
                .setOutSideCancelable(false)
                .build();

        // The list is attached after build and before show. Row text comes from these entries, and
        // the listener indexes back into the same list, so data should not change while the dialog
        // is open.
        pvOptions.setPicker(data);
        pvOptions.show();
    }

}
