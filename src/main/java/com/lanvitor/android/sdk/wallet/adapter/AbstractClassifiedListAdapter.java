/*
 * Shows catalog-grouped items in a ListView, with a header on the first row of each group, and
 * reports taps on rows. Subclasses turn their raw data into ClassifiedItem entries through
 * initClassifiedItemList, which runs in the constructor and again in updateListView. getView
 * compares getSectionForPosition with getPositionForSection to decide whether a row opens a group
 * and whether a divider follows it. A tap goes to onClick, which records selectedPos, calls the
 * onItemClick hook and the select listener, then redraws so the tapped row shows as selected.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.ClassifiedItem;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.util.List;

/**
 * 通用classified list 逻辑处理
 *
 */
@NBSInstrumented
public abstract class AbstractClassifiedListAdapter<T> extends BaseAdapter implements SectionIndexer, View.OnClickListener {

    protected Context                mContext;
    /**
     * Index of the highlighted row, with -1 meaning none; updateListView resets it, and onClick
     * and setSelectedPos set it.
     */
    protected int                    selectedPos     = -1;

    private List<ClassifiedItem<T>>	classifiedItemList = null;
    private OnSelectListener<ClassifiedItem> selectListener;
    public static final int PROV_CITY_ENTRY = 0;
    /**
     * Set only by the three-argument constructor; when it equals PROV_CITY_ENTRY every row shows
     * the right-hand arrow, while the default -1 hides it.
     */
    private int entry = -1;
    private DisplayImageOptions displayImageOptions;

    public AbstractClassifiedListAdapter(final Context context, final List<T> items){
        this.mContext = context;
        // Shared icon-loading options: a transparent placeholder while loading, for an empty URI
        // and on failure, RGB_565 bitmaps, and caching in memory and on disk.
        this.displayImageOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
                .showImageOnFail(R.color.transparent)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        // The subclass hook runs from this constructor, before the subclass's own field
        // initializers, so initClassifiedItemList cannot rely on those fields being set yet.
        this.classifiedItemList = initClassifiedItemList(items);
    }
    public AbstractClassifiedListAdapter(final Context context, final List<T> items,int entry) {
        // The item list is built first, so entry is assigned only after initClassifiedItemList has
        // already run.
        this(context, items);
        this.entry = entry;
    }

    public void setOnSelectListener(OnSelectListener<ClassifiedItem> onSelect) {
        this.selectListener = onSelect;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ClassifiedItem<T> item = classifiedItemList.get(position);

        final ViewHolder viewHolder;
        // A row is inflated and its child views cached in a ViewHolder tag only when no recycled
        // view is given; the click listener is attached once here and stays with the view through
        // later rebinds.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.walletsdk_item_classified_list, parent, false);

            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_label = (TextView) convertView.findViewById(R.id.label);
            viewHolder.tv_catalog = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.tv_summary=(TextView) convertView.findViewById(R.id.tv_summary);
            viewHolder.rl_catalog = convertView.findViewById(R.id.rl_catalog);
            viewHolder.label_bottom_line = convertView.findViewById(R.id.label_bottom_line);
            viewHolder.iv_right=(ImageView)convertView.findViewById(R.id.iv_right);
            viewHolder.root = convertView.findViewById(R.id.root);

            convertView.setTag(viewHolder);

            // 整体点击监听
            convertView.setOnClickListener(this);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {

            viewHolder.rl_catalog.setVisibility(View.VISIBLE);
            viewHolder.tv_catalog.setText(item.getCatalog());
            viewHolder.tv_catalog.setText(item.getCatalog());

            //去掉头上的#信息
            if(item.getCatalog().startsWith("#") && item.getCatalog().length()>1){
                viewHolder.tv_catalog.setText(item.getCatalog().substring(1));
            }else {
                viewHolder.tv_catalog.setText(item.getCatalog());
            }
        } else {
            viewHolder.rl_catalog.setVisibility(View.GONE);
        }

        viewHolder.tv_label.setText(item.getLabel());
        if(StringUtils.isBlank(item.getSummary())){
            viewHolder.tv_summary.setVisibility(View.GONE);
        }else {
            viewHolder.tv_summary.setText(item.getSummary());
            viewHolder.tv_summary.setVisibility(View.VISIBLE);
        }
        // The icon is hidden when the URL is blank or ends with "null" or "/"; otherwise Universal
        // Image Loader fetches it with the shared options.
        if(StringUtils.isBlank(item.getIconUrl())||item.getIconUrl().endsWith("null")||item.getIconUrl().endsWith("/")){
            viewHolder.iv_icon.setVisibility(View.GONE);
        }else {
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getIconUrl(),viewHolder.iv_icon,displayImageOptions);
        }
        // The divider under the label is shown only when the next row has the same section value,
        // so the last row of a group has none; for the list's final row its visibility is not
        // changed here.
        if(position < getCount()-1){
            int nextSection = getSectionForPosition(position+1);
            if(nextSection == section){
                viewHolder.label_bottom_line.setVisibility(View.VISIBLE);
            }else{
                viewHolder.label_bottom_line.setVisibility(View.GONE);
            }
        }


