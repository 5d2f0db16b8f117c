/*
 * Builds one page of a split checklist view: a left RecyclerView of items, a right CustomViewPager
 * of details, and a search box over the left items' question texts. initView creates the left
 * adapter first and seeds the search source from its list. It then builds the right adapter over
 * that same list and links it back to the left adapter, so both panes use the same item indexes.
 * Selecting an item, whether from a search hit or from a bus event, goes through
 * leftAdapter.onPageSelected and then rightAdapter.notifyData with the same index. The instance
 * registers on RxBus2 for RingCarEvent only after its views exist, and it posts a
 * RING_CAR_CLOSE_SAVE_DRAFT_POT_EVENT whenever the search field's focus changes.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.view.multiedit.CustomViewPager;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.RingCarLeftAdapter;
import com.velvimex.socialdetection.checks.adapter.RingCarRightAdapter;
import com.velvimex.socialdetection.checks.adapter.RingCarTopCheckAdapter;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.lanvitor.android.sdk.ui.SearchListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @Package: com.velvimex.socialdetection.checks.view
 * @Description: 获取UI视窗集合
 */
public class RingCarDetectionPager implements RingCarTopCheckAdapter.TopCheckOnCheckedChangeListener {

    private View rootView;
    private RecyclerView leftRecyclerView;
    private RingCarLeftAdapter leftAdapter;
    private RingCarRightAdapter rightAdapter;
    private final Context context;
    private final RingCarDataBean.DataBean dataBean;
    /**
     * Index of this page; passed to both adapters and used to accept only the 50024 bus events
     * addressed to this page.
     */
    private final int pointPosition;
    private String vType;
    private String reportCode;
    private boolean defaultSelected = false;//是否默认选中第一项
    private boolean paintAllCheck;
    private boolean aroundPaintCheck;
    private int isEnableFirstFilmImport;

    public RingCarDetectionPager(
            Context context,
            RingCarDataBean.DataBean dataBean,
            int pointPosition,
            String vType,
            String reportCode,
            boolean paintAllCheck,
            boolean aroundPaintCheck,
            boolean defaultSelected,
            int isEnableFirstFilmImport
    ) {
        this.context = context;
        this.dataBean = dataBean;
        this.pointPosition = pointPosition;
        this.aroundPaintCheck = aroundPaintCheck;
        this.vType = vType;
        this.reportCode = reportCode;
        this.paintAllCheck = paintAllCheck;
        this.defaultSelected = defaultSelected;
        this.isEnableFirstFilmImport = isEnableFirstFilmImport;
        // Views are built before registering, so an event delivered to onRingCarEvent right after
        // registration already finds searchListView and leftRecyclerView set.
        initView();
        RxBus2.get().register(this);
    }

    //初始化View
    private void initView() {
        rootView = View.inflate(context, R.layout.activity_ring_car_main_viewpager, null);
        leftRecyclerView = rootView.findViewById(R.id.left_recyclerView);
        CustomViewPager rightViewPager = rootView.findViewById(R.id.right_viewPager);
        rightViewPager.setScanScroll(false);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The left adapter receives the right pager so it can drive it; it must be created and
        // filled before initSearchListView, which reads leftAdapter.getListData() to build the
        // search source.
        leftAdapter = new RingCarLeftAdapter(rightViewPager, pointPosition,
                aroundPaintCheck, vType, reportCode);
        leftAdapter.bindToRecyclerView(leftRecyclerView);
        leftAdapter.setData(dataBean);
        // 搜索
        initSearchListView();
        // Built after the left adapter has its data, over the list returned by getListData, and
        // handed back to the left adapter so both panes address items by the same index.
        rightAdapter = new RingCarRightAdapter(
                context,
                rightViewPager,
                leftAdapter.getListData(),
                pointPosition,
                vType,
                reportCode,
                paintAllCheck,
                aroundPaintCheck,
                isEnableFirstFilmImport);
        rightViewPager.setAdapter(rightAdapter);
        leftAdapter.setRingCarRightAdapter(rightAdapter);
        if (defaultSelected) {
            // Posted to run 100 ms later on the pager instead of called here, so the first item is
            // selected only after the constructor, including RxBus2 registration, has returned.
            rightViewPager.postDelayed(() -> leftAdapter.onPageSelected(0), 100);
        }
    }

    // 搜索
    private SearchListView searchListView;

