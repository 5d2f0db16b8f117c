/*
 * Shows a report detail page in the JS bridge web view and lets the user copy, confirm or dispute
 * the report. init reads the report code, URL, source type and request code from the intent and
 * loads the page. It then asks the server for copy permission, and the answer, or a failure, leads
 * to setArgue, which lays out the buttons. A successful copy, confirm or dispute returns a
 * "backVaule" map to the caller through Router.invokeCallback under requestCode and then finishes
 * the activity. Confirm and dispute also post a JsMyBackEvent on RxBus2. The "appCommFun" bridge
 * handler lets the page close the activity or report whether its popup is open.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisguseResponse;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.GetReportCopyPermission;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.model.ReportCopyModel;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
@Route(path = "/cloudcheckcommonWeb/CommBridge")
public class CommonCloudBridgeActivity extends BaseJsCloudBridgeActivity {
    private Dialog mCopyReportDialog = null;
    /**
     * Set to true or false by the page through the "open" and "close" types of the appCommFun
     * handler.
     */
    private boolean isH5Open = false;
    /**
     * Holds the callback from the most recent appCommFun call, kept even when that call's data
     * could not be parsed.
     */
    private CallBackFunction callfuction;
    private List<CarSourceBean.DataBean> mDataBeanList;
    /**
     * These fields stay package-private so that the injector in the same package can assign them
     * directly. Their extra names match the keys that startCloudBridgeIntent puts in its bundle.
     */
    @Autowired(name = "webUrl")
    String webUrl;

    @Autowired(name = "webTitle")
    String webTitle;

    @Autowired
    String carTitle;

    @Autowired()
    String carContent;

    @Autowired()
    String imageUrl;

    @Autowired(name = "evalNo")
    String evalNo;

    @Autowired(name = "reportNo")
    String reportNo;

    /**
     * This is -1 when the activity is launched through startCloudBridgeIntent without a bean, and
     * 0 when the extra is missing.
     */
    @Autowired(name = "serviceType")
    int serviceType;
    @Autowired
    int flagConfig;
    @Autowired
    boolean isReadConfig;

    @Autowired
    boolean isShowToolBar;

    @Autowired
    boolean isShowBottomBtn;
    /**
     * init overwrites this with the raw extra, which may be null. Only the value "1" changes
     * behaviour, because it selects a different confirm endpoint.
     */
    private String sourceType = "";
    /**
     * Resets the stored "backVaule" preference to an empty string, then reads the report extras
     * before initConfig runs, because initConfig checks mReportCode and setArgue reads
     * isToBeConfirmed. The page that loads is reportURL, not the injected webUrl. cameraInit
     * registers the bridge handler after the permission request has started.
     */
    @Override
    protected void init() {
        super.init();
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "backVaule", "");
        isToBeConfirmed = getIntent().getBooleanExtra("isToBeConfirmed",false);
        mReportCode = getIntent().getStringExtra("mReportCode");
        reportURL = getIntent().getStringExtra("reportURL");
        sourceType = getIntent().getStringExtra("sourceType");
        // Defaults to 0. Every Router.invokeCallback result below is sent under this code.
        requestCode = getIntent().getIntExtra("requestCode",0);
        setToolBarVisible(true);
        setToolBarTitle("报告详情页");
        setWebViewURL(reportURL);
        initConfig();
        cameraInit();
    }

    /**
     * This action is enabled only when setArgue offers copying. On success it hands the new report
     * code from getData back as "reportCode" with backVaule "copyReport", then finishes. A null
     * result does nothing, and a failure shows the server message.
     */
    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightText();

        if (TextUtils.isEmpty(mReportCode)) {
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        ReportCopyModel.getInstance().getShop(this, mReportCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object result) {
                GoCopyReport copyResponse = (GoCopyReport) result;
                if (copyResponse != null) {
                    Map<String,Object> host = new HashMap<>();
                    host.put("backVaule","copyReport");
                    host.put("reportCode",copyResponse.getData());
                    Router.invokeCallback(requestCode, host);
                    finish();
                }
            }

            @Override
            public void onCallBackFailure(String msg) {
                Toast.makeText(CommonCloudBridgeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Injection must come before super.onCreate so that the annotated fields are already filled
     * when the base class's creation logic runs. The calls on either side time the create step for
     * instrumentation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The key under which results go back through Router.invokeCallback.
     */
    private int requestCode;
    /**
     * When true, the bottom confirm and dispute bar is shown and copying is never offered.
     */
    private boolean isToBeConfirmed;
    private String mReportCode;
    /**
     * 1 means the report may be copied. It stays 0 when the permission call fails.
     */
    private  int reportCopy;
    private  int choosePurpose;
    private String reportURL;
    //获取报告复制权限后设置底部按钮及右上角按钮；
    private void initConfig() {
         if (TextUtils.isEmpty(mReportCode)) {
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        ReportCopyModel.getInstance().getReportCopyPermission(this, mReportCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object result) {
                GetReportCopyPermission.GetReportCopyData data = (GetReportCopyPermission.GetReportCopyData) result;
                // A null payload leaves reportCopy and choosePurpose unchanged and does not call
                // setArgue.
                if (data != null) {
                    reportCopy = data.getReportCopy();
                    choosePurpose = data.getChoosePurpose();
                    setArgue();
                }
            }
            @Override
            public void onCallBackFailure(String msg) {
                // 接口失败，视为不可以复制报告，0普通，1,可以复制
                setArgue();
            }
        });
    }

    /**
     * Chooses the layout from isToBeConfirmed and reportCopy and wires the dispute and confirm
     * buttons. For example, isToBeConfirmed=false with reportCopy=1 hides the bar and shows
     * "复制报告". isToBeConfirmed=true shows the bar, adds the margin and disables the right view
     * whatever the value of reportCopy. isToBeConfirmed=false with reportCopy=0 hides both.
     */
    private void setArgue() {
        if (isToBeConfirmed) {
            reportBottomLl.setVisibility(View.VISIBLE);
            // Copies the web view's current layout params and adds a 48dp bottom margin so that
            // the bar does not cover the page's bottom. Running this again sets the same margin,
            // not a doubled one.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(JsBridgeWebView.getLayoutParams());
            params.setMargins(0, 0, 0, DeviceUtils.dp2px(this, 48));
            JsBridgeWebView.setLayoutParams(params);
        } else {
            reportBottomLl.setVisibility(View.GONE);
        }

        if (!isToBeConfirmed && reportCopy == 1) {   //可以复制  //isToBeConfirmed---待确认报告；
            setRightViewStatus(true);
            setToolbarRightTvText("复制报告");
        } else {
            setRightViewStatus(false);
        }

        // The listeners are attached even when the bar is hidden. Tapping dispute first loads the
        // conflict labels and then opens the reason dialog.
        reportPutargue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                getConflictTabs();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Confirming takes two steps: this tap opens a confirmation dialog, and only its "确认"
        // button sends the request. Its cancel listener does only instrumentation.
        reportComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                DialogUtils.showMessageDialog(CommonCloudBridgeActivity.this, "", "已确认报告信息？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        try {
                            String api;
                            // "1".equals also covers a null sourceType, which falls through to the
                            // label-check confirm endpoint.
                            if("1".equals(sourceType)){
                                api = getString(R.string.yizhihuan_confirmReport);
                            }else{
                                api = getString(R.string.check_lable_report_comfirm);
                            }
                            JSONObject params = new JSONObject();
                            params.put("reportCode",mReportCode);
                            // Runs without the loading indicator, unlike the dispute requests.
                            RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(false)
                                    .newRetrofitClient()
                                    .postJsonObject(api, params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                        @Override
                                        public void onSucceess(ResponseBody data) {
                                            try {
                                                // Decodes the body with the platform default charset
                                                // before Gson parses it.
                                                String json = new String(data.bytes());
                                                DisguseResponse response = new Gson().fromJson(json,DisguseResponse.class);
                                                // Only the string code "200" counts as success. Any
                                                // other code shows the server's message. A null
                                                // parse result, such as from an empty body, shows
                                                // nothing.
                                                if(response != null && "200".equals(response.getCode())){
                                                    //通知
                                                    JsMyBackEvent event  = new JsMyBackEvent(113,null);
                                                    // PageType 4 marks a confirmation. The dispute path
                                                    // posts the same event id, 113, with PageType 2.
                                                    event.PageType = 4;
                                                    RxBus2.get().post(event);

                                                    // Tells the launching screen, under requestCode,
                                                    // that the report was confirmed, before the activity
                                                    // finishes.
                                                    Map<String,Object> host = new HashMap<>();
                                                    host.put("backVaule","confirm");
                                                    Router.invokeCallback(requestCode,host);
                                                    Toast.makeText(CommonCloudBridgeActivity.this,"报告确认成功！",Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }else if(response != null){
                                                    DialogUtils.showToast(CommonCloudBridgeActivity.this,response.getMsg());
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            DialogUtils.showToast(CommonCloudBridgeActivity.this,"确认报告失败，请稍候重试!");
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(CommonCloudBridgeActivity.this,"确认报告失败，请稍候重试!");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fetches the dispute labels with labelType "0" and shows the loading indicator. A null report
     * code sends nothing and gives no feedback. A "200" response passes its data list to
     * comeUpConflict, and any other code shows the server message.
     */
    private void getConflictTabs(){
        Map<String, String> param = new HashMap<>();
        if(mReportCode != null){
            param.put("reportCode",mReportCode);
            param.put("labelType","0");
            RetrofitClinetImpl.getInstance(this)
                    .setRetrofitLoading(true)
                    .newRetrofitClient()
                    .getL(getString(R.string.check_lable_get_conflict_report_lable_api), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String json = new String(data.bytes());
                                LogComUtil.i("showGetConflictReport->",json);
                                // The anonymous TypeToken subclass captures the full response type
                                // for Gson.
                                Type type = new TypeToken<GetConflictReportLableResponse>(){}.getType();
                                GetConflictReportLableResponse response = new Gson().fromJson(json,type);
                                if(response != null && "200".equals(response.getCode())){
                                    ArrayList<GetConflictReportLableResponse.DataBean> dataBeanArrayList = response.getData();
                                    comeUpConflict(dataBeanArrayList);
                                }else if(response != null){
                                    DialogUtils.showToast(CommonCloudBridgeActivity.this,response.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                DialogUtils.showToast(CommonCloudBridgeActivity.this,"信息获取失败");
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Logs the failure message only when a throwable is present. The toast
                            // is shown in either case.
                            if(throwable != null){
                                LogComUtil.i("throwable-->","onFailure: "+throwable.getMessage());
                            }
                            DialogUtils.showToast(CommonCloudBridgeActivity.this,"信息获取失败");
                        }
                    });
        }
    }

    /**
     * Opens the dispute reason dialog over the fetched labels. The cancel and confirm listeners
     * record only instrumentation. The submission itself happens in the onSelectClick overload
     * that receives a DataBean, and the other overloads do nothing here.
     */
    private void comeUpConflict(ArrayList<GetConflictReportLableResponse.DataBean> dataBeans){
        DialogUtils.showFormMessageDialog(this, "争议原因", "争议原因", "取消", "确认", dataBeans, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new DialogUtils.ClickCallBack() {
            @Override
            public void onSelectClick(String select, String isOther, String code, TextView dialog, Dialog alertDialog) {

            }

            @Override
            public void onSelectClick(String OtherInfo, String code, String name1, String type, String number, TextView code1, Dialog dialog, Boolean isOpen) {

            }

            @Override
            public void onSelectClick(String value1, String value2, String value3, int Position, Boolean value4) {
            }

            @Override
            public void onSelectClick(String str, String str1, TextView textView, Dialog dialog) {

            }

            // str is sent as the dispute reason text, and dataBean is the chosen label. Only
            // JSONException is caught around building and sending the request.
            @Override
            public void onSelectClick(String str, String code, TextView face, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("reportCode",mReportCode);
                    JSONArray array = new JSONArray();
                    // A label with an empty name is left out. For example, an empty label name
                    // with the reason "x" sends {"reportCode":…, "selectedList":[],
                    // "disputeReason":"x"}.
                    if(!TextUtils.isEmpty(dataBean.getLabelName())){
                        JSONObject item = new JSONObject();
                        // The item's reportCode comes from the label, while the top-level one
                        // comes from mReportCode.
                        item.put("reportCode",dataBean.getReportCode());
                        item.put("labelID",dataBean.getLabelID());
                        item.put("labelTypeName",dataBean.getLabelTypeName());
                        item.put("labelName",dataBean.getLabelName());
                        item.put("labelOrder",dataBean.getLabelOrder());
                        item.put("checked",dataBean.getChecked());
                        array.put(item);
                    }
                    params.put("selectedList",array);
                    params.put("disputeReason",str);
                    LogComUtil.e("tag--",params.toString());
                    RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(true).newRetrofitClient()
                            .postJsonObject(getString(R.string.check_lable_dispute), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody data) {
                                    try {
                                        String jsonDate = new String(data.bytes());
                                        LogComUtil.i("showDosguse->",jsonDate);
                                        DisguseResponse response = new Gson().fromJson(jsonDate,DisguseResponse.class);
                                        // As with confirm, only code "200" counts as success. It
                                        // posts event 113, returns backVaule "controversy" under
                                        // requestCode and finishes. Other codes show the server
                                        // message through ToastHelper.
                                        if(response != null && "200".equals(response.getCode())){
                                            //通知
                                            JsMyBackEvent backEvent  = new JsMyBackEvent(113,null);
                                            backEvent.PageType = 2;
                                            RxBus2.get().post(backEvent);

                                            Map<String,Object> host = new HashMap<>();
                                            host.put("backVaule","controversy");
                                            Router.invokeCallback(requestCode,host);
                                            ToastHelper.getInstance().showToast("发起争议成功!");
                                            finish();
                                        }else if(response != null){
                                            ToastHelper.getInstance().showToast(response.getMsg());
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        DialogUtils.showToast(CommonCloudBridgeActivity.this,"发起争议失败，请稍候重试！");
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    DialogUtils.showToast(CommonCloudBridgeActivity.this,"发起争议失败，请稍候重试！");
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showToast(CommonCloudBridgeActivity.this,"发起争议失败，请稍候重试！");
                }
            }
        });
    }

    /**
     * Registers the "appCommFun" handler that the page calls. The "type" field selects the action:
     * "closeCwz" finishes the activity, "open" and "close" set isH5Open, and "sm", "toDetail" and
     * unknown types do nothing. Empty data is skipped, and a missing "type" raises a JSONException
     * that is only printed.
     */
    private void cameraInit() {
        JsBridgeWebView.registerHandler("appCommFun", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //H5 通知关闭页面或弹窗的打开、关闭状态
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String picStr = jsonObject.getString("type");

                        if (picStr.equals("sm")) {
                        } else if (picStr.equals("closeCwz")) {
                            finish();
                        } else if (picStr.equals("open")) {
                             isH5Open = true;
                        } else if (picStr.equals("close")) {
                            isH5Open = false;
                        } else if (picStr.equals("toDetail")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stored after the try block, so the callback is kept whatever the data was.
                callfuction = function;
            }
        });
    }

    /**
     * Launches this route with a bundle whose keys match the ones the injector reads. A null bean
     * leaves every string null and serviceType at -1. The boolean flags and isFlagConfig pass
     * through unchanged.
     */
    public static void startCloudBridgeIntent(Activity context, CloudBridgeBean bean,final boolean isReadConfig,boolean isShowToolBar,boolean isShowBottomBtn,int isFlagConfig) {
        String webURL = null;
        String title = null;
        String carTitle = null;
        String carContent = null;
        String imageURL = null;
        String evaluationNo = null;
        String reportNo = null;
        int serviceType = -1;
        if (bean != null) {
            webURL = bean.getWebURL();
            title = bean.getTitle();
            carTitle = bean.getCarTitle();
            carContent = bean.getCarContent();
            imageURL = bean.getImageURL();
            evaluationNo = bean.getEvaluationNo();
            reportNo = bean.getReportNo();
            serviceType = bean.getServiceType();
        }

        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webURL);
        bundle.putString("webTitle", title);
        // "toolbarHide" is not one of the keys the injector copies into this activity.
        bundle.putBoolean("toolbarHide",false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageURL);
        bundle.putString("evalNo",evaluationNo);
        bundle.putString("reportNo",reportNo);
        bundle.putInt("serviceType",serviceType);
        bundle.putBoolean("isReadConfig",isReadConfig);
        bundle.putBoolean("isShowToolBar",isShowToolBar);
        bundle.putBoolean("isShowBottomBtn",isShowBottomBtn);
        bundle.putInt("flagConfig",isFlagConfig);
        // The path string must match the @Route path on this class for navigation to find it.
        IntentUtil.aRouterIntent(context, "/cloudcheckcommonWeb/CommBridge", bundle);
    }

    /**
     * Reports the touch to the gesture instrumentation, then dispatches it normally and returns
     * the super result unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Records the key code for instrumentation, and the base class still decides how the key is
     * handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Brackets the restart with begin and end instrumentation calls so the tool can time it.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Times the resume in the same way, with begin before super and end after it.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Times the start step with the same begin and end pair around super.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Marks the stop for instrumentation before the base class stops. Unlike the other steps, it
     * has no end call.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
