/*
 * Shows a dialog that assembles a share form from delegates chosen by the share type in its
 * arguments, then runs them through a ShareDelegateChain when the confirm text is tapped. A sender
 * search delegate always comes first. Image, text or both follow for the IMG, TXT and TXT_AND_IMG
 * types, and those types also insert a receiver search delegate at index 1. When the chain
 * succeeds with more than one markdown item, the items are sent to the receiver's mobile number
 * through NoticeManager; otherwise the dialog simply closes. Both the success path and the failure
 * path report the sender's chosen staff entry to the ConfirmListener.
 */
package com.lanvitor.watchdog.service.share;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.plugincenter.component_lib.util.CollectionUtils;
import com.lanvitor.plugincenter.component_lib.widget.LoadingDialog;
import com.lanvitor.plugincenter.engine_lib.callback.INoticeCallback;
import com.lanvitor.plugincenter.engine_lib.entity.MarkDownEditBean;
import com.lanvitor.plugincenter.engine_lib.entity.NoticeStaffBean;
import com.lanvitor.plugincenter.engine_lib.notice.NoticeManager;
import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.share.delegate.ShareDelegate;
import com.lanvitor.watchdog.service.share.delegate.ShareDelegateChain;
import com.lanvitor.watchdog.service.share.delegate.ShareImgDelegate;
import com.lanvitor.watchdog.service.share.delegate.ShareInputDelegate;
import com.lanvitor.watchdog.service.share.delegate.ShareSearchDelegate;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ShareFragment extends DialogFragment {
    public static final String TAG = "ShareFragment";
    /**
     * Bundle key under which getInstance stores the parcelable ShareStart that initData reads
     * back.
     */
    private static final String KEY_DATA = "data";

    private ViewGroup container;
    private TextView confirmTxt;
    private TextView titleTxt;
    private View rootView;
    private LoadingDialog loadingDialog;
    /**
     * Built at the end of initData and started on each confirm tap.
     */
    private ShareDelegateChain shareDelegateChain;
    /**
     * Stays null for share types with no notice step; noticeByMobile checks for that before using
     * it.
     */
    private ShareSearchDelegate receiverDelegate;
    private ShareSearchDelegate senderDelegate;
    private ConfirmListener confirmListener;

    public ShareFragment() {
    }

    /**
     * Fragment arguments survive recreation, so the share data is passed through them rather than
     * through a field.
     */
    public static ShareFragment getInstance(ShareStart param) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DATA, param);
        fragment.setArguments(args);
        return fragment;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the Material alert dialog theme on API 21 and above and the Holo theme otherwise,
        // both without a title bar, since the layout has its own title view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // A view kept from an earlier creation is returned as it is, so initData and the delegate
        // chain are not rebuilt when the view is requested again.
        if (rootView != null) {
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.plugin_fragment_share, container, false);
        // initView must run first, because initListener and initData use the views it looks up.
        initView();
        initListener();
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    private void initView() {
        container = rootView.findViewById(R.id.component_fragment_share_container);
        confirmTxt = rootView.findViewById(R.id.component_fragment_share_confirm_txt);
        titleTxt = rootView.findViewById(R.id.component_fragment_share_title);
    }

    private void initListener() {
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                onConfirm();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        // With no arguments or no share data there is nothing to show, so the dialog closes at
        // once.
        if (bundle == null) {
            dismiss();
            return;
        }
        ShareStart shareData = bundle.getParcelable(KEY_DATA);
        if (shareData == null) {
            dismiss();
            return;
        }
        String shareType = shareData.getShareType();
        // An empty type falls back to NORMAL, which matches no case below. Only the sender
        // delegate is then shown, and needNotice becomes false.
        if (TextUtils.isEmpty(shareType)) {
            shareType = "NORMAL";
        }
        titleTxt.setText(TextUtils.isEmpty(shareData.getShareTitle()) ?
                getString(R.string.component_share_title) : shareData.getShareTitle());
        List<ShareDelegate> delegateList = new ArrayList<>();
        senderDelegate = buildShareSearchDelegate(getString(R.string.component_share_sender), "SENDER");
        delegateList.add(senderDelegate);
        boolean needNotice = true;
        switch (shareType) {
            case "IMG":
                delegateList.add(buildShareImgDelegate(shareData.getImageTitle(), shareData.getImageLocalList()));
                break;
            case "TXT":
                delegateList.add(buildShareInputDelegate(shareData.getTxtTitle(), shareData.getTxtContent()));
                break;
            case "TXT_AND_IMG":
                delegateList.add(buildShareInputDelegate(shareData.getTxtTitle(), shareData.getTxtContent()));
                delegateList.add(buildShareImgDelegate(shareData.getImageTitle(), shareData.getImageLocalList()));
                break;
            default:
                needNotice = false;
                break;
        }

        if (needNotice) {
            receiverDelegate = buildShareSearchDelegate(
                    getString(R.string.component_share_receiver), "RECEIVER");
            // Inserting at index 1 places the receiver right after the sender. For example,
            // TXT_AND_IMG yields sender, receiver, input, image.
            delegateList.add(1, receiverDelegate);
        }
        // Each delegate adds its view to the container in list order, so the views appear in the
        // same order as the list handed to the chain.
        for (ShareDelegate delegate : delegateList) {
            delegate.buildContentView(container);
        }
        shareDelegateChain = new ShareDelegateChain(delegateList,
                new ShareDelegateChain.ResultCallback() {
                    @Override
                    public void onSuccess(List<MarkDownEditBean> list) {
                        // A null, empty or single-item result needs no notice and closes with no
                        // message; two or more items go to noticeByMobile.
                        if (CollectionUtils.isEmpty(list)
                                || list.size() == 1) {
                            onConfirmSuccess("");
                        } else {
                            noticeByMobile(list);
                        }
                    }

                    @Override
                    public void onProgress(String progressMsg) {
                        onConfirmProgress(progressMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        onConfirmFailed(errorMsg);
                    }
                });
    }

    /**
     * The from string, SENDER or RECEIVER, goes to the delegate constructor, and the title is set
     * afterwards.
     */
    private ShareSearchDelegate buildShareSearchDelegate(String title, String from) {
        ShareSearchDelegate delegate = new ShareSearchDelegate(from);
        delegate.setTitle(title);
        return delegate;
    }

    private ShareInputDelegate buildShareInputDelegate(String title, String content) {
        ShareInputDelegate delegate = new ShareInputDelegate();
        delegate.setTitle(title);
        delegate.setContent(content);
        return delegate;
    }

    private ShareImgDelegate buildShareImgDelegate(String title, List<String> imgList) {
        ShareImgDelegate delegate = new ShareImgDelegate();
        delegate.setTitle(title);
        delegate.setImageLocalList(imgList);
        return delegate;
    }

    /**
     * Unlike the success path, failure does not dismiss the dialog, but it still notifies the
     * listener.
     */
    private void onConfirmFailed(String errorMsg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToastShort(errorMsg);
        if (confirmListener != null) {
            confirmListener.onFinish(senderDelegate.getTargetStaffBean());
        }
    }

    private void onConfirmProgress(String progressMsg) {
        // The loading dialog is created on the first progress message and reused for later ones,
        // including the notice step.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showLoading(progressMsg);
    }

    private void onConfirmSuccess(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // An empty message, as passed when no notice was sent, shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
        // The listener is called only after dismiss has been requested.
        dismiss();
        if (confirmListener != null) {
            confirmListener.onFinish(senderDelegate.getTargetStaffBean());
        }
    }


    /**
     * 分享操作
     */
    private void onConfirm() {
        shareDelegateChain.start();
    }

    private void noticeByMobile(List<MarkDownEditBean> data) {
        // A missing receiver stops here with a toast; the listener is not called and the dialog
        // stays open.
        if (receiverDelegate == null
                || receiverDelegate.getTargetStaffBean() == null) {
            showToastShort("填写接收人");
            return;
        }
        onConfirmProgress("通知中");
        // The receiver's mobile number is the notice target, and the markdown items from the chain
        // form the body.
        NoticeManager.getInstance().noticeWithMarkdown(receiverDelegate.getTargetStaffBean().getMobile(),
                getString(R.string.component_share_notice_title), data, new INoticeCallback() {
                    @Override
                    public void onNoticeSuccess() {
                        Log.i(TAG, "noticeByMobile onSucceed data ");
                        onConfirmSuccess("发送成功");
                    }

                    @Override
                    public void onNoticeFailed(String errorCode, String errorMsg) {
                        Log.e(TAG, "noticeByMobile errorCode=" + errorCode + "; errorMsg=" + errorMsg);
                        onConfirmFailed("通知失败");
                    }
                });
    }

    private void showToastShort(String msg) {
        Toast.makeText(getLifecycleActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        // Instrumentation begin and end calls bracket the super call.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Receives the sender search delegate's chosen staff entry when a confirm attempt finishes,
     * whether it succeeded or failed.
     */
    public interface ConfirmListener {
        void onFinish(NoticeStaffBean staffBean);
    }

}
