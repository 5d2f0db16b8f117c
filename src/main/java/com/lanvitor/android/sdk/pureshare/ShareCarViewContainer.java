/*
 * Builds and runs a bottom popup for sharing a car. The constructor inflates the popup, finds its
 * views and wires their listeners. setParam then supplies the share data and decides whether the
 * header (image plus editable title) and the refresh row are shown. Title text in the edit box is
 * copied into the param, and into its mini program model, on every change, so share handlers can
 * read the current text through getParam. When no title is given, or the refresh row is tapped,
 * copywriting is fetched asynchronously, filled with template values and written into the edit
 * box. setParam must come before show, because the listeners and the fetch read mParam without
 * null checks.
 */
package com.lanvitor.android.sdk.pureshare;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.pureshare.action.IShareClickListener;
import com.lanvitor.android.sdk.pureshare.api.ICannonApi;
import com.lanvitor.android.sdk.pureshare.api.IShareApi;
import com.lanvitor.android.sdk.pureshare.api.IShareApiTgc;
import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareCopyWrite;
import com.lanvitor.android.sdk.pureshare.model.ShareWriting;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.util.KeyBoardUtils;
import com.lanvitor.android.sdk.pureshare.util.ViewUtils;
import com.lanvitor.android.sdk.niushare.widget.SpacesItemDecoration;
import com.lanvitor.android.sdk.pureshare.widget.WrapContentLinearLayoutManager;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 车源分享--弹窗容器
 */

public class ShareCarViewContainer {

    /**
     * Used only by generateShortUrl; when it is null that method returns null without making a
     * request.
     */
    private final ICannonApi mCannonApi;

    private Context mContext;
    private View mViewContainer;

    /**
     * 是否有分享标题的修改
     */
    private boolean shareTitleChanged = false;

    public Context getContext() {
        return mContext;
    }

    /**
     * Null until setParam is called; dismiss, refresh and fetch code dereference it directly.
     */
    private ShareConstructorParam mParam;

    private PopupWindow mOptionPopupWindow;

    private ImageView mImageView;

    private EditText mEditTextView;

    private ImageView mIvEdit;

    private View llShareContent;
    private View llFlushContent;

    private IShareApi mIShareApi;

    private IShareApiTgc mIShareApiTgc;

    private IShareClickListener mIShareClickListener;

    private ProgressBar mLoadingProgress;

    /**
     * Starts false and becomes true once any copywriting request completes or fails, so the
     * failure toast is skipped for the first request this container makes.
     */
    private boolean mIsDisplayFailedInfo;

    /**
     * initWindow must run before initViews, because every view is looked up inside the popup's
     * content view; mParam is still null when this returns.
     */
    ShareCarViewContainer(Context context, IShareApi shareApi, IShareApiTgc shareApiTgc, ICannonApi cannonApi, IShareClickListener shareClickListener) {
        mContext = context;
        mIShareApi = shareApi;
        mCannonApi = cannonApi;
        mIShareApiTgc = shareApiTgc;
        mIShareClickListener = shareClickListener;
        mIsDisplayFailedInfo = false;
        initWindow();
        initViews();
    }

    public ShareConstructorParam getParam() {
        return mParam;
    }

    /**
     * Only a param with a header binds its image and title here, so without a header no
     * copywriting fetch starts until the refresh row is tapped.
     */
    void setParam(ShareConstructorParam param) {
        mParam = param;
        llShareContent.setVisibility(mParam.isHasHeader() ? View.VISIBLE : View.GONE);
        llFlushContent.setVisibility(!mParam.isHasChange() ? View.GONE : View.VISIBLE);

        if (mParam.isHasHeader()) {
            bindDefaultShareContent();
        }
    }

    private void onBury(String event) {
        ShareSocial.onBury(event);
    }

    /**
     * Returns false before setParam has been called.
     */
    boolean isCustomedTitle() {
        if (mParam != null) {
            return mParam.isCustomedTitle();
        }
        return false;
    }

    private void initWindow() {
        // The content view of this window is the root for every findViewById call below.
        mOptionPopupWindow = new ConditionWindow(mContext, R.layout.pure_view_car_share_pop);
        mViewContainer = mOptionPopupWindow.getContentView();
    }

