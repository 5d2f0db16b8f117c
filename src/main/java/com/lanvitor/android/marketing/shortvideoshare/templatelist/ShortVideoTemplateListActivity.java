/*
 * Shows a horizontally paged list of short-video templates, fetches that list from the network,
 * and prepares the chosen template's resources before the user can go on to record. After the
 * storage permission check in onResume, initData requests the list. onDataLoad sizes the items,
 * then downloadEffectResource fetches a shared effect package when its cached version is stale and
 * ends in loadTemplateList, which selects the first template. Each selection change goes through
 * selectedTemplate, which downloads, unzips and parses that template's package and moves its
 * status from 0 through 1 to 2, or to 0 or 3 on failure. Template list and selection live in the
 * ShortVideoCacheManager singleton, and status changes reach the adapter through the debounced
 * updateAdapter.
 */
package com.lanvitor.android.marketing.shortvideoshare.templatelist;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateConfigurationBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateListBean;
import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.android.marketing.shortvideoshare.callback.DownloadCallback;
import com.lanvitor.android.marketing.shortvideoshare.network.ShortVideoNetHelper;
import com.lanvitor.android.marketing.shortvideoshare.recorder.ShortVideoRecorderBaseActivity;
import com.lanvitor.android.marketing.shortvideoshare.templatelist.adapter.CenterLayoutManager;
import com.lanvitor.android.marketing.shortvideoshare.templatelist.adapter.ItemDecoration;
import com.lanvitor.android.marketing.shortvideoshare.templatelist.adapter.TemplateListAdapter;
import com.lanvitor.android.marketing.shortvideoshare.templatelist.widget.AutoFitRecycleView;
import com.lanvitor.support.marketvideo.utils.DownloadUtils;
import com.lanvitor.android.marketing.shortvideoshare.util.ShortVideoBury;
import com.lanvitor.android.marketing.shortvideoshare.widget.LoadingDialog;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 模板列表页面
 **/
@NBSInstrumented
public class ShortVideoTemplateListActivity extends AppCompatActivity {
    private AutoFitRecycleView mTemplateListView;
    private TemplateListAdapter mAdapter;
    private CenterLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;
    /**
     * Set on the first resume that has the permission, so the list request in onResume runs only
     * once per activity instance.
     */
    private boolean hasInit = false;
    private LoadingDialog dataLoading;
    private TextView mDurationTv;
    private TextView mTemplateNameTv;
    private TextView mPvTv;
    private TextView mProductionTv;
    private LinearLayout mFaildLlyt;

