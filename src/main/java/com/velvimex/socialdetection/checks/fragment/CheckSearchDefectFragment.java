/*
 * Drives a two-level defect picker inside PhotoSeeActivity with a single RecyclerView. The
 * recycler first shows defect items held in mFilterInfoBean; tapping an item that has values swaps
 * in a value adapter for that item's DValueList. setSearchStr rebuilds the item list from the AI
 * list plus items in mFullInfoBean whose name contains the cleaned search word, and returns to the
 * item list if values were showing. The recycler height is 49dp per row, capped at 245dp (five
 * rows). setmFullInfoBean should run before setSearchStr, and setSearchStr needs the view and item
 * adapter to exist.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.adapter.CheckSearchDefectLevelOneAdapter;
import com.velvimex.socialdetection.checks.adapter.CheckSearchDefectValueAdapter;
import com.velvimex.socialdetection.checks.adapter.DefectItemValueAdapter;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 车辆检测模块 选择缺陷 fragment
 */
@NBSInstrumented
public class CheckSearchDefectFragment extends Fragment {

    /**
     * Filled by CheckSearchDefectFragment_ViewBinding when onCreateView binds, and set to null by
     * unbind in onDestroyView.
     */
    @BindView(R2.id.check_search_defect_item)
    RecyclerView mCheckSearchDefectRecycler;
    CheckSearchDefectLevelOneAdapter mOneAdapter;
    CheckSearchDefectValueAdapter mSearchDefectValueAdapter;
    private PhotoSeeActivity mActivity;
    Unbinder unbinder;
    /**
     * Set true once the value list is shown; setSearchStr reads it to put the item adapter back.
     */
    private boolean isShowTwoLevelList = false;
    //搜索词
    private String searchStr;
    /**
     * Index into mFilterInfoBean's list of the item whose values are shown; setSearchStr resets it
     * to -1.
     */
    private int selectedPosition;

    //这里的数据是整理过的智能搜索ai
    private CheckGetPhotoDefectFullInfoBean mFilterInfoBean;
    //这里是总数据
    private CheckGetPhotoDefectFullInfoBean mFullInfoBean;
    //这里是按搜索词从总数据中筛选出的数据
    private CheckGetPhotoDefectFullInfoBean mAiFilterInfoBean;
    private CheckSearchDefectFragment fragment;
    /**
     * Read only in initView, so it must be set before the view is created to have any effect.
     */
    private boolean isAutoShowSearch = false;

    public void setmFullInfoBean(CheckGetPhotoDefectFullInfoBean mFullInfoBean) {
        this.mFullInfoBean = mFullInfoBean;
    }

    public CheckSearchDefectFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PhotoSeeActivity or this cast throws ClassCastException; the adapter
        // callbacks below all go through this reference.
        mActivity = (PhotoSeeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no activity after detach; callbacks that reach mActivity
        // after this would throw NullPointerException.
        this.mActivity = null;
    }


    /**
     * 获取 一级列表适配器
     */
    public CheckSearchDefectLevelOneAdapter getOneAdapter() {
        return mOneAdapter;
    }

    public CheckSearchDefectValueAdapter getSearchDefectValueAdapter() {
        return mSearchDefectValueAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.check_fragment_search_defect, null);
        // Binds mCheckSearchDefectRecycler before initView uses it; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }


    private void initView() {

        getArguments();
        // Starts with an empty list, so the item list is empty until setSearchStr fills it.
        mFilterInfoBean = new CheckGetPhotoDefectFullInfoBean();
        ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> list = new ArrayList<>();
        mFilterInfoBean.setData(list);

        mCheckSearchDefectRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //初始化一级列表
        setOneLevelAdapter();
        if (isAutoShowSearch) {
            mActivity.autoShowSearch();
        }
    }

