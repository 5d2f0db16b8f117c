package com.velvimex.socialdetection.checks.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.NewBaseBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.BasicCheckEvent;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.fragment.PreviewFragment;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
import com.velvimex.socialdetection.checks.utils.InteriorUploadUtils;
import com.velvimex.socialdetection.checks.utils.RingCarUploadUtils;
import com.velvimex.socialdetection.checks.utils.SocialDetectionPhotoUiUtils;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Second-step photo entry of a detection report: save result callbacks, draft handling,
 * the preview launch, the fast-grading and car-condition label updates, and the event bus
 * handlers that route to the individual photo steps.
 */
@NBSInstrumented
public class SocialDetectionEntryPhotoActivity extends CypMvpBaseActivity<SocialDetectionPhotoContract.View, SocialDetectionPhotoPresenter> implements SocialDetectionPhotoContract.View {

    @BindView(R.id.new_car_condition_label_ll)
    LinearLayout new_car_condition_label_ll;

    private String reportCode;
    private String vType;
    private String ecuData;
    private SocialDetectionPhotoBean photoBean;
    private int requestCode;
    private String whereDraft = "";
    private boolean isBigSubmitTrue = false;
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;
    private PreviewFragment previewFragment;
    private boolean fortyFivePhotoAnalyse=false,dashBoardPhotoAnalyse=false,paintAllCheck=false,aroundPaintCheck=false;

    private List<String> fastGradingIdList;
    private MultiSelectBaseAdapter fastGradingAdapter;
    private int isEnableFirstFilmImport;