    /**
     * Last list response from onDataLoad; loadTemplateList reads its picPage items, so it must be
     * set before that runs.
     */
    private TemplateListBean mListBean;
    private static final int REQUEST_VIDEO_PERMISSIONS = 1;
    /**
     * Storage write permission is the only one checked; requestPermissions asks for it with
     * REQUEST_VIDEO_PERMISSIONS as the request code.
     */
    private static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Lets the device lock even while this window keeps the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.short_video_template_list_activity);
        // The cache manager singleton is initialised with this activity before initView registers
        // listeners that call into it.
        ShortVideoCacheManager.getInstance().init(this);
        initView();
        ShortVideoBury.bury(this, "APP_MKT_SHORT_VIDEO_TEMPLATE_VIEW_ENTER");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mTemplateListView = findViewById(R.id.template_list_view);
        mDurationTv = findViewById(R.id.duration_tv);
        mTemplateNameTv = findViewById(R.id.template_name_tv);
        mPvTv = findViewById(R.id.pv_tv);
        mProductionTv = findViewById(R.id.production_tv);
        // The production button reads the current selection from the cache manager, so it works on
        // whatever template the last swipe or load selected.
        mProductionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                toProductionPage();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Horizontal list with a pager snap, so one template card settles in the centre at a time.
        mLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mTemplateListView);
        mAdapter = new TemplateListAdapter(this);
        mTemplateListView.setAdapter(mAdapter);
        mTemplateListView.setLayoutManager(mLayoutManager);
        mTemplateListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isDragging;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // isDragging records that the scroll began with a user drag; only when such a
                // scroll comes to rest does the snapped card become the selection, so a scroll
                // that never entered the dragging state leaves the selection alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                }

                if (isDragging & newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isDragging = false;
                    final View snapView = mSnapHelper.findSnapView(mLayoutManager);

                    if (snapView != null) {
                        final int position = mLayoutManager.getPosition(snapView);
                        // Settling back on the current card changes nothing; this early return
                        // also skips the super call.
                        if (mAdapter.getCurrentPosition() == position) {
                            return;
                        }
                        // The cache manager must be updated before selectedTemplate, which reads
                        // the selection from it instead of taking the position; e.g. a swipe from
                        // card 0 to card 1 stores 1 in the adapter, then in the cache manager,
                        // then prepares template 1.
                        mAdapter.setCurrentPosition(position);
                        ShortVideoCacheManager.getInstance().selectTemplate(position);
                        selectedTemplate();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mAdapter.setItemClickListener(new TemplateListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only a failed item reacts to a tap: status 3 goes back to 0 so that
                // selectedTemplate, which works on the cache manager's selected template, takes
                // its download branch again.
                TemplateBean selectedBeanTemp = ShortVideoCacheManager.getInstance().getTemplate(position);
                // 失败状态(3)点击后重置为未下载(0)并重试
                if (selectedBeanTemp.status == 3) {
                    selectedBeanTemp.status = 0;
                    selectedTemplate();
                }
            }
        });
        mFaildLlyt = findViewById(R.id.load_failed_llyt);
        // Tapping the failure layout hides it and repeats the list request, which creates a fresh
        // loading dialog.
        mFaildLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mFaildLlyt.setVisibility(View.GONE);
                initData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 跳转生产页面
     */
    private void toProductionPage() {
        final TemplateBean selectedBean = ShortVideoCacheManager.getInstance().getSelectedTemplate();
        // Null before the list has loaded, so the button does nothing then.
        if (selectedBean == null) {
            return;
        }
        ShortVideoBury.buryWithTemplate(this, "APP_MKT_SHORT_VIDEO_TEMPLATE_VIEW_START_C");
        // Sticker templates open without a ready check; other templates need status 2, and any
        // other status only shows a still-downloading toast.
        if (selectedBean.isStiker()) {
            toStikerVideo(selectedBean);
        } else if (selectedBean.status == 2) {
            toVlogVideo();
        } else {
            Toast.makeText(this, "资源下载中，请稍后", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 跳转视频模式
     */
    private void toVlogVideo() {
        ShortVideoRecorderBaseActivity.firstStart(this);
    }

    /**
     * 跳转贴纸模式
     */
    private void toStikerVideo(TemplateBean selectedBean) {
        // The template's config id is passed as the selectedTemplateId query parameter of the
        // router URL; any exception from parsing or calling the route only shows a toast and is
        // printed.
        final String url = "scc://open/ChartletVideo?selectedTemplateId=" + selectedBean.shortVideoConfigPicId;
        try {
            Router.parse(url).call(this);
        } catch (Exception e) {
            Toast.makeText(this, "跳转失败，请稍后", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 下载效果资源
     *
     * @param info 效果资源信息
     */
    private void downloadEffectResource(final TemplateListBean.EffectInfo info) {
        // With no effect info the effect step is skipped and the list loads directly; the same
        // happens when the cached effect already matches info.version.
        if (info == null) {
            loadTemplateList();
            return;
        }
        if (ShortVideoCacheManager.getInstance().checkEffectIsValid(info.version)) {
            loadTemplateList();
            return;
        }
        // Otherwise the stale effect cache is deleted before the new package is downloaded.
        ShortVideoCacheManager.getInstance().deteleOldEffectCache();
        DownloadUtils.download(this, info.resourceUrl, new DownloadCallback() {
            @Override
            public void onSuccess(String fileName) {
                // 解压
                String cacheFile = ShortVideoCacheManager.getInstance().getEffectCacheFile();
                // The zip is unpacked into the effect cache folder and its version is recorded
                // only after unpacking, then the list is loaded.
                DownloadUtils.parseZip(fileName, cacheFile);
                ShortVideoCacheManager.getInstance().cacheEffect(info.version, cacheFile);
                loadTemplateList();
            }

            @Override
            public void onFailed(String errorInfo) {
                // On failure the dialog closes and loadTemplateList is not reached, so no
                // templates are loaded by this path; the failure layout stays hidden here, unlike
                // a failed list request.
                dataLoading.dismiss();
                Toast.makeText(ShortVideoTemplateListActivity.this, "下载资源失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress) {
                // 更新当前进度文案
                dataLoading.setLoadingText("正在加载" + progress + "%");
            }
        });
    }

    /**
     * 加载模板列表
     */
    private void loadTemplateList() {
        // Closes the loading dialog opened by initData; relies on mListBean from onDataLoad, whose
        // picPage items become the shared template list.
        dataLoading.dismiss();
        final List<TemplateBean> templateBeans = mListBean.picPage.items;
        ShortVideoCacheManager.getInstance().setTemplateList(templateBeans);
        // Selection is reset to the first template in both the cache manager and the adapter, then
        // selectedTemplate starts preparing that template.
        ShortVideoCacheManager.getInstance().selectTemplate(0);
        mAdapter.setItems(templateBeans);
        mAdapter.setCurrentPosition(0);
        selectedTemplate();
    }

    /**
     * 当前选中的模板发生变化
     * 状态：0 未下载，1 下载中，2 就绪，3 失败
     */
    private void selectedTemplate() {
        final TemplateBean selectedBean = ShortVideoCacheManager.getInstance().getSelectedTemplate();
        mTemplateNameTv.setText(selectedBean.name);
        mPvTv.setText("累计吸引客户：" + selectedBean.pv + "人");
        // Sticker templates use no downloaded package here, so they only hide the duration and
        // refresh the list.
        if (selectedBean.isStiker()) {
            mDurationTv.setVisibility(View.INVISIBLE);
            updateAdapter();
        } else {
            mDurationTv.setVisibility(View.VISIBLE);
            mDurationTv.setText("模板时长：" + selectedBean.duration + "秒");
            if (selectedBean.status == 0) {
                // 模版下载
                selectedBean.status = 1;
                // Status is already 1 before this cache check, so selecting the same template
                // again while its download runs finds neither 0 nor 2 and starts nothing new.
                if (ShortVideoCacheManager.getInstance().checkTemplateIsValid(selectedBean.shortVideoConfigPicId, selectedBean.resourceVersion)) {
                    // 配置文件已经下载了，需要解析模版，下一步生成水印图片
                    parseTemplate(selectedBean);
                } else {
                    // 删除旧缓存
                    ShortVideoCacheManager.getInstance().deteleOldTemplateCache(selectedBean.shortVideoConfigPicId, selectedBean.resourceVersion);
                    // 需要先下载
                    updateAdapter();
                    // The callbacks hold selectedBean itself, so results land on the template that
                    // started the download even if the user has since swiped to another one.
                    DownloadUtils.download(this, selectedBean.resourceUrl, new DownloadCallback() {
                        @Override
                        public void onSuccess(String fileName) {
                            // 配置文件下载成功
                            // 解压
                            final String cacheFile = ShortVideoCacheManager.getInstance().getTemplateCacheFile(selectedBean);
                            // The package is unzipped into the folder returned for this bean, the
                            // same folder parseTemplate later reads from.
                            DownloadUtils.parseZip(fileName, cacheFile);
                            // 下一步生成水印图片
                            parseTemplate(selectedBean);
                        }

                        @Override
                        public void onFailed(String errorInfo) {
                            // 配置文件下载失败
                            selectedBean.status = 3;
                            // Progress is reset together with status 3, so a retry starts counting
                            // from zero.
                            selectedBean.downloadProgress = 0;
                            updateAdapter();
                            Toast.makeText(ShortVideoTemplateListActivity.this, "下载资源失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProgress(int progress) {
                            // No refresh is requested here; the value is only stored on the bean.
                            selectedBean.downloadProgress = progress;
                        }
                    });
                }
            } else if (selectedBean.status == 2) {
                // A ready template goes to parseTemplate, which only refreshes the list when its
                // configuration is already parsed; status 1 and 3 do nothing in this method.
                parseTemplate(selectedBean);
            }
        }
    }

    // 下载成功，解析配置文件
    private void parseTemplate(TemplateBean beanTemp) {
        // A parsed configuration is kept on the bean, so later calls skip reading the file and
        // just mark it ready.
        if (beanTemp.configurationBean == null) {
            final String cacheFile = ShortVideoCacheManager.getInstance().getTemplateCacheFile(beanTemp);
            // The config file is read from the template's cache folder joined with
            // tempConfigFileName, e.g. cacheFile + "/config.json".
            final TemplateConfigurationBean configurationBean = parseTemplateJson(cacheFile, cacheFile + File.separator + beanTemp.tempConfigFileName);
            if (configurationBean != null) {
                beanTemp.configurationBean = configurationBean;
                // A watermark with a configuration is drawn to an image first; cacheTemplate and
                // status 2 follow only when drawing succeeds, so a failed draw records no version
                // and leaves the template at 3.
                if (configurationBean.watermark != null && configurationBean.watermark.configuration != null) {
                    ShortVideoCacheManager.getInstance().generateTemplateFile(this,
                            configurationBean.watermark, cacheFile, new TangramResultCallback<String>() {
                                @Override
                                public void drawSucceed(String file) {
                                    // 生成成功
                                    beanTemp.configurationBean.watermark.localFile = file;
                                    ShortVideoCacheManager.getInstance().cacheTemplate(beanTemp.shortVideoConfigPicId, beanTemp.resourceVersion, cacheFile);
                                    beanTemp.status = 2;
                                    updateAdapter();
                                }

                                @Override
                                public void drawFailed(String errorInfo) {
                                    // 图片生成失败
                                    beanTemp.status = 3;
                                    updateAdapter();
                                }
                            });
                } else {
                    // 无需生成水印图片
                    ShortVideoCacheManager.getInstance().cacheTemplate(beanTemp.shortVideoConfigPicId, beanTemp.resourceVersion, cacheFile);
                    beanTemp.status = 2;
                    updateAdapter();
                }
            } else {
                // 解析配置文件失败
                beanTemp.status = 0;
                // Here the status returns to 0 rather than 3, so the next selection of this
                // template runs the download branch again.
                updateAdapter();
                Toast.makeText(this, "下载资源失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 配置已解析
            beanTemp.status = 2;
            updateAdapter();
        }
    }

    /**
     * 解析json
     *
     * @param configFilePath json路径
     */
    private TemplateConfigurationBean parseTemplateJson(String cacheFile, String configFilePath) {
        // A missing file gives null without any exception.
        final File configFile = new File(configFilePath);
        if (configFile.exists()) {
            try {
                final InputStreamReader sReader = new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8);
                final BufferedReader bReader = new BufferedReader(sReader);
                final StringBuilder stringBuilder = new StringBuilder();
                String temp;
                // JSON allows no raw line breaks inside strings, so joining lines without
                // separators keeps the content parseable.
                while ((temp = bReader.readLine()) != null) {
                    stringBuilder.append(temp);
                }
                sReader.close();
                bReader.close();
                final String content = stringBuilder.toString();
                final TemplateConfigurationBean beanTemp = new Gson().fromJson(content, TemplateConfigurationBean.class);
                if (beanTemp == null || beanTemp.fragments == null) {
                    return null;
                }
                // Relative paths in the JSON are resolved against the template cache folder, so
                // bgm "a.mp3" becomes "<cacheFile>/a.mp3". JSON that is empty, malformed or has no
                // fragments array gives null.
                final String filePath = cacheFile + File.separator;
                beanTemp.bgm = filePath + beanTemp.bgm;
                beanTemp.guideVideo = filePath + beanTemp.guideVideo;
                for (TemplateConfigurationBean.FragmentConfiguration fragment : beanTemp.fragments) {
                    fragment.guideVideo = filePath + fragment.guideVideo;
                }
                return beanTemp;
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * True while a delayed adapter refresh is pending; updateAdapter drops calls made during that
     * time.
     */
    boolean isUpdate;

    /**
     * Coalesces refreshes: the first call posts mAdapter.update 200 ms later and later calls
     * inside that window return at once, losing nothing because the pending update runs after them
     * and sees the beans' latest state; e.g. a status change and a download failure 50 ms apart
     * give one refresh.
     */
    private void updateAdapter() {
        if (isUpdate) {
            return;
        }
        isUpdate = true;
        // getHandler is null when the view is not attached to a window; the update then runs at
        // once and the flag is cleared right away.
        if (mTemplateListView.getHandler() != null) {
            mTemplateListView.getHandler().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mAdapter.update();
                    isUpdate = false;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 200);
        } else {
            mAdapter.update();
            isUpdate = false;
        }
    }

    private void initData() {
        // A new dialog is created per request; onDataLoad leaves it open, and loadTemplateList or
        // a failed effect download closes it.
        dataLoading = new LoadingDialog(this);
        dataLoading.show();
        ShortVideoNetHelper.getInstance().getPicList(new StandSCallback<TemplateListBean>() {
            @Override
            protected void onSuccess(TemplateListBean data) {
                onDataLoad(data);
            }

            @Override
            protected void onFailed(ResponseError error) {
                onDataLoadFailed();
                dataLoading.dismiss();
            }
        });
    }

    private void onDataLoadFailed() {
        mFaildLlyt.setVisibility(View.VISIBLE);
        Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    private void onDataLoad(TemplateListBean data) {
        mFaildLlyt.setVisibility(View.GONE);
        mListBean = data;
        // hindaTop is 14 dp when the popularity text is shown and 0 otherwise; it is taken off the
        // list height.
        int hindaTop = 0;
        if (data.isShowPopularity) {
            mPvTv.setVisibility(View.VISIBLE);
            hindaTop = 14;
        } else {
            mPvTv.setVisibility(View.GONE);
        }
        // Item size comes from the list's measured size at response time; e.g. height 1000 px at
        // density 3 gives 1000 - 42.5 = 957.5, cast to 957, and width 957 * 0.5625 = 538.3, cast
        // to 538, a 9:16 card.
        int itemHeight = (int) (mTemplateListView.getMeasuredHeight() - dp2px(getResources(), hindaTop));
        int itemWidth = (int) (itemHeight * 0.5625);
        mAdapter.setItemSize(itemWidth, itemHeight);
        // Equal side padding centres a single card; e.g. a 1080 px wide list with 538 px cards
        // gives (1080 - 538) / 2 = 271 px.
        int padding = (mTemplateListView.getMeasuredWidth() - itemWidth) / 2;
        mTemplateListView.addItemDecoration(new ItemDecoration(padding));
        // baseInfo is handed to the cache manager before the effect step and before any template
        // is prepared.
        ShortVideoCacheManager.getInstance().transform(mListBean.baseInfo);
        downloadEffectResource(mListBean.effectInfo);
    }

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Adds 0.5 so callers that cast to int round to nearest; e.g. 14 dp at density 2.75 gives
        // 38.5 + 0.5 = 39.0.
        return dp * scale + 0.5f;
    }

    private TemplateListBean getTestData() {
        final TemplateListBean beanTemp = new TemplateListBean();
        final TemplateListBean.TemplateListBaseInfo baseInfo = new TemplateListBean.TemplateListBaseInfo();
        baseInfo.userName = "测试用户";
        baseInfo.phone = "10000000000";
        baseInfo.shopName = "超车测试店铺总店";
        baseInfo.headImg = "https://cdn.example/head/common/1573028889054.png";
        beanTemp.baseInfo = baseInfo;
        beanTemp.picPage = new TemplateListBean.PicPage();
        beanTemp.picPage.items = new ArrayList<>();
        TemplateBean temp1 = new TemplateBean();
        temp1.name = "豪华";
        temp1.resourceUrl = "http://img.example/f2e/03a5fed111ba9496620de627e1032e70.zip";
        temp1.shortVideoConfigPicId = 1;
        temp1.duration = 15;
        temp1.picUrl = "http://img.example/f2e/a622ddde9f11589ead4c1ee115794853.jpg";
        temp1.resourceVersion = "9";
        temp1.tempConfigFileName = "config.json";
        temp1.tempType = "editAvTemp";
        beanTemp.picPage.items.add(temp1);
        TemplateBean temp2 = new TemplateBean();
        temp2.name = "标准模板";
        temp2.resourceUrl = "http://img.example/f2e/0ba439c31f8b1422448f82edc931dde5.zip";
        temp2.shortVideoConfigPicId = 3;
        temp2.duration = 15;
        temp2.picUrl = "http://img.example/f2e/3e7700d266f820d1170d9ab245aaa293.jpg";
        temp2.resourceVersion = "7";
        temp2.tempConfigFileName = "config.json";
        temp2.tempType = "editAvTemp";
        beanTemp.picPage.items.add(temp2);
        TemplateBean temp3 = new TemplateBean();
        temp3.name = "竖版测试";
        temp3.resourceUrl = "http://img.example/f2e/c5292a4f959e3c0e05bfa823f39eb324.zip";
        temp3.shortVideoConfigPicId = 2;
        temp3.duration = 15;
        temp3.picUrl = "http://img.example/f2e/1d55de46360a5500fc02a4ea7372c6cb.jpg";
        temp3.resourceVersion = "2";
        temp3.tempConfigFileName = "config.json";
        temp3.tempType = "editAvTemp";
        beanTemp.picPage.items.add(temp3);
        TemplateBean temp4 = new TemplateBean();
        temp4.tempConfigFileName = "[{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Background\",\"height\": 1334,\"horizontalMargin\": 0,\"privateProps\": {},\"verticalMargin\": 0,\"width\": 750},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Image\",\"width\": 750,\"height\": 1334,\"horizontalMargin\": 0,\"verticalMargin\": 0,\"privateProps\": {\"imageUrl\": \"https://img.example/f2e/d011b2490e73a20dc0fd2ee9d2874b71.png\"}},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"CarImage\",\"width\": 750,\"height\": 630,\"horizontalMargin\": 400,\"verticalMargin\": 0,\"privateProps\": {}},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Text\",\"height\": 42,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 270,\"privateProps\": {\"textSize\": 32,\"textContent\": \"${shopName}\",\"textColor\": \"#FFFFFF\",\"gravity\": \"center\"}},{\"coordinateSystem\": \"RightBottom\",\"elementType\": \"Text\",\"height\": 42,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 170,\"privateProps\": {\"textSize\": 32,\"textContent\": \"${userName}\",\"textColor\": \"#FFFFFF\",\"gravity\": \"center\"}},{\"coordinateSystem\": \"RightBottom\",\"elementType\": \"Text\",\"height\": 32,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 106,\"privateProps\": {\"textSize\": 32,\"textContent\": \"${phone}\",\"textColor\": \"#CABAA0\",\"gravity\": \"center\"}}]";
        temp4.name = "新车到店";
        temp4.tempType = "stickTemp";
        temp4.picUrl = "http://img.example/f2e/ded3c7e0955661a9aa2ecf8388351b95.png";
        temp4.shortVideoConfigPicId = 4;
        beanTemp.picPage.items.add(temp4);
        TemplateBean temp5 = new TemplateBean();
        temp5.tempConfigFileName = "[{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Background\",\"height\": 750,\"horizontalMargin\": 0,\"privateProps\": {},\"verticalMargin\": 0,\"width\": 1334},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Image\",\"width\": 750,\"height\": 1334,\"horizontalMargin\": 0,\"verticalMargin\": 0,\"privateProps\": {\"imageUrl\": \"https://img.example/f2e/100ebf4cfaaf9908554f3bc6c58b9edf.png\"}},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"CarImage\",\"width\": 750,\"height\": 650,\"horizontalMargin\": 0,\"verticalMargin\": 400,\"privateProps\": {}},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Text\",\"height\": 40,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 293,\"privateProps\": {\"textSize\": 30,\"textContent\": \"${shopName}\",\"textColor\": \"#FFE7E7\",\"gravity\": \"center\"}},{\"coordinateSystem\": \"RightBottom\",\"elementType\": \"Text\",\"height\": 42,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 100,\"privateProps\": {\"textSize\": 32,\"textContent\": \"${userName}\",\"textColor\": \"#FFFFFF\",\"gravity\": \"center\"}},{\"coordinateSystem\": \"RightBottom\",\"elementType\": \"Text\",\"height\": 44,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 44,\"privateProps\": {\"textSize\": 44,\"textContent\": \"${phone}\",\"textColor\": \"#FFFFFF\",\"gravity\": \"center\"}}]";
        temp5.name = "今日已售";
        temp5.picUrl = "http://img.example/f2e/e83126b74cec66b71703b72bb3b3b5c7.png";
        temp5.shortVideoConfigPicId = 5;
        temp5.tempType = "stickTemp";
        beanTemp.picPage.items.add(temp5);
        return beanTemp;
    }

    @Override
    protected void onDestroy() {
        // Clears the shared cache manager state and calls DownloadUtils.cancelDownload with this
        // activity, the same context passed to every download started here.
        super.onDestroy();
        ShortVideoCacheManager.getInstance().clear();
        DownloadUtils.cancelDownload(this);
        ShortVideoBury.bury(this, "APP_MKT_SHORT_VIDEO_TEMPLATE_VIEW_EXIT_C");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Runs only while the permission is held: the list request happens once through hasInit,
        // while startCurrent runs on every resume and pairs with stopAll in onPause.
        if (requestPermissions(this)) {
            if (!hasInit) {
                hasInit = true;
                initData();
                updateAdapter();
            }
            mAdapter.startCurrent();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdapter.stopAll();
    }

    private boolean hasPermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            // Returns false at the first permission not granted; an empty array gives true.
            if (ActivityCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set once the system permission request has been made, so a later resume still without the
     * permission closes the page.
     */
    private boolean checkPermision = false;

    public boolean requestPermissions(Activity activity) {
        // 首次请求权限，再次仍未授权则关闭页面
        String[] shouldAskForPermissions = VIDEO_PERMISSIONS;
        // The first resume without the permission asks the system; the permission dialog pauses
        // this activity, and the following onResume calls this again, which returns true if
        // granted or finishes the activity if not; false means the page must not load yet.
        if (hasPermissionsGranted(shouldAskForPermissions)) {
            return true;
        } else {
            if (!checkPermision) {
                checkPermision = true;
                ActivityCompat.requestPermissions(activity, shouldAskForPermissions, REQUEST_VIDEO_PERMISSIONS);
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This and the following overrides only wrap the superclass calls with instrumentation
        // hooks and change no behaviour of their own.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