        //成员变量
        viewHolder.citem = item;
        // The holder stores the current item and position because a recycled view is rebound to
        // other rows, and onClick reads both back from the tag.
        viewHolder.pos = position;

        // Setting the root's selected state lets its state-dependent drawables mark the
        // highlighted row.
        viewHolder.root.setSelected(position == selectedPos);
        if(entry == PROV_CITY_ENTRY){
            viewHolder.iv_right.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_right.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(final int section) {
        // Scans from the top and returns the first row whose catalog value equals section: a blank
        // catalog matches '#', a single character is compared upper-cased, and a longer catalog is
        // compared by its character sum; -1 means no row matched.
        for (int i = 0; i < getCount(); i++) {
            String catalog = classifiedItemList.get(i).getCatalog();
            if(StringUtils.isBlank(catalog)){
                if('#' == section){
                    return i;
                }
            }else{
                char firstChar = catalog.toUpperCase().charAt(0);
                // 多字符分类以各字符之和作为分类值
                if (catalog.length() > 1) {
                    // Example: catalog "Ab" upper-cases to "AB" and sums to 65 + 66 = 131.
                    int ascii = 0;
                    for(int k = 0; k < catalog.length(); k++){
                        ascii += catalog.toUpperCase().charAt(k);
                    }
                    if (ascii == section) {
                        return i;
                    }
                } else {
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 获取分类值：空分类为0，单字符取该字符，多字符取各字符（大写）之和。
     *
     */
    @Override
    public int getSectionForPosition(final int position) {
        // Example: the single-character catalog "b" returns 98, its own char value, while "#A"
        // returns 35 + 65 = 100.
        String catalog = classifiedItemList.get(position).getCatalog();
        if(StringUtils.isBlank(catalog)){
            return 0;
        }

        // 多字符分类以各字符之和作为分类值
        if (catalog.length() > 1) {
            int ascii = 0;
            for(int k = 0; k < catalog.length(); k++){
                ascii += catalog.toUpperCase().charAt(k);
            }
            return ascii;
        }
        return catalog.charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; callers receive null.
        return null;
    }

    @Override
    public int getCount() {
        return classifiedItemList.size();
    }

    @Override
    public Object getItem(final int position) {
        return classifiedItemList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row index doubles as the id, so ids follow positions and change when the list is
        // replaced.
        return position;
    }

    static final class ViewHolder {
        ClassifiedItem citem;
        ImageView iv_icon;
        TextView tv_label;
        TextView tv_catalog;
        TextView tv_summary;
        View rl_catalog;
        View label_bottom_line;
        ImageView iv_right;
        View root;
        int pos;//item position
    }

    /**
     * The view's tag must be the ViewHolder set in getView, otherwise the cast fails.
     */
    protected ClassifiedItem getItemFromView(View v) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        return viewHolder.citem;
    }

    public final void updateListView(final List<T> list) {
        // The selection is cleared before the data is swapped, since the old index would point at
        // a different item in the new list.
        selectedPos = -1;
        this.classifiedItemList = initClassifiedItemList(list);
        notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A repeated tap that CommonUtils judges too fast is ignored, but the instrumentation exit
        // and tracking calls still run so each enter call is paired.
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        //用tag保存数据， 取出来操作
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // selectedPos is updated before the hook and listener run, so both see the new selection;
        // the listener receives the item's label, value, position and the item itself.
        selectedPos = viewHolder.pos;
        onItemClick(v, viewHolder.citem);
        if (selectListener != null) {
            selectListener.onSelected(getItemFromView(v).getLabel(), getItemFromView(v).getValue(),viewHolder.pos,getItemFromView(v));
        }

        //刷新视图
        notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 原始数据转ClassifiedItem list
     */
    protected abstract List<ClassifiedItem<T>>	initClassifiedItemList(final List<T> data);

    /**
     * 抽象各个类item点击回调
     */
    protected void onItemClick(final View view, final ClassifiedItem citem) {
    }

    /**
     * Highlights a row from code and redraws at once; an index with no row highlights nothing.
     */
    public void setSelectedPos(int pos) {
        this.selectedPos = pos;
        notifyDataSetChanged();
    }

}