    //设置一级列表
    private void setOneLevelAdapter() {
        // The adapter is reused across searches; its list, click listener and attachment are
        // redone, which also swaps the recycler back from the value list.
        if (mOneAdapter == null) {
            mOneAdapter = new CheckSearchDefectLevelOneAdapter(getActivity(), mFilterInfoBean.getData());
        } else {
            mOneAdapter.setmDataBeans(mFilterInfoBean.getData());
        }
        mOneAdapter.setLevelOneSelecterLisen(new CheckSearchDefectLevelOneAdapter.onSearchLevelOneSelecterLisen() {
            @Override
            public void onItemClick(int position) {
                // Stores the tapped index so setTwoLevelAdapter and the getter report the same
                // item.
                selectedPosition = position;
                setTwoLevelAdapter();
            }
        });
        mCheckSearchDefectRecycler.setAdapter(mOneAdapter);
    }

    /**
     * 设置二级列表
     */
    private void setTwoLevelAdapter() {
        // Items with a null or empty value list do nothing on tap, and the item list stays in
        // place.
        if (mFilterInfoBean.getData().get(selectedPosition).getDValueList() != null && mFilterInfoBean.getData().get(selectedPosition).getDValueList().size() > 0) {
            for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean bean : mFilterInfoBean.getData().get(selectedPosition).getDValueList()) {
                // Clears any earlier choice and measured value each time the item is opened, so
                // values always start unselected and blank.
                bean.setIsSelected(false);
                bean.setMeasuredValue("");
            }
            if (mSearchDefectValueAdapter == null) {
                mSearchDefectValueAdapter = new CheckSearchDefectValueAdapter();
                // Runs only when the value adapter is first created, not on later item taps.
                mActivity.showKeyword();
                mSearchDefectValueAdapter.setData(mFilterInfoBean.getData().get(selectedPosition).getDValueList(), mFilterInfoBean.getData(), selectedPosition);
            } else {
                mSearchDefectValueAdapter.setData(mFilterInfoBean.getData().get(selectedPosition).getDValueList(), mFilterInfoBean.getData(), selectedPosition);
            }
            // Reuses the same recycler, replacing the item adapter until setOneLevelAdapter runs
            // again.
            mCheckSearchDefectRecycler.setAdapter(mSearchDefectValueAdapter);
            ViewGroup.LayoutParams layoutParams = mCheckSearchDefectRecycler.getLayoutParams();
            // Example: 3 values give 49 * 3 = 147dp; 6 or more are capped at 245dp and scroll.
            if (mFilterInfoBean.getData().get(selectedPosition).getDValueList().size() > 5) {
                layoutParams.height = BitmapUtil.dip2px(getActivity(), 245);
            } else {
                layoutParams.height = BitmapUtil.dip2px(getActivity(), 49 * mFilterInfoBean.getData().get(selectedPosition).getDValueList().size());
            }
            mCheckSearchDefectRecycler.setLayoutParams(layoutParams);
            mSearchDefectValueAdapter.notifyDataSetChanged();
            isShowTwoLevelList = true;
            // The listeners are set again on every open, each replacing the previous one on the
            // shared adapter.
            mSearchDefectValueAdapter.setOnEditClickCListener(new CheckSearchDefectValueAdapter.onEditClickCListener() {
                @Override
                public void clickEdit() {
                    mActivity.hideInput();
                }
            });
            mSearchDefectValueAdapter.setOnCompleteClickCListener(new CheckSearchDefectValueAdapter.onCompleteClickCListener() {
                @Override
                public void clickComplete() {
                    mActivity.showInput();
                }
            });
            mSearchDefectValueAdapter.setCheckBoxChangeListener(new DefectItemValueAdapter.onCheckBoxChangeListener() {
                @Override
                public void checkBoxChanged() {
                    mActivity.changeSubmitUi();
                }
            });
        }
    }


    /**
     * 设置键盘布局
     */
    public void setKeyboardViewLayout(KeyboardView keyboardView, LinearLayout keyboardViewLayout, ImageView btnPre, ImageView btnNext, TextView btnComplete, TextView photo_see_upload_tv) {
        // The value adapter exists only after an item with values was tapped; called earlier, this
        // throws NullPointerException.
        mSearchDefectValueAdapter.setKeyboardViewLayout(keyboardView, keyboardViewLayout, btnPre, btnNext, btnComplete, photo_see_upload_tv);
    }


    public String getSearchStr() {
        return searchStr;
    }

    public CheckGetPhotoDefectFullInfoBean getFilterInfoBean() {
        return mFilterInfoBean;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSearchStr(String searchStr, ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemAiList) {

        // The result list is cleared and reused rather than replaced, so any earlier matches are
        // dropped.
        if (mAiFilterInfoBean != null && mAiFilterInfoBean.getData() != null) {
            mAiFilterInfoBean.getData().clear();
        } else {
            mAiFilterInfoBean = new CheckGetPhotoDefectFullInfoBean();
            ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> list = new ArrayList<>();
            mAiFilterInfoBean.setData(list);
        }

        if (mFilterInfoBean != null && mFilterInfoBean.getData() != null) {
            // Clears in place the same list the item adapter and value adapter were given, so they
            // see it empty until it is refilled and notified below.
            mFilterInfoBean.getData().clear();
        } else {
            mFilterInfoBean = new CheckGetPhotoDefectFullInfoBean();
            ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> list = new ArrayList<>();
            mFilterInfoBean.setData(list);
        }
        // -1 means no item is open; the value adapter's own position is cleared too.
        selectedPosition = -1;
        if (mSearchDefectValueAdapter != null)
            mSearchDefectValueAdapter.clearPostion();
        this.searchStr = searchStr;

        //新数据
        this.searchStr = DisplayUtil.reduceSpecialCharacter(searchStr);
        // AI items come first in the list, in their given order.
        if (checkItemAiList != null && checkItemAiList.size() > 0) {
            for (int i = 0; i < checkItemAiList.size(); i++) {
                mFilterInfoBean.getData().add(checkItemAiList.get(i));
            }
        }
        // The emptiness check uses the raw parameter, while the match below uses the cleaned word.
        if (!TextUtils.isEmpty(searchStr)) {
            if (mFullInfoBean != null && mFullInfoBean.getData() != null && mFullInfoBean.getData().size() > 0) {
                for (CheckGetPhotoDefectFullInfoBean.DataBean bean : mFullInfoBean.getData()) {

                    // Matches by substring on the item name; e.g. the cleaned word "ab" matches a
                    // name containing "ab". The AI list and the name matches are joined as they
                    // are, so a bean in both appears twice.
                    if (bean.getCheckItemName().contains(this.searchStr))
                        mAiFilterInfoBean.getData().add(bean);
                }
            }
        }
        mFilterInfoBean.getData().addAll(mAiFilterInfoBean.getData());
        // Brings the recycler back from the value list to the item list after a new search.
        if (isShowTwoLevelList)
            setOneLevelAdapter();
        ViewGroup.LayoutParams layoutParams = mCheckSearchDefectRecycler.getLayoutParams();
        // Same sizing rule as the value list: 2 items give 98dp, an empty result gives 0dp, and
        // more than 5 give 245dp.
        if (mFilterInfoBean.getData() != null && mFilterInfoBean.getData().size() > 5) {
            layoutParams.height = BitmapUtil.dip2px(getActivity(), 245);
        } else {
            layoutParams.height = BitmapUtil.dip2px(getActivity(), 49 * mFilterInfoBean.getData().size());
        }
        mCheckSearchDefectRecycler.setLayoutParams(layoutParams);
        // Hands the rebuilt list to the adapter and redraws it; this needs mOneAdapter, which
        // initView creates.
        mOneAdapter.setmDataBeans(mFilterInfoBean.getData());
        mOneAdapter.notifyDataSetChanged();
    }

    public void setAutoShowSearch(boolean autoShowSearch) {
        isAutoShowSearch = autoShowSearch;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound recycler; the adapters stay in the fields and are reused if the view
        // is created again.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state to both tracking libraries.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to both trackers after the framework call.
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        // The Begin and End calls bracket super.onResume so that library can time it; the same
        // pattern wraps onStart and onCreateView.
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
        // Gives both trackers the created view and saved state.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the visibility hint on to both trackers.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
