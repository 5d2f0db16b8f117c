/*
 * Binds a list of system message entities to list rows by picking, for each message, the first
 * registered item type whose match accepts it, and falls back to a catch-all type whose tap asks
 * the host to upgrade. The chosen type builds and fills the row. The adapter then wires title,
 * body and footer taps to one shared flow: debounce, log a click event, mark the message read,
 * then hand the body or footer link to the SDK listener, with the other link as a fallback.
 * Marking a message read sets a local flag, refreshes the list and reports to the server
 * asynchronously. A nested touch listener keeps the pressed state and parent touch interception in
 * step with finger movement.
 */
package com.lanvitor.sysmsglib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;

import com.lanvitor.android.router.core.QueryString;
import com.lanvitor.android.router.core.Uri;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.BlockType.BlockNoBottomReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.BlockType.BlockNoBottomType;
import com.lanvitor.sysmsglib.adapter.itemtype.BlockType.BlockReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.BlockType.BlockType;
import com.lanvitor.sysmsglib.adapter.itemtype.ItemListType.ItemListNoBottomReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.ItemListType.ItemListNoBottomType;
import com.lanvitor.sysmsglib.adapter.itemtype.ItemListType.ItemListReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.ItemListType.ItemListType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType.PicBlockNoBottomReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType.PicBlockNoBottomType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType.PicBlockReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType.PicBlockType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicItemListSingleType.PicItemListSingleReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicItemListSingleType.PicItemListSingleType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicItemListType.PicItemListReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicItemListType.PicItemListType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicTextType.PicTextNoBottomReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicTextType.PicTextNoBottomType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicTextType.PicTextReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicTextType.PicTextType;
import com.lanvitor.sysmsglib.adapter.itemtype.StickerType.StickerCircleType;
import com.lanvitor.sysmsglib.adapter.itemtype.StickerType.StickerSquareType;
import com.lanvitor.sysmsglib.adapter.itemtype.TextType.TextNoBottomReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.TextType.TextNoBottomType;
import com.lanvitor.sysmsglib.adapter.itemtype.TextType.TextReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.TextType.TextType;
import com.lanvitor.sysmsglib.adapter.itemtype.TipType.TipType;
import com.lanvitor.sysmsglib.adapter.itemtype.UnknownType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.CardClickEntity;
import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.sysmsglib.util.FastDoubleClick;
import com.lanvitor.sysmsglib.util.StringUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

/**
 * 消息适配器，用于适配各种样式的消息item
 */

public class MsgListAdapter extends BaseAdapter {
    final String TAG = "MsgListAdapter";
    Context mContext;
    List<MsgEntity> msgList;
    /**
     * Registry in match-priority order. A type's index here is its view type id, so the order must
     * stay fixed for the adapter's lifetime.
     */
    private List<AbstractType> itemTypes = new ArrayList<>();
    /**
     * Catch-all renderer, kept outside itemTypes so match never tries it. Its view type id is
     * always itemTypes.size().
     */
    private AbstractType unknownType;
    /**
     * Sent as MessageType in click logs and card click entities.
     */
    private final String title;

    /**
     * Types are registered once here, so getViewTypeCount stays constant over the adapter's
     * lifetime, as ListView requires.
     */
    public MsgListAdapter(Context mContext, List<MsgEntity> msgList, String title) {
        this.mContext = mContext;
        this.msgList = msgList;
        registerItemTypes();
        this.title = title;
    }

