/*
 * Drives a three-step full-screen picker for a bank's province, then city, then branch. Each step
 * builds a FullScreenSelectPopWindow holding an OptionSelectWithSearchView and pushes the window
 * onto a shared static stack. Its load task fetches options from BankDataRestClient and converts
 * them with optionToCI. Committing a province or city reports it and opens the next step on top;
 * committing a branch dismisses every stacked window before reporting. An empty or 404 province
 * list closes all windows and shows the unsupported-card tip.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.BankDataRestClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.ClassifiedItem;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.api.model.Option;
import com.lanvitor.android.sdk.wallet.widgets.FullScreenSelectPopWindow;
import com.lanvitor.android.sdk.wallet.widgets.OptionSelectWithSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 选择银行分行工具类
 *
 */

public class BankHelper {
    /**
     * Public entry point. A null listener only suppresses the reports; the chain still advances.
     * bankId is passed unchanged to every later step.
     */
    public static void showProvinceSelector(final View parent, final OnSelectListener listener, final String bankId) {
        final Context context = parent.getContext();
        final FullScreenSelectPopWindow w = new FullScreenSelectPopWindow(parent);
        w.setTitle(R.string.select_province);
        final OptionSelectWithSearchView view = new OptionSelectWithSearchView(context);
        view.setShowSideBar(false);
        view.removeSearchBar();
        view.setOnCommitListener(new OptionSelectWithSearchView.OnCommitListener() {
            @Override
            public void onCommit(Option option) {
                if (listener != null) {
                    listener.onProvinceSelected(option.getValue(), option.getLabel());
                }
                // The province window stays open beneath the city window; both are dismissed
                // together later by closeAllWindows.
                showCitySelector(parent, listener, bankId, option.getValue());
            }
        });
        // The task is handed to the view, which decides when it runs; the callback fills the same
        // view once the request returns.
        view.setLoadDataTask(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                BankDataRestClient.getInstance(context).getProvinceByBank(context, bankId, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response response, Throwable throwable) {
                        // A failure whose message contains 404 is treated as an empty list: the
                        // windows close and the unsupported-card tip appears. Any other failure
                        // shows a toast and also closes all windows.
                        if (null != response && response.getMessage().contains("404")) {
                            onReceivedList(true);
                        } else {
                            NetworkToastUtil.showResponseMessage(response, throwable, R.string.load_failed);
                            closeAllWindows();
                        }
                    }

                    @Override
                    public void onSuccess(Response response) {
                        List<Option> list = ((ListResult<Option>) response.getModel()).getList();
                        view.setFullItems(optionToCI(list));
                        // A null or empty list counts as unsupported. A non-empty list still shows
                        // the tip, this time with the wrong-branch warning.
                        onReceivedList(null == list || list.size() == 0);
                    }

                    // The tip is shown in both cases, but only the empty case closes the windows
                    // first. For a supported bank, the dialog therefore appears over the province
                    // picker.
                    private void onReceivedList(boolean empty) {
                        if (empty) {
                            closeAllWindows();
                        }
                        showTipDialog(context, empty);
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        w.setView(view);
        w.show();
        windowStack.push(w);
    }

    /**
     * unSupport picks between the unsupported-card text and the wrong-branch warning. The dialog
     * ignores back and outside touches, so its button is the only way to dismiss it, and the click
     * is passed to SensorsDataAutoTrackHelper after dismissal.
     */
    public static void showTipDialog(Context context, boolean unSupport) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setMessage(unSupport ? "暂不支持该卡转出，请更换其他银行卡" : "若支行信息不正确，将不会到账哦！")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Works like the province step but queries by province. A failure only shows a toast and
     * leaves the stacked windows open, and an empty result simply fills an empty list.
     */
    private static void showCitySelector(final View parent, final OnSelectListener listener, final String bankId, final String province) {
        final Context context = parent.getContext();
        final FullScreenSelectPopWindow w = new FullScreenSelectPopWindow(parent);
        w.setTitle(R.string.select_city);
        final OptionSelectWithSearchView view = new OptionSelectWithSearchView(context);
        view.setShowSideBar(false);
        view.removeSearchBar();
        view.setOnCommitListener(new OptionSelectWithSearchView.OnCommitListener() {
            @Override
            public void onCommit(Option option) {
                if (listener != null) {
                    listener.onCitySelected(option.getValue(), option.getLabel());
                }
                // The committed city's value becomes the query key for the branch step.
                showBranchSelector(parent, listener, bankId, option.getValue());
            }
        });
        view.setLoadDataTask(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                BankDataRestClient.getInstance(context).getCityByBankProvince(context, bankId, province, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response response, Throwable throwable) {
                        NetworkToastUtil.showResponseMessage(response, throwable, R.string.load_failed);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        ListResult<Option> result = (ListResult<Option>) response.getModel();
                        view.setFullItems(optionToCI(result.getList()));
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        w.setView(view);
        w.show();
        windowStack.push(w);
    }

    /**
     * Converts options into searchable items; a null list gives an empty list. The keyword joins
     * the label and its pinyin with a bar, so a label L with pinyin P gives "L|P" and a search can
     * match either form.
     */
    private static List<ClassifiedItem> optionToCI(List<Option> list) {
        List<ClassifiedItem> items = new ArrayList<ClassifiedItem>();
        if (list == null) {
            return items;
        }
        for (Option option : list) {
            ClassifiedItem ci = new ClassifiedItem();
            ci.setObj(option);
            ci.setLabel(option.getLabel());
            ci.setValue(option.getValue());
            String py = PinyinUtils.hanziToPinyinArrWithoutPhonetic(option.getLabel(), "");
            ci.setKeyword(option.getLabel() + "|" + py);
            items.add(ci);
        }
        return items;
    }

    /**
     * Unlike the province and city steps, this step keeps the search bar.
     */
    private static void showBranchSelector(final View parent, final OnSelectListener listener, final String bankId, final String city) {
        final Context context = parent.getContext();
        final FullScreenSelectPopWindow w = new FullScreenSelectPopWindow(parent);
        w.setTitle(R.string.select_branch);
        final OptionSelectWithSearchView view = new OptionSelectWithSearchView(context);
        view.setShowSideBar(false);
        view.setOnCommitListener(new OptionSelectWithSearchView.OnCommitListener() {
            @Override
            public void onCommit(Option option) {
                // Dismisses the whole chain before notifying. The branch option's value arrives in
                // the listener parameter named bankId.
                closeAllWindows();
                if (listener != null) {
                    listener.onBankBranchSelected(option.getValue(), option.getLabel());
                }
            }
        });
        view.setLoadDataTask(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                BankDataRestClient.getInstance(context).getBranchByBankCity(context, bankId, city, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response response, Throwable throwable) {
                        NetworkToastUtil.showResponseMessage(response, throwable, R.string.load_failed);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        ListResult<Option> result = (ListResult<Option>) response.getModel();
                        view.setFullItems(optionToCI(result.getList()));
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        w.setView(view);
        w.show();
        windowStack.push(w);
    }

    /**
     * Shared across all picker calls. Windows are pushed in the order they open and popped newest
     * first, and only closeAllWindows empties the stack.
     */
    private static final Stack<PopupWindow> windowStack = new Stack<>();

    /**
     * Pops every entry and dismisses only those still showing, so the stack ends empty even when
     * the user has already closed some windows.
     */
    private static void closeAllWindows() {
        while (!windowStack.empty()) {
            PopupWindow window = windowStack.pop();
            if (null != window && window.isShowing()) {
                window.dismiss();
            }
        }
    }

    public static interface OnSelectListener {
        void onProvinceSelected(String province, String provinceName);

        void onCitySelected(String city, String cityName);

        void onBankBranchSelected(String bankId, String bankName);
    }
}