    //初始化搜索控件
    private void initSearchListView() {
        searchListView = rootView.findViewById(R.id.search_list_view);
        searchListView.setSearchViewHintText(context.getString(R.string.ring_car_search_hint_text));
        searchListView.setNothingTip(context.getString(R.string.ring_car_search_nothing_tip));
        searchListView.setSearchViewHintTextColor(R.color.ring_car_search_hint_color);
        searchListView.setSearchViewTextColor(R.color.ring_car_search_text_color);
        searchListView.setSearchViewIconifiedByDefault(false);
        searchListView.setSearchResultViewBKColor(Color.WHITE);
        searchListView.setSearchViewSearchIcon(R.drawable.hc_search_icon);
        ImageView searchIcon = searchListView.getSearchView().findViewById(R.id.search_mag_icon);
        // Width and height are raw pixels, 48 by 48, not density-scaled units.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(48, 48);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        searchIcon.setLayoutParams(layoutParams);
        searchListView.getResultView().setDividerHeight(0);
        searchListView.setSearchViewBackDrawable(null);
        searchListView.setSearchViewBkColor(R.color.ring_car_edit_btn_bk_olor);
        searchListView.setCursorColor(R.drawable.search_cursor);
        searchListView.setSearchViewIconified(false);
        // Making the search view unfocusable and then clearing focus leaves it without focus once
        // setup ends.
        searchListView.getSearchView().setFocusable(false);
        searchListView.getSearchView().requestFocusFromTouch();
        searchListView.getSearchView().clearFocus();
        searchListView.getSearchView().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH); //键盘显示 ACTION_SEARCH样式
        searchListView.getSearchView().setInputType(InputType.TYPE_CLASS_TEXT);
        searchListView.setSearchViewTextSize(15);
        searchListView.getSearchViewEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Clears focus only on action code 3 and only when text was typed; the listener
                // returns true for every action, so no editor action falls through to default
                // handling.
                if (i == 3) {//点击搜索键的时候
                    if (!TextUtils.isEmpty(textView.getText().toString())) {
                        //关闭软键盘
                        searchListView.getSearchView().clearFocus();
                    }
                }
                return true;
            }
        });
        searchListView.getSearchViewEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires on both gaining and losing focus, since hasFocus is not checked.
                RingCarEvent event = new RingCarEvent(FlagBase.RING_CAR_CLOSE_SAVE_DRAFT_POT_EVENT);
                RxBus2.get().post(event);
            }
        });
        leftAdapter.setOnPageSelectedListener(new RingCarLeftAdapter.onPageSelectedListener() {
            @Override
            public void onPageSelected(int postion) {
                // Any selection change in the left list drops focus from the search box.
                if (searchListView.getSearchView().hasFocus()) {//有焦点的话
                    //搜索框消失 软键盘消失
                    searchListView.getSearchView().clearFocus();
                }
            }
        });
        intSearchData();
    }

    /**
     * Also called from onChangeClick, so the search source is rebuilt from the left adapter's
     * current list each time new check flags are passed to it.
     */
    private void intSearchData() {
        searchListView.initData(
                context,
                generateSearchSource(leftAdapter.getListData()),
                new SearchListView.OnItemSelListener() {
                    @Override
                    public void onItemSel(Object selData) {
                        searchListView.clearSearchViewText();
                        // The chosen text is mapped back to an index by question text; for
                        // questions ["A","B","C"], picking "B" gives 1, which is then selected on
                        // the left and shown on the right.
                        int position = getItemByName(String.valueOf(selData));//位置
                        leftAdapter.onPageSelected(position);
                        rightAdapter.notifyData(position);
                    }
                },
                new SearchListView.OnSearchTextChangeListener() {
                    @Override
                    public void TextChange(Object selData) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("appCode", CypAppUtils.getAppCode());
                        params.put("reportCode", reportCode);
                        // When no user is logged in, the uid is sent as an empty string rather
                        // than omitted.
                        params.put("uid",
                                CypGlobalBaseInfo.getLoginUserDataBean() != null
                                        ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");
                        SocialdDetectionPoints.uploadLogWithTypeId(context, "SEARCH_PARTS", params);
                    }
                },
                R.layout.hc_search_item
        );
    }

    //根据名称获取选配项位置
    private int getItemByName(String name) {
        // Counts from -1 and breaks on the first item whose question equals name, so duplicate
        // questions resolve to the earliest index and an empty list yields -1.
        List<RingCarDataBean.DataBean.ItemListBean> listBean
                = leftAdapter.getListData();
        int i = -1;
        for (RingCarDataBean.DataBean.ItemListBean item : listBean) {
            i += 1;
            if (item.getQuestion().equals(name)) {
                break;
            }
        }
        return i;
    }

    //填充搜索栏数据
    private List<String> generateSearchSource(List<RingCarDataBean.DataBean.ItemListBean> dl) {
        // Produces one question per item in list order, so an entry's position in the search
        // source matches the item's position in the left list.
        List<String> ds = new ArrayList<>();
        Iterator iterator = dl.iterator();
        while (iterator.hasNext()) {
            RingCarDataBean.DataBean.ItemListBean itemListBean = (RingCarDataBean.DataBean.ItemListBean) iterator.next();
            ds.add(itemListBean.getQuestion());
        }
        return ds;
    }

    public View getRootView() {
        return rootView;
    }

    //接收事件：清除搜索框焦点，或切换选中项
    @Subscribe
    public void onRingCarEvent(RingCarEvent event) {
        // Only two event ids are handled; anything else, including a null event or a null id, is
        // ignored.
        if (event != null && event.getId() != null
                && event.getId().equals(50021)) {

            if (searchListView != null && searchListView.getSearchView().hasFocus()) {
                searchListView.getSearchView().clearFocus();
            }
        } else if (event != null && event.getId() != null
                && event.getId().equals(50024)
                && event.getPointPosition() == pointPosition) {
            // Several pages can share the bus, so the pointPosition check limits the item switch
            // to this page; the index is applied to the left list and then to its linked right
            // adapter.
            int itemPosition = event.getItemPosition();
            RingCarLeftAdapter ringCarLeftAdapter = (RingCarLeftAdapter) leftRecyclerView.getAdapter();
            if (ringCarLeftAdapter != null) {
                ringCarLeftAdapter.onPageSelected(itemPosition);
                RingCarRightAdapter ringCarRightAdapter = ringCarLeftAdapter.getRingCarRightAdapter();
                if (ringCarRightAdapter != null) {
                    ringCarRightAdapter.notifyData(itemPosition);
                }
            }
        }
    }

    public String getCurrentCode() {
        return leftAdapter.getCurrentCode();
    }

    @Override
    public void onChangeClick(boolean noPartIsCheck, boolean markStatusIsCheck, boolean constraintIsCheck) {
        // Forwards the three check flags to the left adapter and then rebuilds the search source
        // so that search hits stay in step with the left list.
        if (leftAdapter != null) {
            leftAdapter.onChangeClick(noPartIsCheck, markStatusIsCheck, constraintIsCheck);
            intSearchData();
        }
    }
}
