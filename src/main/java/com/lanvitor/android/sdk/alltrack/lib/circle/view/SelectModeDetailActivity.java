/*
 * Shows the tracking details of one page or UI element picked in select mode and lets the user
 * save it under an event name. showDetail passes the picked list and a position; onCreate takes
 * that entry as the current target and calls either getPageTrackInfo or setElement. The View,
 * Location and Same buttons switch the current target between the View and ViewGroup entries of
 * the list. Each switch sends a show request whose reply fills the chart, the name fields and
 * mEventId, and turns the save button back on. Saving sends a create request built from the same
 * shared base body and current target, then closes the screen on success.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bonree.sdk.agent.engine.external.ActivityInfo;
import com.bonree.sdk.agent.engine.external.MethodInfo;
import com.bonree.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.sdk.alltrack.lib.R;
import com.lanvitor.android.sdk.alltrack.lib.circle.SccCircle;
import com.lanvitor.android.sdk.alltrack.lib.circle.entry.ChartBean;
import com.lanvitor.android.sdk.alltrack.lib.circle.entry.SelectModeInfo;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.BaseResponse;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.CallService;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.BaseInfoBody;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.CreateElementBody;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.CreatePageBody;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.ElementInfo;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.PageInfo;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.ShowElementBody;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.ShowPageBody;
import com.lanvitor.android.sdk.alltrack.lib.circle.widget.ColumnarChartView;
import com.lanvitor.android.sdk.alltrack.lib.circle.widget.LineChartView;
import com.lanvitor.android.sdk.alltrack.lib.circle.widget.StateBtn;
import com.lanvitor.android.sdk.dataupload2.base.Sdk;
import com.lanvitor.android.sdk.dataupload2.upload.network.NetworkSdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectModeDetailActivity extends AppCompatActivity {
    private static final String EXTRA_INFO = "select_mode_info";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    /**
     * Held weakly so this static field does not keep the float window alive; onBackPressed shows
     * it again if it still exists.
     */
    private static WeakReference<FloatWindow> sFloatWindow;
    private final CallService mCallService = NetworkSdk.getService(CallService.class);
    private List<SelectModeInfo> mData = new ArrayList<>();
    /**
     * The target that save and the charts act on. It starts as the entry at the passed position,
     * and the selector buttons replace it.
     */
    private SelectModeInfo mSelectModeInfo;
    private View mBtnSave;
    private TextView mTitle;
    private StateBtn mBtView;
    private StateBtn mBtLocation;
    private StateBtn mBtSame;
    private TextView mViewName;
    private View mLine;
    private View mNameLine;
    private View mEditNameLine;
    private EditText mEtName;
    private TextView mTvPage;
    private TextView mTvChooseHint;
    private View mMultiView;
    /**
     * The last View entry and the last ViewGroup entry found in mData by setElement; when several
     * match, later entries overwrite earlier ones.
     */
    private SelectModeInfo mSelectModeView;
    private SelectModeInfo mSelectModeViewGroup;
    private LineChartView lineChartView;
    private ColumnarChartView<ElementInfo.IndicatorBean> columnarChartView;
    /**
     * Rebuilt by initElementChart on each element reply; initLineChart appends to it instead.
     */
    private ArrayList<ChartBean> lineChartBeanList = new ArrayList<>();
    private BaseInfoBody mBaseInfoBody;
    /**
     * Name and id from the latest show reply; together they decide whether a create request
     * carries an event id.
     */
    private String mCustomName;
    private int mEventId;

    /**
     * The list must really be an ArrayList of Parcelable entries, or the cast below throws
     * ClassCastException. A context that is not an Activity has no task to start into, so it needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void showDetail(Context context, List<SelectModeInfo> infoList, FloatWindow floatWindow, int position) {
        sFloatWindow = new WeakReference<>(floatWindow);
        Intent intent = new Intent(context, SelectModeDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putParcelableArrayListExtra(EXTRA_INFO, (ArrayList<? extends Parcelable>) infoList);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo start and end calls bracket the lifecycle work so that it is timed as
        // one unit; the other lifecycle overrides follow the same pattern.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_track_select_mode_detail_activity);
        mData = getIntent().getParcelableArrayListExtra(EXTRA_INFO);
        // A missing position defaults to 0; a position outside mData throws on the get below.
        int index = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mSelectModeInfo = mData.get(index);
        // Must run before initView, because initView can start a show request right away, and
        // every request body is copied from mBaseInfoBody.
        initBaseHttpBody();
        initView(mSelectModeInfo);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Fills the fields that every show and create body shares: the host app's package name as the
     * domain, plus the pid and code from SccCircle.
     */
    private void initBaseHttpBody() {
        mBaseInfoBody = new BaseInfoBody();
        mBaseInfoBody.setDomain(Sdk.getHostInfo().getApplication().getPackageName());
        mBaseInfoBody.setPid(SccCircle.getPid());
        mBaseInfoBody.setCode(SccCircle.getSelectModeCode());
    }

    private void initView(SelectModeInfo selectModeInfo) {
        mTitle = findViewById(R.id.title);
        mViewName = findViewById(R.id.tv_name);
        mNameLine = findViewById(R.id.ll_save_name);
        mEditNameLine = findViewById(R.id.ll_name);
        mLine = findViewById(R.id.line);
        mEtName = findViewById(R.id.edit_text_name);
        mTvPage = findViewById(R.id.tv_text_page);
        mBtnSave = findViewById(R.id.btn_save);
        lineChartView = findViewById(R.id.line_chart_view);
        columnarChartView = findViewById(R.id.columnar_chart_view);
        lineChartView.setDefaultTextSize(24);
        lineChartView.setClickable(true);
        lineChartView.setDrawLineType(LineChartView.DrawLineType.Draw_Line);
        lineChartView.setPointMarginHeight(10);
        mMultiView = findViewById(R.id.ll_multi);
        mBtView = findViewById(R.id.bt_view);
        mBtLocation = findViewById(R.id.bt_location);
        mBtSame = findViewById(R.id.bt_same);
        mTvChooseHint = findViewById(R.id.tv_choose_hint);
        // Fragment and Activity targets are pages: they hide the View/Location/Same selector and
        // load page statistics. View, ViewGroup and Dialog go through setElement. Any other type
        // sets up neither.
        switch (selectModeInfo.getType()) {
            case Fragment:
            case Activity:
                mTvPage.setText(selectModeInfo.getPagePath());
                mTitle.setText("当前页面");
                getPageTrackInfo(mSelectModeInfo);
                mMultiView.setVisibility(View.GONE);
                break;
            case View:
            case ViewGroup:
            case Dialog:
                setElement(selectModeInfo);
                break;
        }

        findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectModeDetailActivity.class);
                // Swaps the read-only name row for the edit field, the same layout setCustomName
                // uses when no name exists yet.
                mNameLine.setVisibility(View.GONE);
                mEditNameLine.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                MethodInfo.onClickEventEnd();
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectModeDetailActivity.class);
                onBackPressed();
                MethodInfo.onClickEventEnd();
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectModeDetailActivity.class);
                saveViewInfo();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    private void setElement(SelectModeInfo selectModeInfo) {
        // With fewer than three entries there is nothing to offer as "same kind", so that button
        // is hidden; for example, a two-entry list shows only View and Location.
        if (mData.size() < 3) {
            mBtSame.setVisibility(View.GONE);
        }

        for (SelectModeInfo mInfo : mData) {
            if (mInfo.getType() == SelectModeInfo.Type.View) {
                mSelectModeView = mInfo;
            } else if (mInfo.getType() == SelectModeInfo.Type.ViewGroup) {
                mSelectModeViewGroup = mInfo;
            }
        }

        // Called with the original entry, so a Dialog entry falls to the default branch of
        // selectViewType and can be saved without a show request.
        selectViewType(selectModeInfo);

        mBtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectModeDetailActivity.class);
                mSelectModeInfo = mSelectModeView;
                // The type is set on the shared mSelectModeView object itself. This undoes any
                // earlier Location tap, because both buttons point at the same entry.
                mSelectModeInfo.setType(SelectModeInfo.Type.View);
                selectViewType(mSelectModeInfo);
                MethodInfo.onClickEventEnd();
            }
        });

        mBtLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectModeDetailActivity.class);
                mSelectModeInfo = mSelectModeView;
                // Marks the same View entry as Location, so both selectViewType and saveElement
                // now treat it as a position-based target.
                mSelectModeInfo.setType(SelectModeInfo.Type.Location);
                selectViewType(mSelectModeInfo);
                MethodInfo.onClickEventEnd();
            }
        });

        mBtSame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectModeDetailActivity.class);
                mSelectModeInfo = mSelectModeViewGroup;
                selectViewType(mSelectModeInfo);
                MethodInfo.onClickEventEnd();
            }
        });
    }

    private void selectViewType(SelectModeInfo modeInfo) {
        // Save stays disabled until the show reply succeeds. If the request fails, save stays off
        // until another switch succeeds.
        mBtnSave.setEnabled(false);
        // The qualification passed to each request is View = 1, ViewGroup = 2, Location = 3, the
        // same mapping saveElement uses. Only ViewGroup uses the bar chart; the other two use the
        // line chart.
        switch (modeInfo.getType()) {
            case View:
                mBtView.setSelect(true);
                mBtLocation.setSelect(false);
                mBtSame.setSelect(false);
                mTvChooseHint.setText("当前所选元素，不管位置如何变化");
                mTvPage.setText(modeInfo.getViewPath() + ":" + modeInfo.getViewText());
                mTitle.setText("当前元素");
                columnarChartView.setVisibility(View.GONE);
                lineChartView.setVisibility(View.VISIBLE);
                getElementTrackInfo(modeInfo, 1);
                break;
            case Location:
                mBtView.setSelect(false);
                mBtLocation.setSelect(true);
                mBtSame.setSelect(false);
                mTvChooseHint.setText("当前元素所在的位置");
                mTvPage.setText(modeInfo.getViewPath());
                mTitle.setText("当前位置");
                columnarChartView.setVisibility(View.GONE);
                lineChartView.setVisibility(View.VISIBLE);
                getElementTrackInfo(modeInfo, 3);
                break;
            case ViewGroup:
                mBtView.setSelect(false);
                mBtLocation.setSelect(false);
                mBtSame.setSelect(true);
                mTvChooseHint.setText("所属页面中，所有同类元素之和（最近7天）");
                mTvPage.setText(modeInfo.getViewPath());
                mTitle.setText("同类元素");
                columnarChartView.setVisibility(View.VISIBLE);
                lineChartView.setVisibility(View.GONE);
                getElementTrackInfo(modeInfo, 2);
                break;
            default:
                // Any other type hides the View/Location/Same selector and allows saving directly.
                mMultiView.setVisibility(View.GONE);
                mBtnSave.setEnabled(true);
                break;
        }
    }

    private void saveViewInfo() {
        // A blank name shows a hint toast and stops; nothing is sent and save stays enabled.
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled before the request so repeated taps cannot send the save twice. The callbacks
        // turn it back on only when the save does not succeed.
        mBtnSave.setEnabled(false);

        // isPage decides between a page body and an element body; the element body also carries a
        // qualification and an element list.
        if (mSelectModeInfo.isPage()) {
            savePage(mSelectModeInfo);
        } else {
            saveElement(mSelectModeInfo);
        }
    }

    private void savePage(SelectModeInfo mSelectModeInfo) {
        CreatePageBody createPageBody = new CreatePageBody(mBaseInfoBody);
        createPageBody.setPagePath(mSelectModeInfo.getPagePath());
        createPageBody.setEventName(mEtName.getText().toString());
        createPageBody.setOriginalPagePath(mSelectModeInfo.getPagePath());
        // The event id from the last show reply is sent only when that reply also had a real name.
        // A zero id or an absent name leaves it off the body.
        if (!TextUtils.isEmpty(mCustomName) && mEventId != 0) {
            createPageBody.setEventId(mEventId);
        }
        Call<BaseResponse<Object>> call = mCallService.createPage(createPageBody);
        // On success the screen closes through onBackPressed, which also brings the float window
        // back. A rejected reply or a transport failure only turns save back on.
        Callback<BaseResponse<Object>> callback = new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                if (BaseResponse.isSuccess(SelectModeDetailActivity.this, response)) {
                    Toast.makeText(SelectModeDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    mBtnSave.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                BaseResponse.toastFailure(SelectModeDetailActivity.this, t);
                mBtnSave.setEnabled(true);
            }
        };
        // Any non-null call passes the instanceof test, so the request is queued through
        // Retrofit2Instrumentation.enqueue with the same callback. The other request methods use
        // the same pattern.
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue((Call) call, callback);
        }
    }

    private void saveElement(SelectModeInfo mSelectModeInfo) {
        // Same mapping as in selectViewType: View gives 1, Location gives 3. ViewGroup and any
        // other type, such as Dialog, give 2.
        int qualification = 0;
        if (mSelectModeInfo.getType() == SelectModeInfo.Type.View) {
            qualification = 1;
        } else if (mSelectModeInfo.getType() == SelectModeInfo.Type.Location) {
            qualification = 3;
        } else {
            qualification = 2;
        }

        CreateElementBody createElementBody = new CreateElementBody(mBaseInfoBody);
        createElementBody.setPagePath(mSelectModeInfo.getPagePath());
        createElementBody.setEventName(mEtName.getText().toString());
        createElementBody.setQualification(qualification);
        // With save set to true, each element in the list gets a primary flag and a fixed path
        // index.
        createElementBody.setElementList(getElementList(mSelectModeInfo, true));

        if (!TextUtils.isEmpty(mCustomName) && mEventId != 0) {
            createElementBody.setEventId(mEventId);
        }

        Call<BaseResponse<Object>> call = mCallService.createElement(createElementBody);
        Callback<BaseResponse<Object>> callback = new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {

                if (BaseResponse.isSuccess(SelectModeDetailActivity.this, response)) {
                    Toast.makeText(SelectModeDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    mBtnSave.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                BaseResponse.toastFailure(SelectModeDetailActivity.this, t);
                mBtnSave.setEnabled(true);
            }
        };
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue((Call) call, callback);
        }
    }

    /**
     * Builds the element list for both show requests (save false) and create requests (save true).
     * For View and ViewGroup targets, when a ViewGroup entry with children exists, there is one
     * element per child; otherwise there is a single element for the target.
     */
    private List<CreateElementBody.SameElement> getElementList(SelectModeInfo selectModeInfo, boolean save) {
        List<CreateElementBody.SameElement> sameElementList = new ArrayList<>();

        if (selectModeInfo.getType() == SelectModeInfo.Type.ViewGroup || selectModeInfo.getType() == SelectModeInfo.Type.View) {
            // The children always come from mSelectModeViewGroup, even when the target is the View
            // entry. For a View target, each child path is paired with the selected view's own
            // text.
            if (mSelectModeViewGroup != null && mSelectModeViewGroup.getViewChildrenList() != null) {
                for (SelectModeInfo info : mSelectModeViewGroup.getViewChildrenList()) {
                    CreateElementBody.SameElement sameElement = new CreateElementBody.SameElement();
                    sameElement.setElementPath(info.getViewPath());
                    if (selectModeInfo.getType() == SelectModeInfo.Type.View) {
                        sameElement.setRequestValue(selectModeInfo.getViewText());
                    }
                    // Example with save set: a ViewGroup target with children A and B, and
                    // mSelectModeView at path B. This gives A with flag 0 and B with flag 1, both
                    // with value "-1" and path index -1.
                    if (save) {
                        if (selectModeInfo.getType() == SelectModeInfo.Type.ViewGroup) {
                            sameElement.setRequestValue("-1");
                        }
                        if (mSelectModeView != null && info.getViewPath().equals(mSelectModeView.getViewPath())) {
                            sameElement.setPrimaryFlag(1);
                        } else {
                            sameElement.setPrimaryFlag(0);
                        }
                        sameElement.setPathIndex(-1);
                    } else {
                        // For a ViewGroup show request, each child sends its own text, so the
                        // reply covers every similar element.
                        if (selectModeInfo.getType() == SelectModeInfo.Type.ViewGroup) {
                            sameElement.setRequestValue(info.getViewText());
                        }
                    }

                    sameElementList.add(sameElement);
                }
            } else {
                CreateElementBody.SameElement sameElement = new CreateElementBody.SameElement();
                sameElement.setElementPath(selectModeInfo.getViewPath());
                sameElement.setRequestValue(selectModeInfo.getViewText());
                if (save) {
                    sameElement.setPathIndex(-1);
                    sameElement.setPrimaryFlag(1);
                }
                sameElementList.add(sameElement);
            }
        } else {
            // Location and any non-View, non-ViewGroup target send one element keyed by its path
            // and view position. On save the value becomes "-1".
            CreateElementBody.SameElement sameElement = new CreateElementBody.SameElement();
            sameElement.setElementPath(selectModeInfo.getViewPath());
            sameElement.setPathIndex(selectModeInfo.getViewPosition());
            if (save) {
                sameElement.setRequestValue("-1");
                sameElement.setPrimaryFlag(1);
            }
            sameElementList.add(sameElement);
        }
        return sameElementList;
    }

    private void getElementTrackInfo(SelectModeInfo modeInfo, int qualification) {
        // Clears the name fields first, so a slow or failed reply does not leave the previous
        // target's name showing.
        setCustomName("");
        ShowElementBody showElementBody = new ShowElementBody(mBaseInfoBody);
        showElementBody.setQualification(qualification);
        showElementBody.setPageId(modeInfo.getPagePath());
        showElementBody.setElementList(getElementList(modeInfo, false));

        Call<BaseResponse<ElementInfo>> call = mCallService.showElement(showElementBody);
        Callback<BaseResponse<ElementInfo>> callback = new Callback<BaseResponse<ElementInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<ElementInfo>> call, Response<BaseResponse<ElementInfo>> response) {
                // The body and its data are used without null checks once isSuccess accepts the
                // response. Save is turned on only on this path.
                if (BaseResponse.isSuccess(SelectModeDetailActivity.this, response)) {
                    setCustomName(response.body().getData().getEventName());
                    initElementChart(response.body().getData().getIndicator(), qualification);
                    mEventId = response.body().getData().getEventId();
                    mBtnSave.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ElementInfo>> call, Throwable t) {

                BaseResponse.toastFailure(SelectModeDetailActivity.this, t);
            }
        };
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue((Call) call, callback);
        }
    }

    private void initElementChart(final List<ElementInfo.IndicatorBean> info, int qualification) {
        // A null or empty indicator list leaves the chart unchanged.
        if (info == null || info.isEmpty()) {
            return;
        }

        // The bar chart scale comes from the largest val; for example, vals 3, 7 and 5 give a
        // maxVal of 7. The line chart uses clickCount per date instead.
        if (qualification == 2) {
            int maxVal = 0;
            for (ElementInfo.IndicatorBean countBean : info) {
                if (maxVal < countBean.getVal()) {
                    maxVal = countBean.getVal();
                }
            }
            columnarChartView.setMaxVal(maxVal);
            // setInfo is queued on the view's message queue instead of running at once, right
            // after the bar chart was made visible.
            columnarChartView.post(new Runnable() {
                @Override
                public void run() {
                    columnarChartView.setInfo(info);
                }
            });
        } else {
            lineChartBeanList = new ArrayList<>();
            for (ElementInfo.IndicatorBean countBean : info) {
                ChartBean chartBean = new ChartBean();
                chartBean.setValue(countBean.getClickCount());
                chartBean.setDate(countBean.getDateStr());

                lineChartBeanList.add(chartBean);
            }
            lineChartView.setData(lineChartBeanList);
            lineChartView.invalidate();
        }
    }

    /**
     * Loads page statistics with only the page path as id. The reply fills the line chart with
     * page views per date and sets the name and event id, just as the element reply does.
     */
    private void getPageTrackInfo(SelectModeInfo modeInfo) {
        setCustomName("");
        ShowPageBody pageBody = new ShowPageBody(mBaseInfoBody);
        pageBody.setPageId(modeInfo.getPagePath());

        Call<BaseResponse<PageInfo>> call = mCallService.showPage(pageBody);
        Callback<BaseResponse<PageInfo>> callback = new Callback<BaseResponse<PageInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo>> call, Response<BaseResponse<PageInfo>> response) {
                if (BaseResponse.isSuccess(SelectModeDetailActivity.this, response)) {
                    initLineChart(response.body().getData().getIndicator());
                    setCustomName(response.body().getData().getEventName());
                    mEventId = response.body().getData().getEventId();
                    mBtnSave.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo>> call, Throwable t) {
                BaseResponse.toastFailure(SelectModeDetailActivity.this, t);
            }
        };
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue((Call) call, callback);
        }
    }

    private void setCustomName(String name) {
        // A null name or the literal text "null" counts as no name. Both clear mCustomName and
        // open the edit field, so the user must type a name before saving.
        if (name == null || name.equals("null")) {
            mCustomName = null;
            mViewName.setText("");
            mEtName.setText("");
            mNameLine.setVisibility(View.GONE);
            mEditNameLine.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        } else {
            // A known name fills both the label and the edit field and shows the read-only row;
            // the edit icon can reopen the field to change it.
            mCustomName = name;
            mViewName.setText(mCustomName);
            mEtName.setText(mCustomName);
            mNameLine.setVisibility(View.VISIBLE);
            mEditNameLine.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // sFloatWindow is null if showDetail never ran in this process, and get() returns null
        // once the window has been collected; either way the show call is skipped.
        FloatWindow floatWindow = sFloatWindow != null ? sFloatWindow.get() : null;
        if (floatWindow != null) {
            floatWindow.show();
        }
        super.onBackPressed();
    }

    private void initLineChart(List<PageInfo.IndicatorBean> info) {
        if (info == null || info.isEmpty()) {
            return;
        }

        // Appends one point per indicator, using pv as the value and dateStr as the label.
        for (PageInfo.IndicatorBean countBean : info) {
            ChartBean chartBean = new ChartBean();
            chartBean.setValue(countBean.getPv());
            chartBean.setDate(countBean.getDateStr());

            lineChartBeanList.add(chartBean);
        }
        lineChartView.setData(lineChartBeanList);
        lineChartView.invalidate();
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish only after super.finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike the other lifecycle hooks, this only reports after super.onStop has returned and
        // has no separate start call.
        ActivityInfo.stopActivity();
    }
}