    /**
     * 注册 item type
     */
    private void registerItemTypes() {
        //引入自定义itemtype
        List<AbstractType> customTypeList = SysMsgSdk.getMsgSDKListener().getCustomTypeList();
        // Custom types go in before the built-in ones, so a custom type that accepts a message
        // wins over any built-in type. The SDK listener is dereferenced without a check, so it
        // must be set before this adapter is built.
        if (customTypeList != null && customTypeList.size() > 0) {
            itemTypes.addAll(customTypeList);
        }
        //引入官方itemtype
        itemTypes.add(new TextType());
        // Each family adds its variants back to back. Because the first match wins, their relative
        // order matters wherever their match rules overlap.
        itemTypes.add(new TextReadType());
        itemTypes.add(new TextNoBottomType());
        itemTypes.add(new TextNoBottomReadType());

        itemTypes.add(new PicTextType());
        itemTypes.add(new PicTextReadType());
        itemTypes.add(new PicTextNoBottomType());
        itemTypes.add(new PicTextNoBottomReadType());

        itemTypes.add(new BlockType());
        itemTypes.add(new BlockReadType());
        itemTypes.add(new BlockNoBottomType());
        itemTypes.add(new BlockNoBottomReadType());

        itemTypes.add(new ItemListType());
        itemTypes.add(new ItemListReadType());
        itemTypes.add(new ItemListNoBottomType());
        itemTypes.add(new ItemListNoBottomReadType());

        itemTypes.add(new PicBlockType());
        itemTypes.add(new PicBlockReadType());
        itemTypes.add(new PicBlockNoBottomType());
        itemTypes.add(new PicBlockNoBottomReadType());

        itemTypes.add(new PicItemListSingleType());
        itemTypes.add(new PicItemListSingleReadType());

        itemTypes.add(new PicItemListType());
        itemTypes.add(new PicItemListReadType());

        itemTypes.add(new TipType());

        itemTypes.add(new StickerSquareType());
        itemTypes.add(new StickerCircleType());

        unknownType = new UnknownType();
    }

