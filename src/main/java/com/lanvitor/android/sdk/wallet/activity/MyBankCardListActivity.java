/*
 * Shows the user's bank cards in a pull-to-refresh list and fetches them again each time the
 * screen resumes. The refresh callback splits the returned cards into business-account cards and
 * personal cards. For enterprise users, the first business card (or an add prompt when there is
 * none) is drawn in a list header. Personal cards fill the list that backs the adapter. Tapping a
 * card opens its detail screen, while the footer's add button asks for the password before opening
 * the add-card screen.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.BankCardAdapter;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.widgets.BusinessAccountCard;
import com.lanvitor.widgets.niuxlistview.NiuXListView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented public class MyBankCardListActivity extends BaseActivity
    implements View.OnClickListener, NiuXListView.INiuXListViewListener {
  /**
   * Intent extra key read in onCreate; a missing extra defaults to false, so only callers passing
   * true get the business-account header.
   */
  public static final String KEY_IS_ENTERPRISE_USER = "IS_ENTERPRISE_USER";
  View root;
  private BankCardAdapter adapter;
  private NiuXListView listView;
  /**
   * Shared by reference with the adapter, so each successful refresh clears and refills it in
   * place and then notifies the adapter instead of replacing it.
   */
  private final List<BankCard> bankCardList = new ArrayList<>();
  private boolean isEnterpriseUser;
  /**
   * Set only when addHeader runs for an enterprise user; it stays null otherwise, which makes
   * initBusinessAccount return early.
   */
  private View mHeaderView;

  public static void open(Context context, boolean isEnterpriseUser) {
    Intent lIntent = new Intent(context, MyBankCardListActivity.class);
    lIntent.putExtra(KEY_IS_ENTERPRISE_USER, isEnterpriseUser);
    context.startActivity(lIntent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    NBSAppInstrumentation.activityCreateBeginIns(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.walletsdk_activity_my_bank_card_list);
    // Must be read before initView, because addHeader decides from this flag whether to add the
    // header.
    isEnterpriseUser = getIntent().getBooleanExtra(KEY_IS_ENTERPRISE_USER, false);
    initView();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  //企业用户添加企业账户卡片头部
  private void addHeader() {
    if (!isEnterpriseUser) {
      return;
    }
    LayoutInflater layoutInflater = LayoutInflater.from(this);
    mHeaderView =
        layoutInflater.inflate(R.layout.walletsdk_view_business_account_card_header, null);
    listView.addHeaderView(mHeaderView);
  }

  //添加企业账户银行卡
  private void initBusinessAccount(final BankCard bankCard) {
    // For non-enterprise users the refresh still runs, but business cards are dropped here and
    // only personal cards reach the list.
    if (!isEnterpriseUser || mHeaderView == null) {
      return;
    }
    View addNewBusinessAccountCard = mHeaderView.findViewById(R.id.add_new_business_account_card);
    BusinessAccountCard businessAccountCard =
        (BusinessAccountCard) mHeaderView.findViewById(R.id.business_account_card_container);

    // A null card means the latest result had no business card, so the add prompt is shown in
    // place of the card view.
    if (bankCard == null) {
      //如果未绑定
      businessAccountCard.setVisibility(View.GONE);
      addNewBusinessAccountCard.setVisibility(View.VISIBLE);
      final String protocol = PayUtils.generateReactNativePageUrl("dfc_wallet_rn", "/BusinessAccount/Modify");
      addNewBusinessAccountCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v);
          // The route is started only when the generated URL is non-null; otherwise the click does
          // nothing beyond tracking.
          if (protocol != null) {
            Router.start(v.getContext(), protocol);
          }
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    } else {
      //已绑卡
      businessAccountCard.setVisibility(View.VISIBLE);
      addNewBusinessAccountCard.setVisibility(View.GONE);

      //渲染卡片
      businessAccountCard.setBankCard(bankCard);
      // The listener captures this call's card, and each refresh installs a new one, so a click
      // opens the card from the most recent load.
      businessAccountCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v);
          onCardItemClick(bankCard);
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }
  }

  private void initView() {
    root = findViewById(R.id.root);
    findViewById(R.id.iv_cancel).setOnClickListener(this);
    listView = (NiuXListView) findViewById(android.R.id.list);

    // The header is added before the footer and adapter; the header count also shifts item
    // positions, which the click handler below corrects.
    addHeader();

    // add footer
    View v = LayoutInflater.from(this).inflate(R.layout.walletsdk_view_my_bank_card_add_card_footer, null);
    v.findViewById(R.id.ll_add_card).setOnClickListener(this);
    listView.addFooterView(v);

    adapter = new BankCardAdapter(this, bankCardList);
    listView.setAdapter(adapter);
    listView.setNiuXListViewListener(this);
    // Load-more is disabled, which is why onLoadMore is left empty.
    listView.setPullLoadEnable(false);
    listView.setShowRefreshTime(false);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position);
        // List positions include header rows, so the header count is subtracted: with one header,
        // position 1 maps to index 0. The range check rejects header taps (negative index) and the
        // footer tap, whose index equals the list size.
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0 && index < bankCardList.size()) {
          BankCard card = bankCardList.get(index);
          onCardItemClick(card);
        }
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
      }
    });
  }

  @Override public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    // Rapid repeat clicks are dropped, but the exit and tracking calls still run so every enter
    // call stays paired with an exit.
    if (CommonUtils.isFastDoubleClick(v)) {
      NBSActionInstrumentation.onClickEventExit();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }

    int id = v.getId();
    if (id == R.id.iv_cancel) {

      CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
    } else if (id == R.id.ll_add_card) {

      onAddCardClick();
    }
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  protected void onAddCardClick() {
    // The add-card screen opens only from the verification success callback.
    PasswordHelper.showInputPassWord(findViewById(R.id.root), new PasswordHelper.VerifyPwdAdapter() {
      @Override public void onVerifyCurrentPwdSuccess(String pwd) {
        MyBankCardListActivity.this.startActivity(new Intent(MyBankCardListActivity.this, AddBankCardActivity.class));
      }
    });

    // The tracking event is recorded on every add click, whether or not the password is later
    // verified.
    BuryUtil.addBury("DSC_WALLET_BILL_AC_ADD");
  }

  protected void onCardItemClick(BankCard card) {
    Intent it = new Intent(this, MyBankCardDetailActivity.class);
    // The whole card is passed as an extra under "BANK_CARD", so BankCard must be a type putExtra
    // accepts (Parcelable or Serializable).
    it.putExtra("BANK_CARD", card);
    startActivity(it);
  }

  @Override public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this);
    super.onResume();
    // Refreshing on every resume makes cards added or removed on the add or detail screens appear
    // on return.
    onRefresh();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override public void onRefresh() {
    MobilePayResClient.getInstance().getMyBankCards(this, "N",
        new AbstractRestClient.ResponseCallBack() {
          @Override public void onFailure(Response response, Throwable errorException) {
            // The refresh indicator is stopped on failure too. A message is shown only when the
            // response reports failure, and the current list is left unchanged.
            listView.stopRefresh();
            if (!response.isSuccess()) {
              NetworkToastUtil.showResponseMessage(response, errorException, R.string.load_failed);
            }
          }

          @Override public void onSuccess(Response response) {
            listView.stopRefresh();
            ListResult lResult = (ListResult) response.getModel();
            // The list is cleared only on success, right before it is refilled.
            bankCardList.clear();

            @SuppressWarnings("unchecked")
            List<BankCard> bankCards = lResult.getList();

            List<BankCard> businessCards = new ArrayList<>();
            List<BankCard> personalCards = new ArrayList<>();

            // 企业账户卡与个人卡分开展示
            for (BankCard bankCard : bankCards) {
              if (bankCard.isBussinessAccountCard()) {
                businessCards.add(bankCard);
              } else {
                personalCards.add(bankCard);
              }
            }

            // Only the first business card is shown. For a result of business A, personal B,
            // business C, personal D, the header shows A, the list shows B then D, and C is not
            // displayed.
            initBusinessAccount(businessCards.isEmpty() ? null : businessCards.get(0));

            bankCardList.addAll(personalCards);
            adapter.notifyDataSetChanged();
          }
        });
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // After the default back handling, the screen finishes with the slide-right exit animation,
    // matching the cancel button.
    CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
  }

  @Override public void onLoadMore() {
    //Do Nothing
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // Touch events are forwarded to the gesture instrumentation before normal dispatch, and the
    // return value comes only from the superclass.
    NBSGestureInstrument.dispatchTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode);
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this);
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override public void onStart() {
    NBSAppInstrumentation.activityStartBeginIns(this);
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override public void onStop() {
    NBSAppInstrumentation.activityStop(this);
    super.onStop();
  }
}
