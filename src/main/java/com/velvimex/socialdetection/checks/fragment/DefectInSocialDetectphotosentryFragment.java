/*
 * Renders a defect-photo entry page with three diagram sections (accident, appearance and
 * interior) that carry tappable points, plus fire, soak-water, other and power entries whose
 * labels show detection or upload state. The public fields, chiefly photoBean, are read here but
 * never assigned, so they must be set before the view is created for the first render to show
 * anything. onCreateView binds the views, registers with RxBus2, sizes the diagram layouts and
 * renders through initData and showview. Child screens post ChildSubmitToParentEvent, and the
 * handler either flips finishedStatus on the matching entry in photoBean or sets an upload label,
 * then re-renders everything. showview ends with changStatus, which overlays upload state from the
 * water, fire and power upload singletons. The click listeners open the per-category activities
 * with reportcode, type and rejectRemark.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.activity.FireDefectActivity;
import com.velvimex.socialdetection.checks.activity.OtherDefectActivity;
import com.velvimex.socialdetection.checks.activity.PowerActivity;
import com.velvimex.socialdetection.checks.activity.WaterFallDefectActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.FireUploadUtils;
import com.velvimex.socialdetection.checks.utils.PowerUploadUtils;
import com.velvimex.socialdetection.checks.utils.WaterUploadUtils;
import com.velvimex.socialdetection.checks.view.AccidentTagLayout;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

@NBSInstrumented
public class DefectInSocialDetectphotosentryFragment extends Fragment {
    /**
     * Accident diagram. It is sized to viewWidth by viewHeight and takes the first accident
     * point's image as its background.
     */
    @BindView(R2.id.film_detection_ftl)
    AccidentTagLayout film_detection_ftl;
    /**
     * Set in setFilmDetectionLayoutSize and passed to addAccentItem, so the accident layout must
     * be sized before showview runs.
     */
    private int viewHeight;
    private int viewWidth;
    @BindView(R2.id.appearance_point_layout)
    AccidentTagLayout appearance_point_layout;
    @BindView(R2.id.appearance_layout)
    LinearLayout appearance_layout;
    @BindView(R2.id.interior_layout)
    LinearLayout interior_layout;
    @BindView(R2.id.interior_point_layout)
    AccidentTagLayout interior_point_layout;
    @BindView(R2.id.accident_defect_ll)
    LinearLayout accident_defect_ll;
    /**
     * The same role for the appearance and interior diagrams; these values are consumed by
     * addAppearanceItem and addInteriorItem.
     */
    private int appearanceHeight;
    private int appearanceWidth;
    private int interiorHeight;
    private int interiorWidth;
    private CloudAddDefectDataBean.DataBean mDataBean;
    private CloudAddDefectDataBean.DataBean mDefectInfo;
    /**
     * Passed unchanged to every child activity and to the tag layouts. reportcode is also compared
     * with each upload singleton's report code in changStatus, and type decides whether edit
     * events are honored.
     */
    public String reportcode;
    public String type;
    public String rejectRemark;
    /**
     * Rendered by showview and changed in place by the event handler. When it is null, initData
     * and showview draw nothing, and events can only touch the upload labels.
     */
    public SocialDetectionPhotoBean photoBean;

    /**
     * Stores defectInfo in the arguments under the key "interior" only when it is non-null. The
     * bundle is attached in both cases, so a fragment built here always has arguments.
     */
    public static DefectInSocialDetectphotosentryFragment newInstance(CloudAddDefectDataBean.DataBean defectInfo) {
        DefectInSocialDetectphotosentryFragment fragment = new DefectInSocialDetectphotosentryFragment();
        Bundle args = new Bundle();
        if (defectInfo != null) {
            args.putSerializable("interior", defectInfo);
        }
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Label of the power entry. Its text also serves as the upload-in-progress flag that the power
     * click listener checks.
     */
    @BindView(R2.id.power_status)
    TextView power_status;

    @BindView(R2.id.social_defect_power_ll)
    RelativeLayout power_layout;

    /**
     * Only showview changes this view, and only to GONE, when all three diagram sections are
     * hidden.
     */
    @BindView(R2.id.defect_accident_tip_num)
    TextView defect_accident_tip_num;

    /**
     * 动态设置相关控件宽高
     */
    private void setFilmDetectionLayoutSize() {
        // Width is the screen width minus 56dp, matching the 28dp left and right margins set
        // below, and height keeps a 297:650 ratio. For example, a 1080 px screen where 56dp comes
        // to 168 px gives 912 wide and 912 * 297 / 650 = 416 high after integer division.
        // Multiplying before dividing keeps that precision.
        int screenWidth = DeviceUtils.getScreenWidth(getActivity());
        viewWidth = screenWidth - SystemUtils.dip2Px(getActivity(), 56f);
        viewHeight = viewWidth * 297 / 650;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        params.setMargins(SystemUtils.dip2Px(getActivity(), 28f), SystemUtils.dip2Px(getActivity(), 20f), SystemUtils.dip2Px(getActivity(), 28f), SystemUtils.dip2Px(getActivity(), 20f));
        film_detection_ftl.setLayoutParams(params);

        // The appearance diagram spans the full screen width at a 400:650 ratio, so 1080 wide
        // gives 1080 * 400 / 650 = 664 high.
        appearanceWidth = DeviceUtils.getScreenWidth(getActivity());
        appearanceHeight = appearanceWidth * 400 / 650;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(appearanceWidth, appearanceHeight);
        params.setMargins(0, SystemUtils.dip2Px(getActivity(), 20f), 0, SystemUtils.dip2Px(getActivity(), 20f));
        appearance_point_layout.setLayoutParams(params1);

        // The interior diagram uses the same 56dp inset as the accident diagram with a 510:650
        // ratio, so 912 wide gives 912 * 510 / 650 = 715 high. It is centered horizontally in its
        // parent.
        interiorWidth = DeviceUtils.getScreenWidth(getActivity()) - SystemUtils.dip2Px(getActivity(), 56f);
        interiorHeight = interiorWidth * 510 / 650;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(interiorWidth, interiorHeight);
        params.setMargins(SystemUtils.dip2Px(getActivity(), 28f), SystemUtils.dip2Px(getActivity(), 20f), SystemUtils.dip2Px(getActivity(), 28f), SystemUtils.dip2Px(getActivity(), 20f));
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        interior_point_layout.setLayoutParams(params2);
    }

    /**
     * 监听子fragment 是否已完成
     *
     * @param id
     */
    @Subscribe()
    public void onChildSubmitToParentEvent(ChildSubmitToParentEvent id) {
        // For the three diagram types, finish events carry a point code in accentposition, and an
        // empty code or missing photoBean data makes them do nothing. Every point whose code
        // matches is marked finished, so duplicate codes are all updated.
        if (id.getId().equals(FlagBase.ACCIDENT_FINISHED_FLAG)) {
            String accentposition = id.accentposition;
            if (photoBean != null && photoBean.getData() != null && !TextUtils.isEmpty(accentposition)) {
                for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean mAppearancePointInfo : photoBean.getData().accidentPointInfos) {
                    if (mAppearancePointInfo.getPointCode().equals(accentposition)) {
                        mAppearancePointInfo.setFinishedStatus(1);
                    }
                }
            }


        } else if (id.getId().equals(FlagBase.APPEARANCE_FINISHED_FLAG)) {
            String accentposition = id.accentposition;
            if (photoBean != null && photoBean.getData() != null && !TextUtils.isEmpty(accentposition)) {
                // The same as the accident case, but applied to the appearance point list.
                for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean mAppearancePointInfo : photoBean.getData().getAppearancePointInfos()
                        ) {
                    if (mAppearancePointInfo.getPointCode().equals(accentposition)) {
                        mAppearancePointInfo.setFinishedStatus(1);
                    }
                }
            }


        } else if (id.getId().equals(FlagBase.INTERIOR_FINISHED_FLAG)) {
            String accentposition = id.accentposition;
            if (photoBean != null && photoBean.getData() != null && !TextUtils.isEmpty(accentposition)) {
                for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean mInteriorPointInfo : photoBean.getData().getInnerPointInfos()
                        ) {
                    if (mInteriorPointInfo.getPointCode().equals(accentposition)) {
                        mInteriorPointInfo.setFinishedStatus(1);
                    }
                }
            }


        }else if (id.getId().equals(FlagBase.FIRE_FINISHED_FLAG)) {
            // Function-level finish events carry no point code. The entry is found by its fixed
            // functionCode, here M_Fire_Photo, and each matching entry gets finishedStatus 1.
            if (photoBean != null && photoBean.getData() != null) {
                for (SocialDetectionPhotoBean.DataBean.FunctionsBean mInteriorPointInfo : photoBean.getData().getFunctions()
                        ) {
                    if(mInteriorPointInfo.getFunctionCode().equals("M_Fire_Photo")) {
                        mInteriorPointInfo.setFinishedStatus(1);
                    }
                }
            }


        }
        else if (id.getId().equals(FlagBase.POWER_FINISHED_FLAG)) {
            if (photoBean != null && photoBean.getData() != null) {
                for (SocialDetectionPhotoBean.DataBean.FunctionsBean mInteriorPointInfo : photoBean.getData().getFunctions()
                        ) {
                    if(mInteriorPointInfo.getFunctionCode().equals("M_Power_Photo")) {
                        mInteriorPointInfo.setFinishedStatus(1);
                    }
                }
            }


        }
        else if (id.getId().equals(FlagBase.SOAKWATER_FINISHED_FLAG)) {
            if (photoBean != null && photoBean.getData() != null) {
                for (SocialDetectionPhotoBean.DataBean.FunctionsBean mInteriorPointInfo : photoBean.getData().getFunctions()
                        ) {
                    if(mInteriorPointInfo.getFunctionCode().equals("M_SoakWater_Photo")) {
                        mInteriorPointInfo.setFinishedStatus(1);
                    }
                }
            }


        }
        else if (id.getId().equals(FlagBase.OTHER_PHOTO_FINISHED_FLAG)) {
            if (photoBean != null && photoBean.getData() != null) {
                for (SocialDetectionPhotoBean.DataBean.FunctionsBean mInteriorPointInfo : photoBean.getData().getFunctions()
                        ) {
                    if(mInteriorPointInfo.getFunctionCode().equals("M_Other_Photo")) {
                        mInteriorPointInfo.setFinishedStatus(1);
                    }
                }
            }


        }else if (id.getId().equals(FlagBase.SOAKWATER_STATUS_FLAG)) {
            // Upload-status events only set label text and color, and statuses other than
            // UPLOADING and FAIL leave the label as it is. The click listeners later read this
            // text to decide whether navigation is allowed.
            UploadStatus uploadStatus = id.getUploadStatus();

            switch (uploadStatus){
                case UPLOADING:
                    socialDefectWaterTv.setText("上传中");
                    socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
                case FAIL:
                    socialDefectWaterTv.setText("上传失败");
                    socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
            }
        }
        else if (id.getId().equals(FlagBase.FIRE_STATUS_FLAG)) {
            UploadStatus uploadStatus = id.getUploadStatus();

            switch (uploadStatus){
                case UPLOADING:
                    socialDefectFireTv.setText("上传中");
                    socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
                case FAIL:
                    socialDefectFireTv.setText("上传失败");
                    socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
            }
        }
        else if (id.getId().equals(FlagBase.POWER_STATUS_FLAG)) {
            UploadStatus uploadStatus = id.getUploadStatus();

            switch (uploadStatus){
                case UPLOADING:
                    power_status.setText("上传中");
                    power_status.setTextColor(Color.parseColor("#FF5833"));
                    break;
                case FAIL:
                    power_status.setText("上传失败");
                    power_status.setTextColor(Color.parseColor("#FF5833"));
                    break;
            }
        }
        // Edit events undo a finish by setting finishedStatus back to 0. They are honored only
        // when type is "1", "4" or "5"; for any other type, or a null or empty type, they change
        // nothing in the model and fall through to the re-render.
        if(!TextUtils.isEmpty(type)){

            if (type.equals("1")||type.equals("4")||type.equals("5")) {
                if (id.getId().equals(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT)) {
                    String accentposition = id.accentposition;
                    if (photoBean != null && photoBean.getData() != null && !TextUtils.isEmpty(accentposition)) {
                        for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean mAppearancePointInfo : photoBean.getData().accidentPointInfos) {
                            if (mAppearancePointInfo.getPointCode().equals(accentposition)) {
                                mAppearancePointInfo.setFinishedStatus(0);
                            }
                        }
                    }


                } else if (id.getId().equals(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT)) {
                    String accentposition = id.accentposition;
                    if (photoBean != null && photoBean.getData() != null && !TextUtils.isEmpty(accentposition)) {
                        for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean mAppearancePointInfo : photoBean.getData().getAppearancePointInfos()
                                ) {
                            if (mAppearancePointInfo.getPointCode().equals(accentposition)) {
                                mAppearancePointInfo.setFinishedStatus(0);
                            }
                        }
                    }


                } else if (id.getId().equals(FlagBase.INTERIOR_FINISHED_FLAG_EDIT)) {
                    String accentposition = id.accentposition;
                    if (photoBean != null && photoBean.getData() != null && !TextUtils.isEmpty(accentposition)) {
                        for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean mInteriorPointInfo : photoBean.getData().getInnerPointInfos()
                                ) {
                            if (mInteriorPointInfo.getPointCode().equals(accentposition)) {
                                mInteriorPointInfo.setFinishedStatus(0);
                            }
                        }
                    }


                }else if (id.getId().equals(FlagBase.FIRE_FINISHED_FLAG_EDIT)) {
                    if (photoBean != null && photoBean.getData() != null) {
                        for (SocialDetectionPhotoBean.DataBean.FunctionsBean mInteriorPointInfo : photoBean.getData().getFunctions()
                                ) {
                            if(mInteriorPointInfo.getFunctionCode().equals("M_Fire_Photo")) {
                                mInteriorPointInfo.setFinishedStatus(0);
                            }
                        }
                    }


                }
                else if (id.getId().equals(FlagBase.POWER_FINISHED_FLAG_EDIT)) {
                    if (photoBean != null && photoBean.getData() != null) {
                        for (SocialDetectionPhotoBean.DataBean.FunctionsBean mInteriorPointInfo : photoBean.getData().getFunctions()
                                ) {
                            if(mInteriorPointInfo.getFunctionCode().equals("M_Power_Photo")) {
                                mInteriorPointInfo.setFinishedStatus(0);
                            }
                        }
                    }


                }
                else if (id.getId().equals(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT)) {
                    if (photoBean != null && photoBean.getData() != null) {
                        for (SocialDetectionPhotoBean.DataBean.FunctionsBean mInteriorPointInfo : photoBean.getData().getFunctions()
                                ) {
                            if(mInteriorPointInfo.getFunctionCode().equals("M_SoakWater_Photo")) {
                                mInteriorPointInfo.setFinishedStatus(0);
                            }
                        }
                    }


                }
                else if (id.getId().equals(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT)) {
                    if (photoBean != null && photoBean.getData() != null) {
                        for (SocialDetectionPhotoBean.DataBean.FunctionsBean mInteriorPointInfo : photoBean.getData().getFunctions()
                                ) {
                            if(mInteriorPointInfo.getFunctionCode().equals("M_Other_Photo")) {
                                mInteriorPointInfo.setFinishedStatus(0);
                            }
                        }
                    }


                }

            }
        }

        // Runs for every event, including ids that no branch handled. showview rewrites each
        // function label from finishedStatus and then applies changStatus. When photoBean has
        // data, a label set by a status event above is therefore replaced by what finishedStatus
        // and the upload singletons give.
        showview();
    }


    /**
     * The order matters. Views must be bound before setFilmDetectionLayoutSize sets their layout
     * params, and the diagram sizes must exist before initData renders, because showview hands
     * them to the tag layouts. From the RxBus2 registration on, events can change photoBean.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.social_check_photo_defect_fragment, null);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this, view);
        RxBus2.get().register(this);

        setFilmDetectionLayoutSize();
        initData();
        setListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Unregisters only when RxBus2 reports this fragment as registered, so unregister is not
     * reached if registration never happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

    /**
     * Tap targets for the fire, water and other entries; their listeners are attached in
     * setListener.
     */
    @BindView(R2.id.social_defect_fire_layout)
    RelativeLayout socialDefectFireLayout;
    @BindView(R2.id.social_defect_water_layout)
    RelativeLayout socialDefectWaterLayout;
    @BindView(R2.id.social_defect_other_layout)
    RelativeLayout socialDefectOtherLayout;
    /**
     * Each listener ignores taps that DisplayUtil.isFastDoubleClick reports as too quick. The
     * fire, water and power listeners refuse to open their activity while their label reads "上传中"
     * (uploading) and show a toast instead, so the label text acts as the upload lock. The other
     * entry has no such lock.
     */
    private void setListener() {
        socialDefectFireLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the handler for the monitoring agent and also
                // run when the tap is ignored.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (!DisplayUtil.isFastDoubleClick()) {
                    if(!"上传中".equals(socialDefectFireTv.getText().toString())){
                        FireDefectActivity.startIntentdetect(getActivity(), reportcode, type, rejectRemark);
                    }else {
                        Toast.makeText(getActivity(),"火烧照片上传中，请稍等",Toast.LENGTH_SHORT).show();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        socialDefectWaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (!DisplayUtil.isFastDoubleClick()) {
                    if(!"上传中".equals(socialDefectWaterTv.getText().toString())){
                        WaterFallDefectActivity.startIntentdetect(getActivity(), reportcode, type, rejectRemark);
                    }else {
                        Toast.makeText(getActivity(),"泡水照片上传中，请稍等",Toast.LENGTH_SHORT).show();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        socialDefectOtherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (!DisplayUtil.isFastDoubleClick()) {
                    // Passes the functionValue of the M_Other_Photo entry as a string. It stays
                    // empty when photoBean has no functions, and when several entries match, the
                    // last one wins.
                    String otherValue="";
                    if(photoBean!=null&&photoBean.getData()!=null&&photoBean.getData().getFunctions()!=null&&photoBean.getData().getFunctions().size()!=0){
                        for (int i = 0; i < photoBean.getData().getFunctions().size(); i++) {
                            if(photoBean.getData().getFunctions().get(i).getFunctionCode().equals("M_Other_Photo")){
                                otherValue=""+photoBean.getData().getFunctions().get(i).getFunctionValue();
                            }
                        }
                    }
                    OtherDefectActivity.startIntentdetect(getActivity(), reportcode, type, rejectRemark,otherValue);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        power_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (!DisplayUtil.isFastDoubleClick()) {
                    if(!"上传中".equals(power_status.getText().toString())){
                        PowerActivity.startIntentdetect(getActivity(), reportcode, type, rejectRemark);
                    }else {
                        Toast.makeText(getActivity(),"动力照片上传中，请稍等",Toast.LENGTH_SHORT).show();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Renders only if photoBean was set before the view was created; otherwise the page stays as
     * inflated until an event calls showview.
     */
    private void initData() {
        if (photoBean != null) {
            showview();
        }
    }

    /**
     * Clears the layout's children, then loads imgUrl with both Glide caches disabled, so each
     * call fetches the image again. The loaded drawable becomes the layout's background rather
     * than a child view, and on failure the drawable Glide passes, from errorImg, is used instead.
     * A null layout returns before anything is loaded.
     */
    public void showFilmDetectionView(Context mContext, int errorImg, String imgUrl, final RelativeLayout bgLayout) {
        if (bgLayout == null) return;
        bgLayout.removeAllViews();

        RequestOptions options = new RequestOptions();
        options.error(errorImg);
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(imgUrl).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                bgLayout.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                bgLayout.setBackgroundDrawable(errorDrawable);
            }
        });
    }

    /**
     * Row containers for fire, water and other. showview hides a row when its functionValue is 0,
     * and the matching _tv label shows detection or upload state.
     */
    @BindView(R2.id.social_defect_fire_ll)
    LinearLayout social_defect_fire_ll;
    @BindView(R2.id.social_defect_fire_iv)
    ImageView socialDefectFireIv;
    @BindView(R2.id.social_defect_fire_tv)
    TextView socialDefectFireTv;
    @BindView(R2.id.social_defect_water_ll)
    LinearLayout social_defect_water_ll;
    @BindView(R2.id.social_defect_water_iv)
    ImageView socialDefectWaterIv;
    @BindView(R2.id.social_defect_water_tv)
    TextView socialDefectWaterTv;
    @BindView(R2.id.social_defect_other_ll)
    LinearLayout social_defect_other_ll;
    @BindView(R2.id.social_defect_other_iv)
    ImageView socialDefectOtherIv;
    @BindView(R2.id.social_defect_other_tv)
    TextView socialDefectOtherTv;
    @BindView(R2.id.social_defect_accedent_text)
    TextView socialDefectAccedentText;
    @BindView(R2.id.social_defect_fire_text)
    TextView socialDefectFireText;
    @BindView(R2.id.social_defect_water_text)
    TextView socialDefectWaterText;
    @BindView(R2.id.social_defect_other_text)
    TextView socialDefectOtherText;

    /**
     * A diagram section is shown only when its point list is non-empty. Its background comes from
     * the first point's imagePath, and its tappable points are placed using the sizes from
     * setFilmDetectionLayoutSize.
     */
    private void showview() {
        if(photoBean!=null&&photoBean.getData()!=null){

            if (photoBean.getData().accidentPointInfos != null && photoBean.getData().accidentPointInfos.size() > 0) {
                accident_defect_ll.setVisibility(View.VISIBLE);
                showFilmDetectionView(getActivity(), R.mipmap.loading_default_img, photoBean.getData().accidentPointInfos.get(0).getImagePath(), film_detection_ftl);

                showAccentCircleView(photoBean.getData().accidentPointInfos, film_detection_ftl);
            } else {
                accident_defect_ll.setVisibility(View.GONE);
            }
            if (photoBean.getData().getAppearancePointInfos() != null && photoBean.getData().getAppearancePointInfos().size() > 0) {
                appearance_layout.setVisibility(View.VISIBLE);
                showFilmDetectionView(getActivity(), R.mipmap.loading_default_img, photoBean.getData().getAppearancePointInfos().get(0).getImagePath(), appearance_point_layout);
                showAppearanceCircleView(photoBean.getData().getAppearancePointInfos(), appearance_point_layout);
            } else {
                appearance_layout.setVisibility(View.GONE);
            }
            if (photoBean.getData().getInnerPointInfos() != null && photoBean.getData().getInnerPointInfos().size() > 0) {
                interior_layout.setVisibility(View.VISIBLE);
                showFilmDetectionView(getActivity(), R.mipmap.loading_default_img, photoBean.getData().getInnerPointInfos().get(0).getImagePath(), interior_point_layout);
                showInteriorCircleView(photoBean.getData().getInnerPointInfos(), interior_point_layout);
            } else {
                interior_layout.setVisibility(View.GONE);
            }
            // The tip counter is hidden only when all three sections are gone.
            if(accident_defect_ll.getVisibility()==View.GONE&&appearance_layout.getVisibility()==View.GONE&&interior_layout.getVisibility()==View.GONE){
                defect_accident_tip_num.setVisibility(View.GONE);
            }
            // Each function code drives one row. A functionValue of 0 hides the row. Otherwise
            // finishedStatus 1 shows "已检测" (checked) in #5E5E66, 2 shows "数据异常" (data error), and
            // any other value shows "请检测" (please check), the last two in #FF5833. Codes not
            // listed here are skipped.
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionsBean : photoBean.getData().getFunctions()
                    ) {
                if(functionsBean.getFunctionCode().equals("M_Fire_Photo")){
                    if(functionsBean.getFunctionValue()==0){
                        social_defect_fire_ll.setVisibility(View.GONE);
                    }else {
                        social_defect_fire_ll.setVisibility(View.VISIBLE);
                        if (functionsBean.getFinishedStatus()==1){
                            socialDefectFireTv.setText("已检测");
                            socialDefectFireTv.setTextColor(Color.parseColor("#5E5E66"));
                        }else if (functionsBean.getFinishedStatus()==2){
                            socialDefectFireTv.setText("数据异常");
                            socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                        }else {
                            socialDefectFireTv.setText("请检测");
                            socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                        }
                    }
                }
                if(functionsBean.getFunctionCode().equals("M_SoakWater_Photo")){
                    if(functionsBean.getFunctionValue()==0){
                        social_defect_water_ll.setVisibility(View.GONE);
                    }else {
                        social_defect_water_ll.setVisibility(View.VISIBLE);
                        if (functionsBean.getFinishedStatus()==1){
                            socialDefectWaterTv.setText("已检测");
                            socialDefectWaterTv.setTextColor(Color.parseColor("#5E5E66"));
                        }else if (functionsBean.getFinishedStatus()==2){
                            socialDefectWaterTv.setText("数据异常");
                            socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                        }else {
                            socialDefectWaterTv.setText("请检测");
                            socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                        }
                    }
                }
                if(functionsBean.getFunctionCode().equals("M_Other_Photo")){
                    if(functionsBean.getFunctionValue()==0){
                        social_defect_other_ll.setVisibility(View.GONE);
                    }else {
                        social_defect_other_ll.setVisibility(View.VISIBLE);
                        if (functionsBean.getFinishedStatus()==1){
                            socialDefectOtherTv.setText("已检测");
                            socialDefectOtherTv.setTextColor(Color.parseColor("#5E5E66"));
                        }else if (functionsBean.getFinishedStatus()==2){
                            socialDefectOtherTv.setText("数据异常");
                            socialDefectOtherTv.setTextColor(Color.parseColor("#FF5833"));
                        }else {
                            socialDefectOtherTv.setText("请检测");
                            socialDefectOtherTv.setTextColor(Color.parseColor("#FF5833"));
                        }
                    }
                }
                if(functionsBean.getFunctionCode().equals("M_Power_Photo")){
                    if(functionsBean.getFunctionValue()==0){
                        power_layout.setVisibility(View.GONE);
                    }else {
                        power_layout.setVisibility(View.VISIBLE);
                        if (functionsBean.getFinishedStatus()==1){
                            power_status.setText("已检测");
                            power_status.setTextColor(Color.parseColor("#5E5E66"));
                        }else if (functionsBean.getFinishedStatus()==2){
                            power_status.setText("数据异常");
                            power_status.setTextColor(Color.parseColor("#FF5833"));
                        }else {
                            power_status.setText("请检测");
                            power_status.setTextColor(Color.parseColor("#FF5833"));
                        }
                    }
                }
            }
            // Runs last so that upload state from the singletons overrides the finishedStatus text
            // just written.
            changStatus();
        }

    }
    /**
     * Each upload singleton (water, fire, power) reports the report code it is handling and an
     * overall status. A label changes only when that code is non-empty and equals this fragment's
     * reportcode, so an upload for another report never shows here. Only UPLOADING and FAIL change
     * the text; any other status keeps the text showview wrote. The other entry has no singleton
     * here.
     */
    public void changStatus(){
        String socialReportCode = WaterUploadUtils.getInstance().getReportCode();
        UploadStatus socialUpload = WaterUploadUtils.getInstance().getBigStatus();
        if (!TextUtils.isEmpty(socialReportCode) &&
                socialUpload != null && socialReportCode.equals(reportcode)) {
            if (UploadStatus.UPLOADING.equals(socialUpload)) {
                socialDefectWaterTv.setText("上传中");
                socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));

            } else if (UploadStatus.FAIL.equals(socialUpload)) {
                socialDefectWaterTv.setText("上传失败");
                socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
            }
        }


        String reportCode = FireUploadUtils.getInstance().getReportCode();
        UploadStatus uploadStatus = FireUploadUtils.getInstance().getBigStatus();
        if (!TextUtils.isEmpty(reportCode) &&
                uploadStatus != null && reportCode.equals(reportcode)) {
            if (UploadStatus.UPLOADING.equals(uploadStatus)) {
                socialDefectFireTv.setText("上传中");
                socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));

            } else if (UploadStatus.FAIL.equals(uploadStatus)) {
                socialDefectFireTv.setText("上传失败");
                socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
            }
        }

        String reportCodePower = PowerUploadUtils.getInstance().getReportCode();
        UploadStatus statusPower = PowerUploadUtils.getInstance().getBigStatus();
        if (!TextUtils.isEmpty(reportCodePower) &&
                statusPower != null && reportCodePower.equals(reportcode)) {
            if (UploadStatus.UPLOADING.equals(statusPower)) {
                power_status.setText("上传中");
                power_status.setTextColor(Color.parseColor("#FF5833"));

            } else if (UploadStatus.FAIL.equals(statusPower)) {
                power_status.setText("上传失败");
                power_status.setTextColor(Color.parseColor("#FF5833"));
            }
        }

    }


    /**
     * Skips a null or empty list. Otherwise the accident points are laid out at viewWidth by
     * viewHeight, and reportcode, type and rejectRemark are passed along with them.
     */
    private void showAccentCircleView(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> accidentPointInfosBeans, AccidentTagLayout layout) {
        if (accidentPointInfosBeans == null || accidentPointInfosBeans.size() == 0) return;
        layout.addAccentItem(accidentPointInfosBeans, viewWidth, viewHeight, reportcode, type, rejectRemark);
    }

    //外观
    private void showAppearanceCircleView(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> accidentPointInfosBeans, AccidentTagLayout layout) {
        if (accidentPointInfosBeans == null || accidentPointInfosBeans.size() == 0) return;
        layout.addAppearanceItem(accidentPointInfosBeans, appearanceWidth, appearanceHeight, reportcode, type, rejectRemark);

    }

    /**
     * The same as the accident case, using the interior size and addInteriorItem.
     */
    private void showInteriorCircleView(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> interiorPointInfosBeans, AccidentTagLayout layout) {
        if (interiorPointInfosBeans == null || interiorPointInfosBeans.size() == 0) return;
        layout.addInteriorItem(interiorPointInfosBeans, interiorWidth, interiorHeight, reportcode, type, rejectRemark);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * This and the lifecycle overrides below only forward to the two tracking helpers and add no
     * page logic.
     */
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

    /**
     * The begin and end calls bracket super.onResume for the session agent, and the other tracker
     * is notified after both.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * As in onResume, the session calls bracket super.onStart.
     */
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

}