    @Override
    public void saveCloudPhotoInfoSuccess(Object bean) {
        // 501: the paint film check has changed; let the user continue or review it
        NewBaseBean bean1 = (NewBaseBean) bean;
        if (bean1 != null && "501".equals(bean1.getCode())) {
            DialogUtilsNew.secondAllFilmCloseDialog(this,"\u6f06\u819c\u68c0\u6d4b\u53d8\u66f4", getString(R.string.second_film_dialog_text), false, "\u7ee7\u7eed\u63d0\u4ea4",
                    "\u67e5\u770b\u6f06\u819c", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // Continue resubmits with first argument 0; the draft-save path uses 1
                            // for the same choice.
                            setSubmitBean(0,"\u7ee7\u7eed\u63d0\u4ea4",false);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            FilmDetectionActivity.startIntentFilmDetectionActivity(SocialDetectionEntryPhotoActivity.this, paintAllCheck, reportCode, vType,isEnableFirstFilmImport);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("isSubmit", "yes");
            map.put("reportCode", reportCode);
            map.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SUBMIT", map);
            // Marks that the final submit went through before the local drafts are cleared and the
            // page closes.
            isBigSubmitTrue = true;
            // The draft is stored per report under the draft key plus reportCode, e.g. the key
            // constant followed by "R1". Only this report's draft is emptied.
            SharedPrefersUtils.putValue(SocialDetectionEntryPhotoActivity.this, Constants.TWO_PHOTO_CHECK_DRAFT_KEY + reportCode, "");
            //clear below local data
            UploadImageUtil.getInstance().getUploadProcessData().clear();
            AccentUploadUtils.getInstance().getUploadDatasList().clear();
            AppearanceUploadUtils.getInstance().getUploadDatasList().clear();
            InteriorUploadUtils.getInstance().getUploadDatasList().clear();
            RingCarUploadUtils.getInstance().getUploadDataList().clear();
            clearPartDraft();

            Toast.makeText(SocialDetectionEntryPhotoActivity.this, "\u63d0\u4ea4\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
            Map<String, Object> returnMap = new HashMap<>();
            returnMap.put("backVaule", "two_success");
            // This returns the result to whoever opened the page through the router, matched by
            // requestCode, with backVaule set to two_success.
            Router.invokeCallback(requestCode, returnMap);
            SocialDetectionEntryPhotoActivity.this.finish();
            // This runs after finish() so the entry pages below this one are closed as well.
            startDetectionLvPage();
        }
    }

    @Override
    public void saveCloudPhotoInfoFailure(String msg) {
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("isSubmit","no");
        map.put("reportCode",reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SUBMIT", map);
        DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this,msg);
    }

    @Override
    public void saveCloudPhotoDraftInfoSuccess(Object bean) {
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("isSubmit", "yes");
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SAVE", map);
        // On a successful save, back and phone_back both close the page and tell listeners to
        // refresh.
        if ("back".equals(whereDraft)) {
            finish();
            RingCarEvent event = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
            RxBus2.get().post(event);
        } else if ("phone_back".equals(whereDraft)) {
            finish();
            RingCarEvent event = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
            RxBus2.get().post(event);
        } else if ("pause_back".equals(whereDraft)) {
            // saved while going to the background: nothing more to do
        } else if ("click_submit_btn".equals(whereDraft)) {
            // 501: the paint film check has changed; let the user continue or review it
            NewBaseBean bean1 = (NewBaseBean) bean;
            if (bean1 != null && "501".equals(bean1.getCode())) {

                DialogUtilsNew.secondAllFilmCloseDialog(this,"\u6f06\u819c\u68c0\u6d4b\u53d8\u66f4", getString(R.string.second_film_dialog_text), false, "\u7ee7\u7eed\u63d0\u4ea4",
                        "\u67e5\u770b\u6f06\u819c", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                setSubmitBean(1,"\u7ee7\u7eed\u63d0\u4ea4",false);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                FilmDetectionActivity.startIntentFilmDetectionActivity(SocialDetectionEntryPhotoActivity.this, paintAllCheck, reportCode, vType,isEnableFirstFilmImport);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
            } else {
                // The preview opens only when the report asks for it and has a non-empty preview
                // URL.
                if(photoBean!=null&&photoBean.getData()!=null&&photoBean.getData().needPreview()&&!TextUtils.isEmpty(photoBean.getData().getPreviewUrl())){
                   try{
                       // The query string is appended with "?", so the preview URL must not
                       // already carry one. For example, base plus report R1 gives
                       // base?reportCode=R1&token= with the encoded token appended after it.
                       String url=photoBean.getData().getPreviewUrl()+"?reportCode="+reportCode+"&token=";
                       String token =SharedPrefersUtils.getValue(CypAppUtils.getContext(), "token", "");
                       // The token is URL-encoded because it is placed in a query parameter. An
                       // empty token leaves the parameter empty.
                       token=token.isEmpty()?"":URLEncoder.encode(token,"utf-8");
                       url=url+token;
                       String light="";
                       if( photoBean!=null&&photoBean.getData()!=null&&photoBean.getData().getFunctions()!=null&&photoBean.getData().getFunctions().size()!=0) {
                           // The loop does not stop at the first match, so the last M_Other_Photo
                           // entry wins. A null function value is concatenated as the text "null".
                           for(int i=0;i< photoBean.getData().getFunctions().size();i++){
                               if(photoBean.getData().getFunctions().get(i).getFunctionCode().equals("M_Other_Photo")){
                                   light=""+photoBean.getData().getFunctions().get(i).getFunctionValue();
                               }
                           }
                       }
                       String remark="";
                       if( photoBean!=null&&photoBean.getData()!=null&&photoBean.getData().getAppearancePointInfos()!=null&&photoBean.getData().getAppearancePointInfos().size()!=0) {
                           // Only the first appearance point's code is passed to the preview.
                           remark= photoBean.getData().getAppearancePointInfos().get(0).getPointCode();
                       }
                       // If building the URL or the fragment throws, the exception is caught here
                       // and no preview is shown.
                       previewFragment=new PreviewFragment(url, reportCode,vType,paintAllCheck,aroundPaintCheck,fortyFivePhotoAnalyse,dashBoardPhotoAnalyse,photoBean.getData().getRejectInfo().getRejectRemark(),light,remark,photoBean.getData().getAroundMixed(),isEnableFirstFilmImport);
                       previewFragment.show(getSupportFragmentManager(), "PreviewFragment");
                   }catch (Exception e){

                   }
                }
            }
        }else {
            // Any other whereDraft value counts as a plain draft save.
            DialogUtils.showToast(this,"\u4fdd\u5b58\u8349\u7a3f\u6210\u529f!");
        }
    }

    @Override
    public void saveCloudPhotoDraftInfoFailuer(String msg) {
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("isSubmit","no");
        map.put("reportCode",reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SAVE", map);
        if ("back".equals(whereDraft)) {
            // After a failed save on back, the user must confirm leaving, because the unsaved data
            // will be lost.
            DialogUtils.showNoTitleDialog(this, "\u4fdd\u5b58\u8349\u7a3f\u5931\u8d25\uff0c\u9000\u51fa\u9875\u9762\u6570\u636e\u4e22\u5931\uff0c\n\u786e\u5b9a\u9000\u51fa\u5417\uff1f",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first button only records the click and leaves the page open.
                            NBSActionInstrumentation.onClickEventEnter(view);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            finish();
                            RingCarEvent event = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
                            RxBus2.get().post(event);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
            );
        } else if ("phone_back".equals(whereDraft)) {
            // A physical back closes the page even though the draft was not saved.
            finish();
            RingCarEvent event = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
            RxBus2.get().post(event);
            Log.e("==\u7b2c\u4e8c\u6b65\u7269\u7406back==","yes");
        } else if ("pause_back".equals(whereDraft)) {
            // When going to the background, a failed save is only logged and the user is not
            // interrupted.
            Log.e("==\u9000\u5230\u540e\u53f0==","yes");
        } else {
            DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this,msg);
        }
    }

    /**
     * Closes the detection entry pages still on the activity stack.
     */
    private void startDetectionLvPage() {
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        if (!activityStack.empty()) {
            // Every SocialDetectionEntryActivity on the stack is finished, not just the top one.
            for (int x = 0; x < activityStack.size(); x++) {
                FragmentActivity activity = (FragmentActivity) activityStack.get(x);
                if (activity instanceof SocialDetectionEntryActivity) {
                    activity.finish();
                }
            }
        }
    }

    private void initCarConditionLabel() {
        mCarConditionLabelBeanLists = new ArrayList<>();
    }

    /**
     * Replaces the car condition labels and lays them out; tapping a label opens the condition choice page.
     *
     * @param mCarConditionLabelBeanList the new labels
     */
    private void setCarConditionLabelLists(List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanList) {
        if (mCarConditionLabelBeanLists != null && mCarConditionLabelBeanLists.size() > 0) {
            mCarConditionLabelBeanLists.clear();
        }
        if (mCarConditionLabelBeanLists != null) {
            mCarConditionLabelBeanLists.addAll(mCarConditionLabelBeanList);
            // The same list instance is cleared and refilled, so the list held by the label layout
            // stays current. If initCarConditionLabel has not run, the list is null and the new
            // labels are ignored.
            UILayoutUtils.getInstance().automaticFitText(SocialDetectionEntryPhotoActivity.this, new_car_condition_label_ll, mCarConditionLabelBeanLists, R.drawable.check_conflict_tips_selected_bg,
                    Color.parseColor("#1A1A1A"), new UILayoutUtils.CallBackLableOnClickListener() {
                        @Override
                        public void labelOnClickListener(View view, int position) {
                            // The choice page opens only when isEmptyReportCode() returns true.
                            if (isEmptyReportCode()){
                                CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(SocialDetectionEntryPhotoActivity.this, reportCode);
                            }
                        }
                    });
        }
    }

    /**
     * Selects the fast grading tags that are set in the report data.
     */
    private void updateFastGradingGrid() {
        // Tag positions 0 to 3 follow a fixed order of the four tag names, and a tag counts as set
        // only when its value is 1. Names are appended to fastGradingIdList without checking for
        // duplicates, so a second call for the same data adds them again.
        if (fastGradingAdapter != null && photoBean != null && photoBean.getData().getFastGrades() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGrades = photoBean.getData().getFastGrades();
            for (int i = 0; i < fastGrades.size(); i++) {
                if (fastGrades.get(i).getTagName().equals("\u6b63\u5e38") && fastGrades.get(i).getTagValue() == 1) {
                    fastGradingAdapter.setSelection(0);
                    fastGradingIdList.add("\u6b63\u5e38");
                } else if (fastGrades.get(i).getTagName().equals("\u91cd\u5927\u4e8b\u6545") && fastGrades.get(i).getTagValue() == 1) {
                    fastGradingAdapter.setSelection(1);
                    fastGradingIdList.add("\u91cd\u5927\u4e8b\u6545");
                } else if (fastGrades.get(i).getTagName().equals("\u6ce1\u6c34") && fastGrades.get(i).getTagValue() == 1) {
                    fastGradingAdapter.setSelection(2);
                    fastGradingIdList.add("\u6ce1\u6c34");
                } else if (fastGrades.get(i).getTagName().equals("\u706b\u70e7") && fastGrades.get(i).getTagValue() == 1) {
                    fastGradingAdapter.setSelection(3);
                    fastGradingIdList.add("\u706b\u70e7");
                }
            }
        }
    }

    /**
     * Stores the ECU data once the ECU step has finished.
     *
     * @param event
     */
    @Subscribe
    public void onBasicCheckEvent(BasicCheckEvent event) {
        // Only the ECU-finished flag is handled. The ECU data is stored both here and in the
        // report bean before the ECU section is redrawn.
        if(event!=null&&event.getId()!=null&&event.getId() == FlagBase.ECU_FINISHED_FLAG) {
            ecuData=event.getEcuData();
            photoBean.getData().setEcuData(ecuData);
            initEcu();
        }
    }

    /**
     * Handles label updates, submit requests, preview reloads and jumps to the single steps.
     *
     * @param event
     */
    @Subscribe
    public void onRxBusDefectEvent(RxBusDefectEvent event) {
        // 50004 carries the new car-condition labels. An empty or null list hides the label row
        // and clears the labels in the report.
        if (event != null && event.getId() != null && event.getId() == 50004) {
            ArrayList<GetConflictReportLableResponse.DataBean> carConditionTabsList = event.getCarConditionTabsList();
            if (carConditionTabsList != null && carConditionTabsList.size() > 0) {
                setCarConditionLabelLists(carConditionTabsList);
                photoBean.getData().setLabels(carConditionTabsList);
                SocialDetectionPhotoUiUtils.setUpdateCarConditionLabel(photoBean, true);
                }else {
                    // All views are removed as well as hidden, so stale labels do not reappear
                    // when the row is shown again.
                    new_car_condition_label_ll.removeAllViews();
                    new_car_condition_label_ll.setVisibility(View.GONE);
                    photoBean.getData().getLabels().clear();
                    SocialDetectionPhotoUiUtils.setUpdateCarConditionLabel(photoBean, false);
                }
        } else if (event != null && event.getId() != null && event.getId() == 50005) {
            // 50005 starts a submit with first argument 0 and an empty text.
            setSubmitBean(0, "", true);
        } else if (event != null && event.getId() != null && event.getId() == 50006) {
            // 50006 through 50020 and 50027 each jump to a single step, passing true.
            jumpRingCarUseLeftPhoto(true);
        } else if (event != null && event.getId() != null && event.getId() == 10066) {
            // 10066 reloads the preview only while the fragment is attached; otherwise it is
            // ignored.
            if (previewFragment != null && previewFragment.isAdded()) {
                previewFragment.reload();
            }
        }  else if (event != null && event.getId() != null && event.getId() == 50007) {
            jumpCarPhotoInfo(true);
        } else if (event != null && event.getId() != null && event.getId() == 50027) {
            jumpCarPhotoInfoFirst(true);
        } else if (event != null && event.getId() != null && event.getId() == 50008) {
            jumpConfigurationAndFaultSelection(true);
        } else if (event != null && event.getId() != null && event.getId() == 50009) {
            jumpECU(true);
        } else if (event != null && event.getId() != null && event.getId() == 50010) {
            jumpProcessPhoto(true);
        } else if (event != null && event.getId() != null && event.getId() == 50011) {
            jumpCarPhoto(true);
        } else if (event != null && event.getId() != null && event.getId() == 50012) {
            jumpVideo(true);
        } else if (event != null && event.getId() != null && event.getId() == 50013) {
            jumpOther(true);
        } else if (event != null && event.getId() != null && event.getId() == 50014) {
            jumpPower(true);
        } else if (event != null && event.getId() != null && event.getId() == 50015) {
            jumpWaterCheck(true);
        } else if (event != null && event.getId() != null && event.getId() == 50016) {
            jumpFireCheck(true);
        } else if (event != null && event.getId() != null && event.getId() == 50017) {
            jumpDefecter(true);
        } else if (event != null && event.getId() != null && event.getId() == 50018) {
            jumpAppearance(true);
        } else if (event != null && event.getId() != null && event.getId() == 50019) {
            jumpInterior(true);
        } else if (event != null && event.getId() != null && event.getId() == 50020) {
            jumpFilm(true);
        }
    }

}