    /**
     * 获取 item 的 type，用于 ConvertView 的回收复用
     */
    @Override
    public int getItemViewType(int position) {
        // Linear scan that returns the index of the first matching type. For example, with two
        // custom types registered and a message accepted only by TextType, the result is 2. With
        // no match the result is itemTypes.size(), the unknown slot.
        MsgEntity item = msgList.get(position);
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemTypes.get(i).match(item)) {
                return i;
            }
        }
        return itemTypes.size();
    }

    @Override
    public int getViewTypeCount() {
        // One extra slot for the unknown type, so ids run from 0 to itemTypes.size() inclusive.
        return itemTypes.size() + 1;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads msgList directly and never goes through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view type is recomputed here, so it always agrees with the id ListView used to
        // choose convertView.
        final MsgEntity msg = msgList.get(position);
        int viewType = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //已知类型item
        if (viewType < itemTypes.size()) {
            // For known types the view type id doubles as the renderer's index.
            final AbstractType itemType = itemTypes.get(viewType);
            //填充数据
            if (convertView == null) {
                // ListView only offers a recycled view of the same view type, so a reused view was
                // built by this same renderer.
                convertView = itemType.generateConvertView(inflater, parent);
            }
            // The renderer's generateConvertView must set a BaseViewHolder as the tag, or this
            // cast fails.
            BaseViewHolder viewHolder = (BaseViewHolder) convertView.getTag();
            itemType.handleData(viewHolder, msg, parent.getContext(), position);
            //处理点击事件
            if (viewHolder.title != null) {
                // Listeners are replaced on every bind so that each closure captures this
                // position's msg, not the message last shown in the recycled row.
                viewHolder.title.setOnTouchListener(new OnChildTouchListener(convertView));
                // Title and body taps share one rule: try the body link first, and try the footer
                // link only if the body link was not handled.
                viewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //防止快速点击
                        if (FastDoubleClick.isFastDoubleClick()) {
                            return;
                        }

                        // Logged before any navigation, even when neither link turns out to be
                        // usable.
                        logClickEvent(msg);

                        //点击body的协议跳转
                        if (!handleBodyLink(msg)) {
                            //没法跳转，默认处理footer的跳转
                            handleFooterLink(msg);
                        }
                    }
                });
            }

            //处理点击事件
            if (viewHolder.body != null) {
                viewHolder.body.setOnTouchListener(new OnChildTouchListener(convertView));
                viewHolder.body.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //防止快速点击
                        if (FastDoubleClick.isFastDoubleClick()) {
                            return;
                        }

                        logClickEvent(msg);

                        //点击body的协议跳转
                        if (!handleBodyLink(msg)) {
                            //没法跳转，默认处理footer的跳转
                            handleFooterLink(msg);
                        }
                    }
                });
            }

            //处理footer的事件
            if (viewHolder.footer != null) {
                // The footer uses the same press handling as the title and body, tied to the whole
                // row's selected state.
                viewHolder.footer.setOnTouchListener(new OnChildTouchListener(convertView));
                // Footer taps reverse the priority: footer link first, then body link. Both
                // handlers call markRead, so on fallback it runs twice, and the second call skips
                // the server request because isClick is already set.
                viewHolder.footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //防止快速点击
                        if (FastDoubleClick.isFastDoubleClick()) {
                            return;
                        }

                        logClickEvent(msg);

                        //处理footer的跳转
                        if (!handleFooterLink(msg)) {
                            //没法跳转，默认处理body的跳转
                            handleBodyLink(msg);
                        }
                    }
                });
            }

            //可覆写此方法处理定制拓展
            itemType.afterBasicInitial(mContext, viewHolder, convertView, msg, position);

            // The type instance is shared by every row of its kind, so this listener is set again
            // on each bind. Its callback only marks the given entity read.
            itemType.setOnItemClickListener(new AbstractType.OnItemClickListener() {
                @Override
                public void onItemClick(View view, MsgEntity msgEntity) {
                    markRead(msgEntity);
                }
            });

        } else {
            //未知item 处理
            if (convertView == null) {
                // Unknown rows reuse recycled views in the extra view type slot.
                convertView = unknownType.generateConvertView(inflater, parent);
            }
            BaseViewHolder viewHolder = (BaseViewHolder) convertView.getTag();
            unknownType.handleData(viewHolder, msg, parent.getContext(), position);

            // Any tap on an unrecognized message asks the host, if a listener is set, to open its
            // upgrade flow.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SysMsgSdk.getMsgSDKListener() != null) {
                        SysMsgSdk.getMsgSDKListener().onJumpToUpgrade(mContext);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 点击卡片打点
     */
    private void logClickEvent(MsgEntity msg) {
        //打点
        HashMap<String, String> params = new HashMap<>();
        // Used without a null check, so logging expects the listener to be set.
        final SysMsgSdk.MsgSDKListener sdkListener = SysMsgSdk.getMsgSDKListener();

        params.put("MessageType", title);
        CardEntity cardDef = msg.cardDef;
        String messageTitle = cardDef != null ? cardDef.title : "";

        // Picks the protocol in fixed order: bodyLinkTemporary, bodyLink, footer.linkTemporary,
        // footer.link. The first non-null value wins. Unlike the click handlers, this ignores the
        // compatibility flag, and a non-null empty string stops the chain and then skips parsing.
        String protocol = cardDef != null ? cardDef.bodyLinkTemporary : null;
        if(protocol==null && cardDef!=null){
            protocol = cardDef.bodyLink;
        }
        if(protocol==null && cardDef!=null && cardDef.footer!=null){
            protocol = cardDef.footer.linkTemporary;
        }
        if(protocol==null && cardDef!=null && cardDef.footer!=null){
            protocol = cardDef.footer.link;
        }
        if(!TextUtils.isEmpty(protocol)){
            try {
                // The spm value comes from a url parameter nested inside the protocol. For
                // example, if the protocol's query carries a url parameter whose own query holds
                // spm=a.b, the inner url is parsed again and a.b is logged under both spm_TS and
                // spm.
                Map<String, Object> paramMap = parseUrl(protocol);
                Object urlParam = paramMap.get("url");
                if(urlParam!=null){
                    Map<String, Object> urlMap = parseUrl(urlParam.toString());
                    Object spmObj = urlMap.get("spm");
                    if(spmObj!=null){
                        params.put("spm_TS",spmObj.toString());
                        params.put("spm",spmObj.toString());
                    }
                }
            }catch (Exception e){
                // A parse failure only drops the spm fields. The click is still logged and
                // reported below.
                e.printStackTrace();
            }
        }

        params.put("MessageTitle", messageTitle);

        sdkListener.onLog(mContext, "SC_MESSAGE_MESSAGECARD_CLICK", params);

        // The card click report carries the same title, type and chosen protocol as the log event.
        CardClickEntity clickEntity = new CardClickEntity();
        clickEntity.messageId = msg.messageId;
        clickEntity.messageTitle = messageTitle;
        clickEntity.messageType = title;
        clickEntity.protocol = protocol;
        clickEntity.traceId = msg.traceId;
        sdkListener.onClickCard(mContext,clickEntity);
    }


    /**
     * Collects name/value pairs from the query and from text after a '?' inside the fragment, then
     * merges them into one map. For a fragment of route?x=1, the pair x, 1 is added. A fragment
     * without '?' adds nothing, and only the text between the first and second '?' is used.
     */
    private Map<String, Object> parseUrl(String protocol) throws MalformedURLException{
        Uri protocolUri = Uri.parse(protocol);
        List<String> namesAndValues = new ArrayList<>();
        String queryPart = protocolUri.getQuery();
        if (queryPart != null) {
            namesAndValues.addAll(QueryString.toNamesAndValues(queryPart));
        }
        String fragmentPart = protocolUri.getFragment();
        if (fragmentPart != null) {
            String[] parts = fragmentPart.split("\\?");
            if(parts!=null&&parts.length>1){
                namesAndValues.addAll(QueryString.toNamesAndValues(parts[1]));
            }
        }
        return QueryString.parse(namesAndValues, true);
    }


    /**
     * 处理body里的链接
     */
    private boolean handleBodyLink(MsgEntity msg) {
        //已读回调
        markRead(msg);

        // The message is already marked read at this point, even if no link follows. The
        // compatibility flag selects a single field, bodyLinkTemporary when on and bodyLink when
        // off, and the other field is never tried as a fallback.
        if (SysMsgSdk.getMsgSDKListener() != null && msg.cardDef != null) {
            if (SysMsgSdk.getLinkCompatibility()) {
                //兼容协议兼容性
                if (!StringUtils.isBlank(msg.cardDef.bodyLinkTemporary)) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(mContext, msg.cardDef.bodyLinkTemporary);
                    // After the protocol is handed off, a non-blank traceId is logged as the event
                    // name with no parameters.
                    if (!StringUtils.isBlank(msg.traceId)) {
                        SysMsgSdk.getMsgSDKListener().onLog(mContext, msg.traceId, null);
                    }
                    return true;
                }
            } else {
                //不兼容协议兼容性
                if (!StringUtils.isBlank(msg.cardDef.bodyLink)) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(mContext, msg.cardDef.bodyLink);
                    if (!StringUtils.isBlank(msg.traceId)) {
                        SysMsgSdk.getMsgSDKListener().onLog(mContext, msg.traceId, null);
                    }
                    return true;
                }
            }
        }
        // False tells the caller to try the other link.
        return false;
    }

    /**
     * 处理footer里的链接
     */
    private boolean handleFooterLink(MsgEntity msg) {
        //已读回调
        markRead(msg);

        // Same shape as handleBodyLink, but reads footer.linkTemporary or footer.link. A missing
        // footer counts as no link.
        if (SysMsgSdk.getMsgSDKListener() != null && msg.cardDef != null) {
            if (SysMsgSdk.getLinkCompatibility()) {
                //兼容协议兼容性
                if (msg.cardDef.footer != null && !StringUtils.isBlank(msg.cardDef.footer.linkTemporary)) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(mContext, msg.cardDef.footer.linkTemporary);
                    if (!StringUtils.isBlank(msg.traceId)) {
                        SysMsgSdk.getMsgSDKListener().onLog(mContext, msg.traceId, null);
                    }
                    return true;
                }
            } else {
                //不兼容协议兼容性
                if (msg.cardDef.footer != null && !StringUtils.isBlank(msg.cardDef.footer.link)) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(mContext, msg.cardDef.footer.link);
                    if (!StringUtils.isBlank(msg.traceId)) {
                        SysMsgSdk.getMsgSDKListener().onLog(mContext, msg.traceId, null);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 处理消息已读
     */
    private void markRead(MsgEntity entity) {
        // A null entity is ignored entirely: no flag, no refresh, no log.
        if (entity == null) {
            return;
        }
        // The isClick flag makes the server request happen once per entity. Later calls skip it
        // but still reach the card logging below.
        if (!entity.isClick) {
            entity.isClick = true;
            // Refreshes the list so visible rows rebind with the changed isClick flag.
            notifyDataSetChanged();
            //标记已读
            ServiceAccessor.getSysMsgService().markMessage(SysMsgSdk.getMsgSDKListener().getUserId(), entity.messageId, Sdk.getHostInfo().getAppName(),
                    null, null, true)
                    .enqueue(new Callback<StdResponse<Void>>() {
                        @Override
                        public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                        }

                        // Success needs no handling because the flag is already set locally.
                        // Failures are only logged, and the flag is not rolled back.
                        @Override
                        public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                            if (t instanceof BizFailureException) {
                                // Business failures carry a StdResponse whose message is logged.
                                StdResponse errorRes = (StdResponse) ((BizFailureException) t).getBizDataCast();
                                Log.e(TAG, errorRes.getMsg());
                            } else {
                                t.printStackTrace();
                            }
                        }
                    });
        }
        // The remaining steps log a card event only for messages that have both a card and a
        // footer.
        if (entity.cardDef == null) {
            return;
        }

        CardEntity.Footer footer = entity.cardDef.footer;
        String bodyLink = entity.cardDef.bodyLink;
        if (footer == null) {
            return;
        }

        String link = footer.link;
        // When bodyLink is null, footer.link is used, and footer.linkTemporary if that is null
        // too.
        if (bodyLink == null) {
            bodyLink = link == null ? footer.linkTemporary : link;
        }

        Map<String, String> map = new HashMap<>();
        map.put("receiver_id", entity.userId);
        map.put("protocol", bodyLink);
        map.put("name", entity.cardDef.title);
        String appName = Sdk.getHostInfo().getAppName();
        // The card event is sent only when the host app name equals the literal compared here.
        if (TextUtils.equals(appName, "cheniu")) {
            SysMsgSdk.getMsgSDKListener().onLog(mContext, "CHENIU_MESSAGE_SYSTEM_CARD", map);
        }
    }

    /**
     * Item点击事件兼容，包含 滑动的兼容 和 水波纹效果的兼容，点击范围的定制
     */
    public static class OnChildTouchListener implements View.OnTouchListener {
        /**
         * Y of the last ACTION_DOWN, the baseline for the move tolerance.
         */
        private float originY;
        /**
         * Row view whose selected state shows the press.
         */
        private View parentView;
        /**
         * Tolerance in pixels. A vertical move beyond it cancels the press.
         */
        private final float DISTANCE = 2.0f;

        public OnChildTouchListener(View view) {
            this.parentView = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns true for every event, so the view's own click detection never runs. The
            // click is fired here through performClick on ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                parentView.setSelected(false);
                allowParentsInterceptTouchEvent(v.getParent());
                //触发点击
                v.performClick();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                originY = event.getY();
                parentView.setSelected(true);
                // After ACTION_DOWN every ancestor is told not to intercept, so an enclosing list
                // cannot take the gesture while the press is still steady.
                disallowParentsInterceptTouchEvent(v.getParent());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // For example, a finger drifting 3 px from the down point exceeds 2.0, clears the
                // selection and lets ancestors intercept to scroll. A 1.5 px drift does not.
                if (Math.abs(event.getY() - originY) > DISTANCE) {//容差值(手指不自觉抖动)
                    parentView.setSelected(false);
                    allowParentsInterceptTouchEvent(v.getParent());
                }
            }
            return true;
        }

        /**
         * 告诉父控件，该控件自身要处理touch事件，不要拦截
         */
        private void disallowParentsInterceptTouchEvent(ViewParent parentView) {
            if (parentView == null) {
                return;
            }
            // Recurses up the whole parent chain and stops when the root returns a null parent.
            parentView.requestDisallowInterceptTouchEvent(true);
            disallowParentsInterceptTouchEvent(parentView.getParent());
        }

        /**
         * 告诉父控件，该控件自身不用处理touch事件，可拦截
         */
        private void allowParentsInterceptTouchEvent(ViewParent parentView) {
            if (parentView == null) {
                return;
            }
            // Mirrors the disallow walk, re-enabling interception on every ancestor.
            parentView.requestDisallowInterceptTouchEvent(false);
            allowParentsInterceptTouchEvent(parentView.getParent());
        }

    }
}
