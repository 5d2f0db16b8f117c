/*
 * Headless fragment that, once created, fetches the account's audit info and then either lets the
 * host activity continue or sends the user to authentication, bank-card binding, password setup or
 * a company-auth prompt. It finishes the activity when a step is refused or fails. getAuth runs
 * the first pass. Personal accounts without real-name auth go to an authentication screen, and
 * onActivityResult queries audit info again when that screen returns. Both paths share
 * checkHasPassword, which records isSetPassword. drawAConclusion uses that flag and
 * isAuthenticated to decide whether the activity closes.
 */
package com.lanvitor.android.sdk.wallet.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.activity.BindBankcardAuthActivity;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.utils.ToastUtil;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.ext.bean.StdResponse;

/**
 * 检测是否已经实名认证，并且设置支付密码
 */
@NBSInstrumented
public final class CheckAuthFragment extends Fragment {
    /**
     * Argument key for whether the payment password is checked as well as real-name status;
     * onCreate reads it once.
     */
    private static final String KEY_CHECK_PASSWORD_ADDITIONAL = "key_check_password_additional";
    /**
     * Dialog shown during the first audit-info query and shown again for the password query that
     * follows; onDestroy dismisses it if it is still set.
     */
    private LoadingDialog loadingDialog;
    private boolean mCheckPasswordAdditional = false;
    /**
     * Both flags start false. Only server answers or a successful password setup raise them, and
     * drawAConclusion reads them to decide whether to close the page.
     */
    private boolean isAuthenticated = false;
    private boolean isSetPassword = false;
    /**
     * Request code for the authentication screen; onActivityResult ignores every other code.
     */
    private static final int REQUEST_CODE_AUTHENTICATE = 301;
    /**
     * True only while the audit-info query started by onActivityResult is pending; getAuth returns
     * at once while it is set.
     */
    private boolean mIsGettingRealNameInfo;
    /**
     * Cancel callback passed to the business bind-card page; cancelling there closes the host
     * activity.
     */
    private SearchManager.OnCancelListener mCancelListener = new SearchManager.OnCancelListener() {
        @Override
        public void onCancel() {
            finishActivity();
        }
    };


