/*
 * Combines a SearchView, a ListView of matches and a tip TextView into one widget that filters a
 * string list as the user types. initData must run before the first text change, since
 * onQueryTextChange calls resultAdapter directly. Each non-empty query reloads searchData into the
 * adapter and filters it, and the filter callback then shows either the result list or the
 * no-result tip. Selecting a row passes the filtered item to OnItemSelListener. The remaining
 * setters and getters find the SearchView's child views by their ids.
 */
package com.lanvitor.android.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SearchView.SearchAutoComplete;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.List;

public class SearchListView extends LinearLayout {

    private SearchView searchView;

    private ListView resultListView;

    private TextView tipView;

    private SearchListAdapter resultAdapter;

    private OnItemSelListener onItemSelListener;

    private OnSearchTextChangeListener onSearchTextChangeListener;

    private String nothingTip;

    private Context context;



    /**
     * The complete list from initData; it is put back into the adapter before every query so each
     * search starts from all items, not the previous matches.
     */
    private List<String> searchData;

    public SearchListView(Context context) {
        this(context, null);
    }

    public SearchListView(Context context, AttributeSet attrs) {
        // Uses the searchViewStyle attribute as the default style, with no default style resource.
        this(context, attrs, R.attr.searchViewStyle, 0);
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // Inflates the layout as children of this view; initView must follow because it finds
        // those children by id.
        LayoutInflater.from(context).inflate(R.layout.slv_search_list_layout, this);
        initView();
    }