    private void initViews() {
        mImageView = mViewContainer.findViewById(R.id.sdv_edit_img);
        mLoadingProgress = (ProgressBar) mViewContainer.findViewById(R.id.pb_loading_share_info);
        mEditTextView = mViewContainer.findViewById(R.id.et_edit_share_info);
        initInputEditTextState();

        mOptionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the keyboard is closed and an exit event is logged for bury sources
                // "1", "2" or "3"; any other source logs nothing.
                KeyBoardUtils.hideKeyBoard(mEditTextView);
                //bury
                if ("1".equals(mParam.getBurySource()) || "2".equals(mParam.getBurySource())) {
                    BuryManager.bury("YX_CAR_MANAGE_SHARE_LIST_EXIT", null);
                } else if ("3".equals(mParam.getBurySource())) {
                    BuryManager.bury("JXB_APP_CARPAGE_SHARE_EXIT", null);
                }
            }
        });

        mIvEdit = mViewContainer.findViewById(R.id.iv_edit_share_info);
        mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the box editable and focused, hides the pencil icon and opens the
                // keyboard; the icon returns only when the IME Done action runs onInputDownAction.
                startEditInfo(true);
                setIvEditState(false);
                KeyBoardUtils.showKeyBoard(mEditTextView);
            }
        });
        // Grows the pencil icon's tap area by 16dp on each side, see updateTouchDelegate.
        updateTouchDelegate(mIvEdit, true);

        llShareContent = mViewContainer.findViewById(R.id.ll_edit_share_info_content);
        llFlushContent = mViewContainer.findViewById(R.id.ll_flush_info);
        llFlushContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap, plus an extra event for bury source "3", then requests new
                // copywriting from the server.
                onBury("FXZJ_HYH");
                if ("3".equals(mParam.getBurySource())) {
                    BuryManager.bury("JXB_APP_CARPAGE_SHARE_CHANGE_TOPIC", null);
                }
                flushContentByScene();
            }
        });

        mViewContainer.findViewById(R.id.popview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBury("FXZJ_QX");
                // The listener is told about the cancel before the popup is dismissed.
                mIShareClickListener.onCancel();
                disMissWindow();
            }
        });
    }

    private void initInputEditTextState() {
        mEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for programmatic setText as well as typing, so fetched or default text also
                // marks the title as changed and rewrites the param title.
                refreshShareContent(s.toString());
                shareTitleChanged = true;
            }
        });

        // setSingleLine stops Enter from inserting a newline but turns on horizontal scrolling, so
        // setHorizontallyScrolling(false) must come after it to let the text wrap over three
        // lines.
        mEditTextView.setSingleLine(true); //屏蔽回车
        mEditTextView.setLines(3);
        mEditTextView.setHorizontallyScrolling(false); //多行滑动
        mEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only fires after startEditInfo has set IME_ACTION_DONE; returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onInputDownAction();
                    return true;
                }
                return false;
            }
        });
        mEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyBoardUtils.hideKeyBoard(v);
                }
            }
        });

        mEditTextView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // If the popup content is removed from its window, the popup is dismissed too;
                // disMissWindow checks isShowing, so a second call does not dismiss twice.
                disMissWindow();
            }
        });

        mEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditInfo(true);
                setIvEditState(false);
            }
        });

        mEditTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still handles the touch itself (focus, cursor,
                // click).
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KeyBoardUtils.showKeyBoard(mEditTextView);
                }
                return false;
            }
        });

        // Posting defers the call until the view is attached, enabling editing and the Done action
        // without taking focus or opening the keyboard.
        if (mEditTextView.getVisibility() == View.VISIBLE) {
            mEditTextView.post(new Runnable() {
                @Override
                public void run() {
                    startEditInfo(false);
                }
            });
        }
    }

    /**
     * Shows the pencil icon again, closes the keyboard and stores the current text in the param.
     */
    private void onInputDownAction() {
        setIvEditState(true);
        KeyBoardUtils.hideKeyBoard(mEditTextView);
        refreshShareContent(mEditTextView.getEditableText().toString());
        shareTitleChanged = true;
    }

    public boolean isShareTitleChanged() {
        return shareTitleChanged;
    }

    /**
     * 默认分享内容
     */
    private void bindDefaultShareContent() {
        // A URL is loaded only if an image loader has been registered; with a URL but no loader
        // the image is left unchanged, and an empty URL shows the placeholder.
        final String imageUrl = mParam.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            if (ShareSocial.getImageLoader() != null) {
                ShareSocial.getImageLoader().loadImage(mContext, mImageView, imageUrl);
            }
        } else {
            final Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pure_share_icon_placeholder);
            mImageView.setImageDrawable(drawable);
        }

        // An empty title triggers a server fetch; otherwise the given title is passed through
        // template substitution before display.
        if (TextUtils.isEmpty(mParam.getTitle())) {
            flushContentByScene();
        } else {
            showShareContentToView(mParam.getTitle());
        }
    }

    /**
     * Does nothing before setParam; the bury event for source "3" is logged on every call, which
     * includes each keystroke.
     */
    private void refreshShareContent(String content) {
        if (mParam != null) {
            mParam.setTitle(content);

            if (mParam.getMiniProgramModel() != null) {
                mParam.getMiniProgramModel().setTitle(content);
            }

            if ("3".equals(mParam.getBurySource())) {
                BuryManager.bury("JXB_APP_CARPAGE_SHARE_EDIT_TOPIC", null);
            }
        }
    }

    void show(View anchorView) {
        if (mOptionPopupWindow != null) {
            // Places the popup at the bottom of the anchor's window with zero offsets.
            mOptionPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Closes the keyboard and clears focus before dismissing; when the popup is not showing, only
     * those first two steps run.
     */
    void disMissWindow() {
        if (mEditTextView != null) {
            KeyBoardUtils.hideKeyBoard(mEditTextView);
            mEditTextView.clearFocus();
        }
        if (mOptionPopupWindow != null && mOptionPopupWindow.isShowing()) {
            mOptionPopupWindow.dismiss();
        }
    }

    /**
     * The hit rect is read inside post so it is taken after layout; the float padding is cast back
     * to int by the compound assignment. Example: with 16dp equal to 32px, a hit rect of (100, 50,
     * 148, 98) becomes (68, 18, 180, 130).
     */
    private void updateTouchDelegate(final View vDelegate, boolean enable) {
        if (enable) {
            final float pxValue = ViewUtils.pxFromDp(vDelegate.getContext(), 16);
            vDelegate.post(new Runnable() {
                @Override
                public void run() {
                    Rect touchRect = new Rect();
                    vDelegate.getHitRect(touchRect);
                    touchRect.left -= pxValue;
                    touchRect.top -= pxValue;
                    touchRect.right += pxValue;
                    touchRect.bottom += pxValue;
                    ViewUtils.enableTouchDelegate(vDelegate, touchRect);
                }
            });
        } else {
            vDelegate.post(new Runnable() {
                @Override
                public void run() {
                    // Passing null to ViewUtils clears the enlarged tap area.
                    ViewUtils.enableTouchDelegate(vDelegate, null);
                }
            });
        }
    }

    /**
     * Enables editing, focus and the Done IME action; focus is requested only when setFocus is
     * true.
     */
    private void startEditInfo(boolean setFocus) {
        mEditTextView.setEnabled(true);
        //设置可焦点
        mEditTextView.setFocusable(true);
        //设置触摸聚焦
        mEditTextView.setFocusableInTouchMode(true);
        //设置ime键盘
        mEditTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (setFocus) {
            mEditTextView.requestFocus();
        }
    }

    /**
     * Null check covers calls that may arrive before initViews has assigned the icon.
     */
    private void setIvEditState(boolean isVisble) {
        if (mIvEdit != null) {
            mIvEdit.setVisibility(isVisble ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取短链接
     */
    public String generateShortUrl(String url) {
        // call.execute() blocks the calling thread until the server answers; any exception,
        // non-successful status or empty body gives null.
        if (mCannonApi == null) {
            return null;
        }
        try {
            Call<StandRespS<String>> call = mCannonApi.generateShortUrl(url);
            final retrofit2.Response<StandRespS<String>> response = call.execute();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取推荐文案
     */
    private void flushContentByScene() {
        // Without a share API or scene the method returns before the spinner is shown, so the UI
        // does not change.
        if (mIShareApi == null || TextUtils.isEmpty(mParam.getScene())) {
            //不校验 carId
            return;
        }
        showLoadingProgress();
        String appName = Sdk.getHostInfo().getAppName();
        Map<String, Object> extrasDataObj = mParam.getExtrasDataObj();
        // The source comes from the extras entry "tangeCheCarType" if present and non-empty,
        // otherwise from the param's car type, otherwise "".
        String source = extrasDataObj.containsKey("tangeCheCarType") ? (String) extrasDataObj.get("tangeCheCarType") : "";

        if (TextUtils.isEmpty(source)) {
            source = !TextUtils.isEmpty(mParam.getCarType()) ? mParam.getCarType() : "";
        }
        // Host app name "brace" selects the second API, which also sends the source, minimum sale
        // price and minimum installment; other hosts use the first API with the fixed tag
        // "CarShareChange".
        if (Sdk.getHostInfo().getAppName().equals("brace")) {
            mIShareApiTgc.getCarShareInfoAutoAdd(mParam.getScene(),
                    appName,
                    source,
                    mParam.getShareCarNum(),
                    mParam.getCarModelName(),
                    mParam.getCarId(),
                    mParam.getInstallmentParamsJson(),
                    mParam.getMinSalePrice(), mParam.getMinInstallment())
                    .enqueue(new Callback<StandRespS<ShareCopyWrite>>() {
                        @Override
                        public void onResponse(Call<StandRespS<ShareCopyWrite>> call, Response<StandRespS<ShareCopyWrite>> response) {
                            // parseResponse returns null when the response counts as success; the
                            // origin title is cleared first so that an error or empty result
                            // leaves it null.
                            ResponseError error = StandRespS.parseResponse(response);
                            mParam.setOriginTitle(null);//清空历史
                            if (error == null) {
                                showLoadingResult(true);

                                ShareCopyWrite data = response.body().getData();
                                if (data != null && data.getCopywriting() != null) {
                                    mParam.setOriginTitle(data.getCopywriting());
                                    showShareContentToView(data.getCopywriting());
                                }
                            } else {
                                showLoadingResult(false);
                                // Server errors are handed to the "errorHandler" route instead of
                                // being shown in the popup.
                                Router.start(mContext, RouteIntent.createWithParams("errorHandler", "open",
                                        ResponseError.makeRouterParam(error)));
                            }
                            // Set after both success and error, so later failures show a toast.
                            mIsDisplayFailedInfo = true;
                        }

                        @Override
                        public void onFailure(Call<StandRespS<ShareCopyWrite>> call, Throwable t) {
                            showLoadingResult(false);
                            // Network failures show a retry toast only if an earlier request has
                            // already completed or failed.
                            if (mIsDisplayFailedInfo) {
                                SCToast.toast(mContext, "", "刷新文案失败，请稍后重试", Toast.LENGTH_SHORT);
                            }
                            mIsDisplayFailedInfo = true;
                        }
                    });
        } else {
            mIShareApi.getShareCopyWriting(mParam.getScene(),
                    mParam.getShareCarNum(),
                    mParam.getCarModelName(),
                    mParam.getCarId(),
                    mParam.getInstallmentParamsJson(),
                    "CarShareChange", appName)
                    .enqueue(new Callback<StandRespS<ShareWriting>>() {
                        @Override
                        public void onResponse(Call<StandRespS<ShareWriting>> call, Response<StandRespS<ShareWriting>> response) {
                            ResponseError error = StandRespS.parseResponse(response);
                            mParam.setOriginTitle(null);//清空历史
                            if (error == null) {
                                showLoadingResult(true);
                                if (response.body() != null) {
                                    ShareWriting writing = response.body().getData();
                                    // Only the first copywriting entry is used; a null or empty
                                    // list leaves the edit box as it was.
                                    if (writing != null && writing.getCopywriting() != null && !writing.getCopywriting().isEmpty() && writing.getCopywriting().get(0) != null) {
                                        ShareWriting.CopyWriting copywriting = writing.getCopywriting().get(0);
                                        mParam.setOriginTitle(copywriting.getTitle());
                                        showShareContentToView(copywriting.getTitle());
                                    }
                                }
                            } else {
                                showLoadingResult(false);
                                Router.start(mContext, RouteIntent.createWithParams("errorHandler", "open",
                                        ResponseError.makeRouterParam(error)));
                            }
                            mIsDisplayFailedInfo = true;
                        }

                        @Override
                        public void onFailure(Call<StandRespS<ShareWriting>> call, Throwable t) {
                            showLoadingResult(false);
                            if (mIsDisplayFailedInfo) {
                                SCToast.toast(mContext, "", "刷新文案失败，请稍后重试", Toast.LENGTH_SHORT);
                            }
                            mIsDisplayFailedInfo = true;
                        }
                    });
        }
    }

    /**
     * 处理文案模板后显示到输入框
     */
    private void showShareContentToView(String content) {
        // setText triggers the TextWatcher, which stores the same text in the param a second time;
        // the cursor is then moved to the end of the text.
        content = constructShowContent(content);
        refreshShareContent(content);
        if (mEditTextView != null) {
            mEditTextView.setText(content);
            if (mEditTextView.length() > 0) {
                mEditTextView.setSelection(mEditTextView.length());
            }
        }
    }

    /**
     * Each placeholder is replaced only when its value is non-empty, otherwise it stays in the
     * text as written. Example: "(#shop) has (#carNum) cars" with shop "S1", carNum "12" and
     * savePrice "1.5" gives "【省1.5万】S1 has 12 cars". content must be non-null.
     */
    private String constructShowContent(String content) {
        //处理模板
        if (content.contains("(#user)") && !TextUtils.isEmpty(mParam.getShareUserName())) {
            content = content.replace("(#user)", mParam.getShareUserName());
        }
        if (content.contains("(#carNum)") && !TextUtils.isEmpty(mParam.getShareCarNum())) {
            content = content.replace("(#carNum)", mParam.getShareCarNum());
        }
        if (content.contains("(#shop)") && !TextUtils.isEmpty(mParam.getShareShopName())) {
            content = content.replace("(#shop)", mParam.getShareShopName());
        }
        if (content.contains("(#car)") && !TextUtils.isEmpty(mParam.getCarModelName())) {
            content = content.replace("(#car)", mParam.getCarModelName());
        }
        if (!TextUtils.isEmpty(mParam.getSavePrice())) {
            //文案前插如省价格
            content = String.format(Locale.CHINA, "【省%s万】", mParam.getSavePrice()) + content;
        }
        return content;
    }

    private void showLoadingProgress() {
        //进度条显示
        mLoadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Both outcomes end the loading state the same way, by hiding the spinner.
     */
    private void showLoadingResult(boolean isSuccess) {
        goneProgress();
    }

    private void goneProgress() {
        //进度条消失
        mLoadingProgress.setVisibility(View.GONE);
    }

    /**
     * 设置分享选项列表
     *
     * @param operationList 分享内容项
     */
    void setShareOptions(List<Operation> operationList) {
        // Display names longer than four characters are collected and passed to the spacing
        // decoration; a null or empty list hides the row.
        final RecyclerView shareListRv = mViewContainer.findViewById(R.id.rv_popview_share_mob_social);
        if ((null != operationList) && (operationList.size() != 0)) { //存在元素
            List<String> nameList = new ArrayList<>();
            for (Operation operation : operationList) {
                String name = mContext.getString(operation.getName());
                if (name.length() > 4) { //判断是否大于4字
                    nameList.add(name);
                }
            }
            shareListRv.setHasFixedSize(true);
            shareListRv.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            shareListRv.addItemDecoration(new SpacesItemDecoration(mContext, nameList));
            // Each item uses the same layout, pure_list_operation_content, as the "more" row.
            final OperationAdapter shareListAdapter = new OperationAdapter(operationList, R.layout.pure_list_operation_content);

            shareListRv.setAdapter(shareListAdapter);
        } else { //无元素
            shareListRv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置更多选项分享列表
     *
     * @param operationList 分享内容项
     */
    void setShareMoreOptions(List<Operation> operationList) {
        // Same as setShareOptions, except this row is also made visible when the list has items.
        RecyclerView shareMoreRv = mViewContainer.findViewById(R.id.rl_popview_share_more_recycler_view);

        if ((null != operationList) && (operationList.size() != 0)) { //存在元素
            List<String> nameList = new ArrayList<>();
            for (Operation operation : operationList) {
                String name = mContext.getString(operation.getName());
                if (name.length() > 4) { //判断是否大于4字
                    nameList.add(name);
                }
            }
            shareMoreRv.setVisibility(View.VISIBLE);
            shareMoreRv.setHasFixedSize(true);
            shareMoreRv.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            shareMoreRv.addItemDecoration(new SpacesItemDecoration(mContext, nameList));
            final OperationAdapter shareMoreAdapter = new OperationAdapter(operationList, R.layout.pure_list_operation_content);

            shareMoreRv.setAdapter(shareMoreAdapter);

        } else { //无元素
            shareMoreRv.setVisibility(View.GONE);
        }
    }

    /**
     * Root view of the popup content, used by callers to look up views in it.
     */
    public View getViewContainer() {
        return mViewContainer;
    }

}
