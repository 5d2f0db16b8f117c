/*
 * Shows a paged list of bill records, loaded from one of three services chosen by the fragment
 * arguments and filtered by mType. A refresh asks for page 1 and replaces the shared items list;
 * load-more works out the next page from how many items are held, then appends. Both paths end in
 * updateListView, which toggles the empty view, notifies the adapter and stops both list
 * indicators. The inflated view is kept in thisFragment and reused when the view is created again.
 */
package com.lanvitor.android.sdk.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.TransRecordAdapter;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.model.Bill;
import com.lanvitor.android.sdk.wallet.api.model.BillsData;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.widgets.niuxlistview.NiuXListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 资金流水记录
 */
@NBSInstrumented
public class NewTransRecordFragment extends BaseFragment implements NiuXListView.INiuXListViewListener {

    /**
     * Bill type 0 means general bills, 1 means earnest-money account bills (which need
     * accountCode) and 2 means pending bills; any other value falls back to general.
     */
    public static final String KEY_BILL_TYPE = "billType";
    public static final String KEY_ACCOUNT_CODE = "accountCode";
    private View thisFragment;
    private TransRecordAdapter mAdapter;
    private NiuXListView mListView;
    private final List<Bill> items = new ArrayList<>();
    /**
     * Type filter sent with general and earnest-money requests; switchType changes it.
     */
    private String mType = "0";

    /**
     * Builds the fragment's arguments; pass billType 1 with an account code for an earnest-money
     * account.
     */
    public static Bundle createEarnestMoneyArguments(int billType, String accountCode) {
        Bundle arg = new Bundle();
        arg.putInt(KEY_BILL_TYPE, billType);
        arg.putString(KEY_ACCOUNT_CODE, accountCode);
        return arg;
    }

    @SuppressWarnings("all")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        // The first creation inflates and sets up the list. Later calls reuse the same view after
        // removing it from its old parent, since an Android view can have only one parent.
        if (thisFragment == null) {
            thisFragment = inflater.inflate(R.layout.walletsdk_fragment_base_list, container, false);
            initView(inflater);
        } else {
            ViewGroup parent = (ViewGroup) thisFragment.getParent();
            if (parent != null) {
                parent.removeView(thisFragment);
            }
        }
        View view = thisFragment;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Needs the view to exist, because mListView stays null until initView runs.
     */
    public void switchType(String type) {
        mType = type;
        mListView.startRefresh();
    }

    @Override
    @SuppressWarnings("all")
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    public void initView(LayoutInflater inflater) {
        mListView = (NiuXListView) thisFragment.findViewById(android.R.id.list);
        mListView.addHeaderView(inflater.inflate(R.layout.walletsdk_view_default_margin, null));
        mListView.setShowRefreshTime(false);
        mListView.setEmptyView(R.drawable.ic_empty_bill, "没有相关明细", "", 2, null, null);
        // The adapter is built on the same items list, so changing items and then calling
        // notifyDataSetChanged updates the rows shown.
        mAdapter = new TransRecordAdapter(thisFragment.getContext(), items);
        mListView.setAdapter(mAdapter);
        mListView.setNiuXListViewListener(this);
        mListView.startRefresh();
    }

    private Call<StdResponse<BillsData>> getCall(int pageNo) {
        int billType = 0;
        String accountCode = null;
        // Without arguments, billType is 0 and accountCode is null, which gives the general bill
        // list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            billType = bundle.getInt(KEY_BILL_TYPE);
            accountCode = bundle.getString(KEY_ACCOUNT_CODE);
        }

        switch (billType) {
            case 0:
                return ServiceAccessor.getWalletSpayService().getBillList(mType, pageNo, BillsData.PAGE_SIZE);
            case 1:
                // 保证金类型账户
                return ServiceAccessor.getWalletSpayService().getEarnestMoneyBillList(mType, pageNo, BillsData.PAGE_SIZE, accountCode);
            // Pending bills ignore mType.
            case 2:
                //待出账流水
                return ServiceAccessor.getWalletSpayService().getPendingBillList(pageNo, BillsData.PAGE_SIZE);
            default:
                return ServiceAccessor.getWalletSpayService().getBillList(mType, pageNo, BillsData.PAGE_SIZE);
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-load stays off until page 1 arrives. On success, hasMore turns it back on; on
        // failure, it stays off.
        mListView.setPullLoadEnable(false);
        getCall(1).enqueue(new AbsCallback<BillsData>() {
            @Override
            public void onResponse(Call<StdResponse<BillsData>> call, Response<StdResponse<BillsData>> response) {
                super.onResponse(call, response);

                BillsData data = response.body().getData();
                // Items are cleared only after the new page arrives, so a failed refresh keeps the
                // old rows.
                items.clear();
                items.addAll(data.getItems());
                mListView.setPullLoadEnable(data.isHasMore());
                updateListView();
            }

            @Override
            public void onFailure(Call<StdResponse<BillsData>> call, Throwable t) {
                NetworkToastUtil.showMessage(t, getString(R.string.load_failed));
                updateListView();
            }
        });
    }

    /**
     * Called after both success and failure, so both list indicators stop whichever one was
     * running.
     */
    private void updateListView() {
        if (items.size() == 0) {
            mListView.showEmptyView();
        } else {
            mListView.hideEmptyView();
        }

        mAdapter.notifyDataSetChanged();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // The next page comes from the item count by integer division: with a page size of 20, 40
        // held items give page 3. An empty list asks for page 1.
        int currentPage = items.isEmpty() ? 1 : items.size() / BillsData.PAGE_SIZE + 1;
        getCall(currentPage).enqueue(new AbsCallback<BillsData>() {
            @Override
            public void onResponse(Call<StdResponse<BillsData>> call,
                                   Response<StdResponse<BillsData>> response) {
                super.onResponse(call, response);
                BillsData data = response.body().getData();
                // Appends without clearing; hasMore decides whether pull-to-load stays on.
                items.addAll(data.getItems());
                mListView.setPullLoadEnable(data.isHasMore());
                updateListView();
            }

            @Override
            public void onFailure(Call<StdResponse<BillsData>> call, Throwable t) {
                NetworkToastUtil.showMessage(t, getString(R.string.load_failed));
                updateListView();
            }
        });
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

}
