/*
 * Shows a web page whose URL comes from the launching intent in a web-view fragment, with a custom
 * title bar and a pull-to-refresh wrapper. After layout setup, it fetches a record's detail over
 * the network using the intent's record id. The response decides which prompt dialogs appear, and
 * it supplies the data for the share action and the operation window. Until that response arrives,
 * both title-bar buttons do nothing. While the activity is started, any RefreshEvent posted on the
 * event bus reloads the original URL.
 */
package com.lanvitor.mars.insquery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.SimpleTitleBarOnClickListener;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.mars.R;
import com.lanvitor.mars.api.InsQueryApi;
import com.lanvitor.mars.event.RefreshEvent;
import com.lanvitor.mars.model.InsQueryRecordDetail;
import com.lanvitor.mars.operation.OperationWindow;
import com.lanvitor.mars.operation.OperationWindowBuilder;
import com.lanvitor.mars.sdk.webview.ui.segment.MarsRefreshLayout;
import com.lanvitor.towerwebview.callback.OnScrollListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr2.PtrDefaultHandler;
import in.srain.cube.views.ptr2.PtrFrameLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class InsQueryWebviewActivity extends AppCompatActivity {

  private BasicWebViewTitleBar mBasicWebViewTitleBar;
  MarsRefreshLayout            mRefreshLayout;
  View                         mRootView;
  private BasicWebViewFragment mBasicWebViewFragment;
  private String               mUrl;
  private String               mVin;
  private String               mRecordId;

  /**
   * When true, a pull reloads the whole page. When false, the pull asks the page itself through
   * the "refresh" bridge call instead.
   */
  private boolean mRefreshPage   = true;
  /**
   * While false, the scroll listener leaves the refresh layout immovable, as set in initView, so
   * pulling does nothing.
   */
  private boolean mRefreshEnable = false;

  /**
   * Stays null until the detail response arrives. The share button checks for null, so taps made
   * earlier are ignored.
   */
  private RouteIntent    mRouteIntent;
  private OperationWindow mOperationWindow;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_maintenace_webview);
    // Must run before loadUrl, because initView is what looks up mBasicWebViewFragment.
    initView();

    String url = getIntent().getStringExtra("url");
    mUrl = url;
    mBasicWebViewFragment.loadUrl(url);
    mVin = getIntent().getStringExtra("vin");
    mRecordId = getIntent().getStringExtra("recordId");
    mBasicWebViewFragment.useDefaultUIBridge();
    // Depends on mRecordId, so it has to come after the intent extras are read.
    getDetail();
  }

  private void initView() {
    mBasicWebViewTitleBar = (BasicWebViewTitleBar) findViewById(R.id.activity_webv_titlebar);
    mBasicWebViewFragment = (BasicWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.basic_webview);
    View view = LayoutInflater.from(this).inflate(R.layout.webview_titlebar, null);
    mBasicWebViewTitleBar.setCustomTitleBar(view);
    mBasicWebViewTitleBar.setOnTitleBarOnClickListener(new SimpleTitleBarOnClickListener() {
      @Override
      public void onClickBack() {
        mBasicWebViewFragment.onBackPressedSupport();
      }
    });

    mRootView = findViewById(R.id.activity_webv_container);
    mRefreshLayout = (MarsRefreshLayout) findViewById(R.id.activity_webv_refresh);
    mRefreshLayout.setIsReduceSensitive(true);
    mRefreshLayout.setCanMove(false);
    mBasicWebViewFragment.bindUIBridge(mBasicWebViewTitleBar);
    mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        if (mRefreshPage) {
          mBasicWebViewFragment.reload();
        } else {
          // The page handles the refresh itself. Its reply stops the spinner, and the null check
          // guards a reply that arrives late.
          mBasicWebViewFragment.postBridge("refresh", new Callback<Object>() {
            @Override
            public void call(Tower<Object, Object> data) {
              if (mRefreshLayout != null) {
                mRefreshLayout.refreshComplete();
              }
            }
          });
        }
      }
    });
    // Posting defers this until a later main-thread pass instead of running it inline in onCreate.
    mBasicWebViewTitleBar.post(new Runnable() {
      @Override
      public void run() {
        // Pull-to-refresh may only start while the page is scrolled to the top
        mBasicWebViewFragment.getTowerWebView(InsQueryWebviewActivity.this).setOnScrollListener(new OnScrollListener() {
          @Override
          public void onScroll(int l, int t, int oldl, int oldt) {
            if (mRefreshEnable) {
              // t is the vertical scroll offset. At t = 0 the page is at the top and pulling is
              // allowed; at t = 120 pulling is disabled.
              mRefreshLayout.setCanMove(t == 0);
            }
          }
        });
      }
    });

    // A fixed 100 percent keeps page text from scaling with the system font-size setting.
    mBasicWebViewFragment.getTowerWebView(this).getSettings().setTextZoom(100);

    mBasicWebViewTitleBar.showItem(mBasicWebViewTitleBar.getRightSubItem(), R.drawable.webview_ic_common_share);
    mBasicWebViewTitleBar.getRightSubItem().setOnClickListener(v -> {
      if (mRouteIntent != null) {
        Router.start(this, mRouteIntent);
      }
    });

    mBasicWebViewTitleBar.showItem(mBasicWebViewTitleBar.getRightItem(), R.drawable.webview_ic_common_more);
    mBasicWebViewTitleBar.getRightItem().setOnClickListener(v -> {
      if (mOperationWindow != null) {
        mOperationWindow.show();
      }
    });
  }

  private void getDetail() {
    // A new client is built on each call, using the host stored under the "mirror-of-sin" key of
    // the config host map.
    InsQueryApi api = FCNetwork.getFCRetrofitClientImp()
        .getFCRetrofitClient(SCConfig.with().getHostMap().get("mirror-of-sin"), RxJavaCallAdapterFactory.create())
        .create(InsQueryApi.class);
    api.queryRecordDetail(mRecordId).enqueue(new retrofit2.Callback<StandRespS<InsQueryRecordDetail>>() {
      @Override
      public void onResponse(Call<StandRespS<InsQueryRecordDetail>> call, Response<StandRespS<InsQueryRecordDetail>> response) {
        StandRespS<InsQueryRecordDetail> body = response.body();
        // A page already left shows no dialogs.
        if (isFinishing() || isDestroyed() || body == null || body.getData() == null) {
          return;
        }
        InsQueryRecordDetail detail = body.getData();
        // On the auto-bind path, the refund prompt waits until the user presses either bind-dialog
        // button. Otherwise it is shown at once.
        if (detail.isAutoBind()) {
          showAutoBind(detail);
        } else {
          showExitMoneyDialog(detail);
        }
        // These run no matter which dialog path was taken, so the title-bar buttons become active
        // as soon as the detail arrives.
        initOperator(detail);
        initShare(detail);
      }

      @Override
      public void onFailure(Call<StandRespS<InsQueryRecordDetail>> call, Throwable t) {
        SCToast.toast(InsQueryWebviewActivity.this, t.getMessage(), 0);
      }
    });
  }

  private void showAutoBind(InsQueryRecordDetail detail) {
    FCDialog fcDialog = new FCDialog(this);
    fcDialog.withTitle("绑定提示")
        .withContent("已和同vin码相同的车辆自动绑定")
        .withLeftButton("查看车辆", new OnButtonClickListener() {
          @Override
          public void onButtonClick() {
            fcDialog.dismiss();
            // Opens the detail page for the bound car, then still shows the refund prompt over
            // this activity.
            Router.start(InsQueryWebviewActivity.this, "mars://page/carDetail?carId=" + detail.getCarId());
            showExitMoneyDialog(detail);
          }
        })
        .withRightButton("确定", new OnButtonClickListener() {
          @Override
          public void onButtonClick() {
            fcDialog.dismiss();
            showExitMoneyDialog(detail);
          }
        })
        .show();
  }

  private void showExitMoneyDialog(InsQueryRecordDetail recordDetail) {
    // TextUtils.isEmpty treats null the same as an empty string, so either case shows no dialog.
    if (!TextUtils.isEmpty(recordDetail.getRefundMsg())) {
      FCDialog fcDialog = new FCDialog(this);
      fcDialog.withTitle("退款提示")
          .withContent(recordDetail.getRefundMsg())
          .withCenterButton("确定", new OnButtonClickListener() {
            @Override
            public void onButtonClick() {
              fcDialog.dismiss();
            }
          })
          .show();
    }
  }

  private void initShare(InsQueryRecordDetail recordDetail) {
    Map<String, Object> params = new HashMap<>(4);
    params.put("isTitleHidden", true);
    // The title and the content are the same text: the brand name followed by a fixed suffix.
    params.put("title", recordDetail.getBrandName() + "出险记录");
    // Limits the share sheet to the two listed channel keys.
    params.put("channels", Arrays.asList("SCCWechatSession", "SCCWechatTimeline"));
    params.put("url", mUrl);
    params.put("image", "https://cdn.example/assets/insurancequery/share_icon.png");
    params.put("content", recordDetail.getBrandName() + "出险记录");
    // This stored intent is started by the share button through the router, with handler
    // "shareHandler" and action "open".
    mRouteIntent = RouteIntent.createWithParams("shareHandler", "open", params);
  }

  public void initOperator(InsQueryRecordDetail detail) {
    // The link state follows the car id. A null or empty id, such as "", gives UNLINK_CAR, while
    // an id such as "123" gives LINK_CAR.
    mOperationWindow = new OperationWindowBuilder(this, mRootView)
        .hasOpertaion(true)
        .carId(detail.getCarId())
        .recordId(mRecordId)
        .vin(mVin)
        .carLinkState(TextUtils.isEmpty(detail.getCarId()) ? OperationWindowBuilder.UNLINK_CAR : OperationWindowBuilder.LINK_CAR)
        .build();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registration is paired with onStop, so refresh events reach this activity only while it is
    // started. greenrobot EventBus also rejects registering the same subscriber twice.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * greenrobot EventBus finds this method by its name and delivers the event on the main thread.
   * It reloads the URL from the intent, not whatever page the user has since navigated to.
   */
  public void onEventMainThread(RefreshEvent event) {
    mBasicWebViewFragment.loadUrl(mUrl);
  }

}