    private void initView() {
        searchView = findViewById(R.id.search_view);
        resultListView = findViewById(R.id.search_results_view);
        tipView = findViewById(R.id.nothing_tip);

        resultListView.setTextFilterEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing further; returning true marks the event as handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if(!TextUtils.isEmpty(newText)) {
                    // Resets the adapter to searchData, since a previous filter left only its
                    // matches displayed.
                    resultAdapter.setDataList(searchData);
                    // Filtering runs off the UI thread, and onFilterComplete is called back on the
                    // UI thread with the match count, for example 2 for "ap" over [apple, grape,
                    // plum].
                    resultAdapter.getFilter().filter(newText, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            if (onSearchTextChangeListener != null) {
                                // The count arrives boxed as an Integer through the Object
                                // parameter.
                                onSearchTextChangeListener.TextChange(count);
                            }
                            // With no matches the list hides; the tip is shown only when
                            // setNothingTip gave non-empty text, otherwise it keeps its current
                            // visibility.
                            if(count == 0) {
                                resultListView.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(nothingTip)) {
                                    tipView.setVisibility(View.VISIBLE);
                                    tipView.setText(nothingTip);
                                }
                            } else {
                                tipView.setVisibility(View.GONE);
                                resultListView.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } else {
                    // An emptied query hides both the list and the tip without running the filter.
                    resultListView.clearTextFilter();
                    resultListView.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);
                }
                return true;
            }
        });

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Instrumentation enter and exit calls bracket the handler, and the click is then
                // reported to the tracking helper.
                NBSActionInstrumentation.onItemClickEnter(view, position);
                if (onItemSelListener != null) {
                    // getItem reads the adapter's filtered list, so position maps to the clicked
                    // match; the list hides only when a listener is set.
                    onItemSelListener.onItemSel(resultAdapter.getItem(position));
                    resultListView.clearTextFilter();
                    resultListView.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     *
     *方法名:
     * initData ,初始化数据
     * @param data 数据源
     * @param onItemSelListener 列表的item条目被选中时的监听
     * @param onSearchTextChangeListener 搜索的关键字变化时的监听
     * @param resource item布局的layout文件id
     */
    public void initData(Context context,List<String> data,
                       OnItemSelListener onItemSelListener,
                       OnSearchTextChangeListener onSearchTextChangeListener,
                       int resource) {
        // A new adapter replaces any earlier one; the same list object becomes both the adapter's
        // data and searchData.
        resultAdapter = new SearchListAdapter(context,resource,data);
        searchData =  data;
        resultListView.setAdapter(resultAdapter);
        this.onItemSelListener = onItemSelListener;
        this.onSearchTextChangeListener = onSearchTextChangeListener;
    }


    /**
     *
     *方法名:
     * initData 初始化数据
     * @param data 数据源
     * @param onItemSelListener 列表的item条目被选中时的监听
     * @param onSearchTextChangeListener 搜索的关键字变化时的监听
     */
    public void initData(Context context,List<String> data,
                         OnItemSelListener onItemSelListener,
                         OnSearchTextChangeListener onSearchTextChangeListener) {
        // Same as the other initData, but each row uses the platform's simple_list_item_1 layout.
        resultAdapter = new SearchListAdapter(context,android.R.layout.simple_list_item_1,data);
        searchData =  data;
        resultListView.setAdapter(resultAdapter);
        this.onItemSelListener = onItemSelListener;
        this.onSearchTextChangeListener = onSearchTextChangeListener;
    }


    /**
     *
     *方法名:
     * setSearchViewTextColor 设置SearchView文本颜色
     * @param color
     */
    public void setSearchViewTextColor(int color) {
        SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        // color is a color resource id resolved through the resources, unlike
        // setNothingTipTextColor, which takes a color value.
        searchAutoComplete.setTextColor(context.getResources().getColor(color));
    }

    /**
     * 方法名:setSearchViewHintTextColor 设置SearchView hint文本颜色
     *
     * @param color
     */
    public void setSearchViewHintTextColor(int color) {
        SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(context.getResources().getColor(color));
    }

    /**
     *
     *方法名:
     * setSearchViewTextSize 设置SearchView 文本大小
     * @param size
     */
    public void setSearchViewTextSize(int size) {
        SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        // The single-argument setTextSize reads size in scaled pixels (sp).
        searchAutoComplete.setTextSize(size);
    }

    /**
     *
     *方法名:
     * setSearchViewHintText 设置SearchView 的Hint
     *
     * @param hint
     */
    public void setSearchViewHintText(String hint) {
        searchView.setQueryHint(hint);
    }

    /**
     * 方法名:clearSearchViewText 清空SearchView中的内容
     *
     */
    public void clearSearchViewText() {
        // Looks the text field up from this layout rather than from searchView. Setting empty text
        // fires onQueryTextChange with an empty string, which hides the list and tip; clearFocus
        // then drops focus.
        SearchAutoComplete searchAutoComplete = (SearchAutoComplete) findViewById(R.id.search_src_text);
        searchAutoComplete.setText("");
        searchView.clearFocus();
    }

    /**
     * 方法名:setSearchViewSearchIcon 设置SearchView搜索图标
     */
    public void setSearchViewSearchIcon(int iconRes) {
        ImageView view = searchView.findViewById(R.id.search_mag_icon);
        view.setImageResource(iconRes);
    }

    /**
     * 方法名:setSearchViewBackDrawable 设置SearchView背景
     * @param drawable
     */
    public void setSearchViewBackDrawable(Drawable drawable) {
        View  view = searchView.findViewById(androidx.appcompat.R.id.search_plate);
        // Both lookups are null-checked, so missing children leave the SearchView unchanged; one
        // drawable goes to the plate and to its text field.
        if (view != null) {
            AutoCompleteTextView autoCompleteTextView = view.findViewById(androidx.appcompat.R.id.search_src_text);
            if (autoCompleteTextView != null) {
                autoCompleteTextView.setBackground(drawable);
            }
            view.setBackground(drawable);
        }
    }

    /**
     *方法名:setSearchViewBkColor 设置SearchView背景颜色
     * @param color
     */
    public void setSearchViewBkColor(int color) {
        searchView.setBackgroundColor(context.getResources().getColor(color));
    }

    /**
     * 方法名:setCursorColor 设置输入光标的颜色
     * @param drawableId
     */
    public void setCursorColor(int drawableId) {
        AutoCompleteTextView autoCompleteTextView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        try
        {
            // Writes TextView's private cursor drawable field through reflection; any exception,
            // such as a missing field, is caught and the cursor stays as it was.
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            cursorDrawableRes.set(autoCompleteTextView,drawableId);
        }catch (Exception e)
        {
        }
    }

    /**
     * 方法名:getSearchViewSearchView 获取SearchView的搜索按钮，
     *
     * @return 一个ImageView对应着搜索按钮
     */
    public ImageView getSearchViewSearchView() {
        // Looks up the SearchView's search button by id on each call.
        return searchView.findViewById(R.id.search_button);
    }

    /**
     * 方法名:setSearchViewCloseView 设置SearchView中关闭按钮的图标
     * @param closeIcon 关闭按钮的图标
     */
    public void setSearchViewCloseView(int closeIcon) {
        ImageView view = searchView.findViewById(R.id.search_close_btn);
        view.setImageResource(closeIcon);
    }

    /**
     * 方法名:setSearchViewLayoutParams 设置SearchView的LayoutParams
     *
     * @param layoutParams
     */
    public void setSearchViewLayoutParams(LinearLayout.LayoutParams layoutParams) {
        searchView.setLayoutParams(layoutParams);
    }

    /**
     * 方法名:setSearchViewIconifiedByDefault 是否默认折叠，即默认是否只显示搜索图案
     * @param iconifed
     */
    public void setSearchViewIconifiedByDefault(boolean iconifed) {
        searchView.setIconifiedByDefault(iconifed);
    }

    /**
     *方法名：setSearchViewIconified 设置是否折叠
     * @param iconified
     */
    public void setSearchViewIconified(boolean iconified) {
        searchView.setIconified(iconified);
    }

    /**
     * 方法名: setSearchViewOnActionViewExpanded 设置是否展开searchView
     */
    public void setSearchViewOnActionViewExpanded() {
        // Expands the SearchView as an action view would, showing its text field.
        searchView.onActionViewExpanded();
    }

    /**
     * 方法名:getSearchView 获取searchView
     *
     * @return
     */
    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * getResultView 获取结果列表视图对象，可在其上设置相关属性
     *
     * @return
     */
    public ListView getResultView() {
        return resultListView;
    }
    /**
     *
     *方法名:
     * setNothingTip 设置关键字搜索无结果时的提示语
     * @param nothingTip
     */
    public void setNothingTip(String nothingTip) {
        this.nothingTip = nothingTip;
    }

    /**
     *
     *方法名:
     * setNothingTipTextColor 搜索无结果提示语的文字颜色，传入颜色值
     *
     * @param colorId
     */
    public void setNothingTipTextColor(int colorId) {
        // colorId is applied directly as a color value, not resolved as a resource.
        tipView.setTextColor(colorId);
    }

    /**
     *
     *方法名:
     * setNothingTipTextSize 设置搜索无结果提示语的文字的大小
     *
     * @param sizeId
     */
    public void setNothingTipTextSize(int sizeId) {
        // sizeId is a size in sp passed straight to setTextSize, not a dimension resource.
        tipView.setTextSize(sizeId);
    }
    //空实现
    public void setSearchResultTextSize(int sizeId) {
    }

    /**
     *
     *方法名:
     * setSearchResultViewBKColor 设置搜索结果列表及提示文字的背景颜色，传入颜色值
     *
     * @param bkColorId
     */
    public void setSearchResultViewBKColor(int bkColorId) {
        // Takes a color value and applies it to both the list and the tip, so they share one
        // background.
        resultListView.setBackgroundColor(bkColorId);
        tipView.setBackgroundColor(bkColorId);
    }

    /**
     *
     *方法名:
     * getSearchViewEditText 获取自身的编辑框
     */
    public EditText getSearchViewEditText() {
        return searchView.findViewById(R.id.search_src_text);
    }
    /**
     * 方法名:OnSearchTextChangeListener 关键字修改时的监听
     */
    public interface OnSearchTextChangeListener {
        /**
         * obj carries the filter's match count as an Integer.
         */
        void TextChange(Object obj);
    }

    public interface OnItemSelListener {
        /**
         * obj is the selected String from the filtered list.
         */
        void onItemSel(Object obj);
    }
}