    /**
     * 工厂方法
     *
     * @param checkPasswordAdditional 是否在检测实名认证的时候，也检测支付密码设置情况
     * @return 实例
     */
    public static CheckAuthFragment newFragment(boolean checkPasswordAdditional) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_CHECK_PASSWORD_ADDITIONAL, checkPasswordAdditional);
        CheckAuthFragment fragment = new CheckAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    @SuppressWarnings("all")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is built (the method returns null); the fragment works only through dialogs,
        // other screens and the host activity.
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return null;
    }

    @Override
    @SuppressWarnings("all")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are not null-checked, so the fragment must be built with newFragment.
        Bundle args = getArguments();
        mCheckPasswordAdditional = args.getBoolean(KEY_CHECK_PASSWORD_ADDITIONAL);
        // The check starts in onCreate, before any view exists, so the host activity must already
        // be attached.
        getAuth();
    }

    /**
     * Asks the payment client whether a password is set, reading the r_code flag from the JSON
     * data. If a password exists, the callback gets true at once. If not, a set-password prompt is
     * shown over the activity's content view, and the callback gets true only after setup
     * succeeds. A network failure, a failed setup or the prompt's runnable each close the
     * activity. The callback may be null when the caller needs no follow-up.
     */
    private void checkHasPassword(final OnResultListener<Boolean> callback) {
        // The activity is captured once at call time and used by the failure paths below; the
        // success path re-reads it instead and stops if it is gone.
        final Activity activity = getLifecycleActivity();

        MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(Response response, Throwable t) {

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                NetworkToastUtil.showResponseMessage(response, t, "网路异常");
                activity.finish();
            }

            @Override
            public void onSuccess(Response response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                JSONObject jsonObject = (JSONObject) response.getData();
                // A missing r_code reads as false, which is treated as no password set.
                isSetPassword = jsonObject.optBoolean("r_code");
                if (!isSetPassword) {
                    if (getLifecycleActivity() == null) {
                        return;
                    }
                    PasswordHelper.showSetPassWord(getLifecycleActivity().findViewById(android.R.id.content), new PasswordHelper.OnResultListener() {
                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                callback.onSuccess(true);
                            }

                            // The flag is raised after the callback runs, so a callback that reads
                            // isSetPassword still sees false.
                            isSetPassword = true;
                        }

                        @Override
                        public void onFailed() {
                            activity.finish();
                        }
                    }, new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            activity.finish();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                }
            }
        });
    }

    /**
     * First-pass decision. It shows the loading dialog, loads audit info, then branches. Personal
     * accounts go by real-name status; company accounts go by the company-auth, new-auth and
     * operate-auth flags. It returns at once while the follow-up query from onActivityResult is
     * running, so two checks never overlap.
     */
    private void getAuth() {
        if (mIsGettingRealNameInfo) {
            return;
        }
        final Activity activity = getLifecycleActivity();


        // The dialog is built from the activity captured here, so getAuth must run while the
        // fragment is attached.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();

        ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
            @Override
            public void onResponse(Call<StdResponse<AuditInfo>> call, retrofit2.Response<StdResponse<AuditInfo>> response) {
                super.onResponse(call, response);

                loadingDialog.dismiss();

                // An empty body is routed to onFailure, which shows the generic error toast and
                // closes the activity.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                final AuditInfo auditInfo = response.body().getData();

                // Personal-account path.
                if (!auditInfo.isCompanyType()) {
                    AuditInfo.PersonRealNameState personRealNameState = auditInfo.personRealNameState;

                    // Without a personal state nothing happens, and the activity stays open.
                    if (personRealNameState == null) {
                        return;
                    }

                    if (personRealNameState.hasPersonAuth()) {
                        isAuthenticated = true;

                        // Authenticated, so only the password check remains, and only when the
                        // flag asks for it. checkHasPassword closes the activity itself on
                        // failure, so no callback is passed.
                        if (mCheckPasswordAdditional) {
                            loadingDialog.show();
                            checkHasPassword(null);
                        }
                        return;
                    }

                    // Not authenticated: open the authentication screen for a result, and
                    // onActivityResult carries on from there.
                    isAuthenticated = false;
                    final FragmentActivity fragmentActivity = getLifecycleActivity();
                    if (fragmentActivity != null) {
                        startActivityForResult(new Intent(fragmentActivity, BindBankcardAuthActivity.class), REQUEST_CODE_AUTHENTICATE);
                    }

                    return;
                }

                // Company-account path. A missing business state leaves the activity open with no
                // action.
                if (auditInfo.businessRealNameState == null) {

                    return;
                }

                // Company auth is pending or shop auth is unfinished, so the user is asked to
                // complete company auth. Either button dismisses the dialog and closes the
                // activity; the confirm button first routes to toShopAuthUrl.
                if (auditInfo.needCompanyAuth() || auditInfo.isNotShopAuthCompleted()) {

                    ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                    confirmDialog.setConfirmTitle("企业认证");
                    confirmDialog.setMessage("请先完成企业认证");
                    confirmDialog.setLeftButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            confirmDialog.dismiss();
                            finishActivity();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    confirmDialog.setRightButton("去企业认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            confirmDialog.dismiss();
                            // Routing uses the captured activity before finishActivity closes it.
                            Router.start(activity, auditInfo.businessRealNameState.toShopAuthUrl);
                            finishActivity();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    confirmDialog.show();


                    return;
                }

                // New-auth company accounts. When the SDK config says a bank card is not required,
                // the check ends here and the activity stays open. Otherwise the password must be
                // in place before the card state is checked.
                if (auditInfo.hasNewAuth()) {
                    if (!WalletSdk.getConfig().isBandCardNecessary()) {
                        return;
                    }
                    checkHasPassword(new OnResultListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            AuditInfo.BusinessRealNameState businessRealNameState = auditInfo.businessRealNameState;
                            if (businessRealNameState == null) {
                                finishActivity();
                                return;
                            }


                            // Auth types 1 and 2 both send accounts whose hasCard is not 1 to the
                            // bind-card page. Type 1 passes status 0 and type 2 passes the company
                            // bind-card status. Any other type closes the activity.
                            if (businessRealNameState.authType == 1) {
                                if (auditInfo.hasCard() != 1) {
                                    PayUtils.gotoBusinessBindCardPage(getLifecycleActivity(), 0, mCancelListener);
                                    return;
                                }
                            } else if (businessRealNameState.authType == 2) {
                                if (auditInfo.hasCard() != 1) {
                                    PayUtils.gotoBusinessBindCardPage(getLifecycleActivity(), auditInfo.getCompanyBindCardStatus(), mCancelListener);
                                    return;
                                }
                            } else {
                                finishActivity();
                                return;
                            }

                            // With a card bound, innerInState must equal 1. Any other value shows
                            // the under-review toast and closes; when it is 1, the activity stays
                            // open.
                            if (auditInfo.innerInState != 1) {
                                ToastUtil.show("钱包开通审核中");
                                finishActivity();
                                return;
                            }


                        }

                        // checkHasPassword never calls onFailure; its failures close the activity
                        // directly.
                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
                } else {
                    // Not a new-auth account. With operate permission, the business protocol route
                    // opens when one is given, and the activity stays open either way. Without
                    // permission, a no-permission toast is shown and the activity closes.
                    if (auditInfo.hasOperateAuth()) {
                        String businessProtocol = auditInfo.getBusinessProtocol();
                        if (!TextUtils.isEmpty(businessProtocol)) {
                            Router.start(activity, businessProtocol);
                        }
                    } else {
                        ToastUtil.show("您暂无操作权限");
                        finishActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtil.show("很抱歉，系统在开小差，请稍后再试～");
                activity.finish();
            }
        });
    }

    @Override
    @SuppressWarnings("all")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AUTHENTICATE) {
            if (!isAuthenticated || (mCheckPasswordAdditional && !isSetPassword)) {
                final Activity activity = getLifecycleActivity();
                // A local dialog, separate from the field that onDestroy dismisses.
                final LoadingDialog loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
                // Blocks getAuth until this query answers or fails.
                mIsGettingRealNameInfo = true;
                ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
                    @Override
                    public void onResponse(Call<StdResponse<AuditInfo>> call, retrofit2.Response<StdResponse<AuditInfo>> response) {
                        super.onResponse(call, response);
                        loadingDialog.dismiss();
                        mIsGettingRealNameInfo = false;
                        if (response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        AuditInfo authenticationResponse = response.body().getData();
                        // Now authenticated. If a password is required and not yet set, it is
                        // queried; otherwise nothing more runs and the page stays open.
                        if (authenticationResponse.isAuthenticated()) {
                            isAuthenticated = true;
                            if (mCheckPasswordAdditional && !isSetPassword) {
                                loadingDialog.show();
                                //判断是否已经设置支付密码
                                MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
                                    @Override
                                    public void onFailure(Response response, Throwable t) {

                                        loadingDialog.dismiss();
                                        // isSetPassword is still false here, so this closes the
                                        // page when a password is required.
                                        drawAConclusion();
                                    }

                                    @Override
                                    public void onSuccess(Response response) {
                                        loadingDialog.dismiss();
                                        JSONObject jsonObject = (JSONObject) response.getData();
                                        isSetPassword = jsonObject.optBoolean("r_code");

                                        if (mCheckPasswordAdditional) {
                                            // No password yet: prompt for one. Success only raises
                                            // isSetPassword, and failure closes the activity.
                                            if (!isSetPassword) {
                                                PasswordHelper.showSetPassWord(activity.findViewById(android.R.id.content), new PasswordHelper.OnResultListener() {
                                                    @Override
                                                    public void onSuccess() {

                                                        isSetPassword = true;
                                                    }

                                                    @Override
                                                    public void onFailed() {

                                                        activity.finish();
                                                    }
                                                });
                                            }
                                        } else {
                                            drawAConclusion();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Still not authenticated, so drawAConclusion closes the page.
                            drawAConclusion();
                        }
                    }

                    @Override
                    public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {

                        loadingDialog.dismiss();
                        mIsGettingRealNameInfo = false;
                        // The flags were unmet on entry and nothing changed them, so this closes
                        // the page.
                        drawAConclusion();
                    }
                });
            }
        }
    }

    @Override
    @SuppressWarnings("all")
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the field dialog if the fragment is destroyed while a request is still
        // pending.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes the host activity if it is still attached; does nothing once the fragment is
     * detached.
     */
    private void finishActivity() {
        final Activity activity = getLifecycleActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    // 未认证，或需要支付密码却未设置时，关闭页面
    private void drawAConclusion() {
        if (!isAuthenticated || (mCheckPasswordAdditional && !isSetPassword)) {
            Activity activity = getLifecycleActivity();
            // The activity is null when the fragment is no longer attached, and then nothing is
            // closed.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Same tracking calls as the package's base class, repeated here because this fragment extends
     * Fragment directly.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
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
        // Session begin and end calls wrap super.onResume; keep them paired around it in this
        // order.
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
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    /**
     * Returns null when the fragment is not attached; finishActivity and drawAConclusion check for
     * that.
     */
    private FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
