/*
 * Shows a selectable list of pay methods in a RecyclerView, optionally headed by an extra channel
 * row and collapsed to two methods plus a show-all row until expanded. The constructor loads the
 * list through PayMethodHelper asynchronously, filters or reorders it, and tries to preselect the
 * first method enabled by auth. The holders and setSelectedByIndex share mSelectedIndex, an
 * adapter position, and report each change to the OnChangedListener. Methods disabled for the
 * current amount render greyed out, and methods not enabled by auth send the user into an auth
 * flow driven by AuditInfo, which is fetched from the wallet service and cached. Callers set the
 * amount with setPayAmount, read the choice with getSelectedPayMethod and persist it with
 * saveCurrentSelection.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.activity.BindBankcardAuthActivity;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.model_helper.OnChangedListener;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.PayMethodHelper;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.network.response_data.PayMethodListDTO;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PayMethodUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@NBSInstrumented
public final class PayMethodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of methods shown while collapsed; lists longer than this get a show-all row after
     * them.
     */
    private static final int PAY_METHOD_DEFAULT_DISPLAY_COUNT = 2;
    private final OnChangedListener<PayMethodInfo> mOnChangedListener;
    /**
     * Replaced by the helper's list on each successful query and then filtered or reordered in
     * place, so every position lookup reads from whichever list is current.
     */
    private List<PayMethodInfo> mPayMethodInfoList;

    private final PayMethodHelper mPayMethodHelper;
    /**
     * Set to true only by the show-all row; nothing here sets it back.
     */
    private boolean mIsShowAll = false;
    /**
     * Adapter position of the selected row, not a list index: with an extra channel row it is one
     * more than the list index, and -1 means nothing is selected.
     */
    private int mSelectedIndex = -1;
    /**
     * Order amount passed to PayMethodUtil.getDisableTip; it stays zero until setPayAmount is
     * called, and that zero also triggers the balance-only filter in the query callback.
     */
    private long mPayAmount = 0;
    /**
     * Cached audit result that lets gotoAuth skip a second request; null forces a fresh fetch.
     */
    private AuditInfo mAuditInfo;
    /**
     * Whether row 0 is the extra channel row; every position-to-index conversion subtracts one
     * while this is true.
     */
    private boolean hasExtraChannel = false;

    public PayMethodListAdapter(@NonNull String bizCode, @NonNull String businessType,
                                @Nullable OnChangedListener<PayMethodInfo> listener) {
        // Delegates with no ad channel listener.
        this(bizCode, businessType, listener, null);
    }

    public PayMethodListAdapter(@NonNull String bizCode, @NonNull String businessType,
                                @Nullable OnChangedListener<PayMethodInfo> listener,
                                @Nullable OnChangedListener<PayMethodListDTO.ADChannel> adChannelListener
    ) {

        mPayMethodHelper = new PayMethodHelper(bizCode, businessType);
        mOnChangedListener = listener;

        // Starts from whatever the helper already holds, so the list can render before the query
        // returns.
        mPayMethodInfoList = mPayMethodHelper.getPayMethodList();
        mPayMethodHelper.startQueryPayMethodList(new OnResultListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                mPayMethodInfoList = mPayMethodHelper.getPayMethodList();

                // With a zero amount in the payment business, only the wallet balance method is
                // kept. Items are removed through the iterator so the loop skips nothing.
                // Otherwise, disabled methods are pushed to the end.
                if (mPayAmount == 0 && "payment".equals(mPayMethodHelper.getBusinessType())) {
                    // 仅保留余额支付（indexId 为 6）
                    final Iterator<PayMethodInfo> iterator = mPayMethodInfoList.iterator();
                    while (iterator.hasNext()) {
                        final PayMethodInfo item = iterator.next();
                        if (item.getIndexId() != PayMethodUtil.INDEX_WALLET_BALANCE) {
                            iterator.remove();
                        }
                    }
                } else {
                    moveDisabledMethodsToEnding();
                }

                final PayMethodListDTO.ExtraChannel extraChannel = mPayMethodHelper.getExtraChannel();
                // Must be set before the selection below, because it decides the offset from list
                // index to adapter position.
                hasExtraChannel = extraChannel != null && extraChannel.isShow();

                //如果第一个是不可用的切换至第二个可用的支付方式
                int firstEnabledIndex = -1;
                for (int i = 0; i < mPayMethodInfoList.size(); i++) {
                    final PayMethodInfo item = mPayMethodInfoList.get(i);
                    if (item.isChannelEnabledByAuth()) {
                        firstEnabledIndex = i;
                        break;
                    }
                }
                if (firstEnabledIndex >= 0) {
                    // Converts the list index into an adapter position; e.g. a first enabled
                    // method at index 1 with an extra channel gives position 2. setSelectedByIndex
                    // may still refuse it if the method carries a disable tip.
                    setSelectedByIndex(hasExtraChannel ? firstEnabledIndex + 1 : firstEnabledIndex);
                }
                // Full refresh, because the list, the extra row and the selection may all have
                // changed.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only complains when there is nothing to show; a list the helper already held
                // keeps the failure silent.
                if (mPayMethodInfoList.size() == 0) {
                    NetworkToastUtil.showMessage(throwable, "获取支付方式失败");
                }
            }
        }, adChannelListener);

        // For payments, the wallet info refresh arrives separately, so the list is reordered and
        // redrawn again when it succeeds; failures are ignored.
        if ("payment".equals(businessType)) {
            MyWalletInfoModel.getInstance().startRefreshMyWalletInfo(new OnResultListener<MyWalletInfo>() {
                @Override
                public void onSuccess(MyWalletInfo data) {
                    moveDisabledMethodsToEnding();
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Hides the tip view, then asks the service for audit info and shows a tappable auth prompt
     * only for auth types that have one. The result, even when null, replaces mAuditInfo, so a
     * null reply makes gotoAuth fetch again.
     */
    public void prepareGotoAuthTips(final TextView tv_tips) {
        final int tintColor = tv_tips.getResources().getColor(R.color.blue);
        tv_tips.setVisibility(View.GONE);
        ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
            @Override
            public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                super.onResponse(call, response);

                final AuditInfo data = response.body() == null ? null : response.body().getData();
                mAuditInfo = data;
                if (data == null) {
                    return;
                }

                SpannableString ss;
                // Type 3 offers enterprise auth and types -1, 2 and 4 real-name auth; any other
                // type leaves the tip hidden.
                switch (data.getAuthType()) {
                    case 3:
                        ss = new SpannableString("企业认证");
                        break;
                    case -1:
                    case 2:
                    case 4:
                        ss = new SpannableString("实名认证");
                        break;
                    default:
                        ss = null;
                }
                if (ss != null) {
                    // The span runs over characters 0 to 4, the whole of either four-character
                    // label, and tints it with the blue color read before the request.
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            NBSActionInstrumentation.onClickEventEnter(widget);
                            gotoAuth(widget.getContext());
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(tintColor);
                        }
                    }, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // LinkMovementMethod is what lets the ClickableSpan receive taps inside the
                    // TextView.
                    tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_tips.setVisibility(View.VISIBLE);
                    tv_tips.setText(TextUtils.concat("开通更多支付方式需要", ss));
                }
            }

            @Override
            public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                ToastUtil.show("很抱歉，系统在开小差，请稍后再试～");
            }
        });
    }

    /**
     * Uses the cached audit info when present. Otherwise it fetches the info behind a loading
     * dialog, dismisses the dialog on either outcome, and continues only if the reply carries
     * data.
     */
    private void gotoAuth(final Context context) {
        if (mAuditInfo == null) {
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.show();

            ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
                @Override
                public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                    super.onResponse(call, response);
                    loadingDialog.dismiss();
                    final AuditInfo data = response.body() == null ? null : response.body().getData();
                    mAuditInfo = data;
                    if (data != null) {
                        gotoAuth(context, data);
                    }
                }

                @Override
                public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                    loadingDialog.dismiss();
                    ToastUtil.show("很抱歉，系统在开小差，请稍后再试～");
                }
            });
        } else {
            gotoAuth(context, mAuditInfo);
        }
    }

    /**
     * Branches on the auth type: 2 opens bank card binding, 3 asks for confirmation before routing
     * to the auth URL, 4 routes straight to it, -1 reports no permission, and other types do
     * nothing. The URL is looked up once for the type and reused by both routing branches.
     */
    private void gotoAuth(final Context context, AuditInfo data) {
        final int authType = data.getAuthType();
        final String protocol = data.getAuthUrl(authType);
        switch (authType) {
            case 2:
                context.startActivity(new Intent(context, BindBankcardAuthActivity.class));
                break;
            case 3: {
                final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setConfirmTitle("企业认证");
                confirmDialog.setMessage("请先完成企业认证");
                confirmDialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        confirmDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                confirmDialog.setRightButton("去企业认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        confirmDialog.dismiss();
                        Router.start(v.getContext(), protocol);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                confirmDialog.show();
                break;
            }
            case 4:
                Router.start(context, protocol);
                break;
            case -1:
                ToastUtil.show("您暂无操作权限");
                break;
        }
    }

    /**
     * 将不可用的支付方式移至列表末端
     */
    private void moveDisabledMethodsToEnding() {
        // Walks by index and steps back after each removal, so the element shifted into the freed
        // slot is still checked. Disabled items keep their relative order when appended; e.g. [A,
        // B(disabled), C, D(disabled)] becomes [A, C, B, D].
        List<PayMethodInfo> disableList = new ArrayList<>();
        for (int i = 0; i < mPayMethodInfoList.size(); i++) {
            PayMethodInfo item = mPayMethodInfoList.get(i);
            if (PayMethodUtil.getDisableTip(item, mPayAmount) != null) {
                disableList.add(mPayMethodInfoList.remove(i));
                i--;
            }
        }
        mPayMethodInfoList.addAll(disableList);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the extra channel header, type 1 the show-all footer, and type 0 a pay method
        // row.
        if (position == 0 && hasExtraChannel) {
            return 2;
        }
        // The footer exists only while collapsed with more than two methods, and then it is always
        // the last position.
        if (getItemCount() == position + 1 && !mIsShowAll && mPayMethodInfoList.size() > PAY_METHOD_DEFAULT_DISPLAY_COUNT) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 2 and 0 gets the show-all holder, whose layout needs no binding.
        if (viewType == 2) {
            return new OfflineRechargeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.walletsdk_item_pay_method_offline_recharge, parent, false));
        } else if (viewType == 0) {
            return new PayMethodHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.walletsdk_item_pay_method, parent, false));
        } else {
            return new ShowAllHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.walletsdk_item_pay_method_more, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Show-all rows match neither branch and are left as inflated.
        if (holder instanceof PayMethodHolder) {
            ((PayMethodHolder) holder).update(getPayMethod(position), position);
        } else if (holder instanceof OfflineRechargeHolder) {
            OfflineRechargeHolder offlineHolder = (OfflineRechargeHolder) holder;
            // Read from the helper on each bind; this row only exists while hasExtraChannel is
            // true, which requires a non-null channel.
            final PayMethodListDTO.ExtraChannel extraChannel = mPayMethodHelper.getExtraChannel();
            ImageUtil.load(offlineHolder.icon, extraChannel.usableLogoUrl);

            offlineHolder.title.setText(extraChannel.title);
            offlineHolder.intro.setText(extraChannel.intro);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    Router.start(v.getContext(), extraChannel.linkUrl);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count;
        // E.g. five methods give 2 + 1 footer = 3 rows while collapsed and 5 when expanded; an
        // extra channel adds one to either count.
        if (mPayMethodInfoList.size() <= PAY_METHOD_DEFAULT_DISPLAY_COUNT) {
            count = mPayMethodInfoList.size();
        } else if (mIsShowAll) {
            count = mPayMethodInfoList.size();
        } else {
            count = PAY_METHOD_DEFAULT_DISPLAY_COUNT + 1;
        }

        if (hasExtraChannel) {
            count += 1;
        }

        return count;
    }


    /**
     * Maps an adapter position to a list index; e.g. position 1 becomes index 0 when the header is
     * present. The result can be negative, so callers range-check it.
     */
    private int getPayMethodItemIndex(int index) {
        if (hasExtraChannel) {
            index -= 1;
        }

        return index;
    }

    /**
     * Takes an adapter position and ignores targets outside the list.
     */
    private void setSelectedByIndex(int selectedIndex) {
        final int selectedPayMethodItemIndex = getPayMethodItemIndex(selectedIndex);
        if (selectedPayMethodItemIndex < 0 || selectedPayMethodItemIndex >= mPayMethodInfoList.size()) {
            return;
        }

        final int beforeIndex = mSelectedIndex;
        final PayMethodInfo before = getPayMethod(beforeIndex);
        // If the current selection has since become disabled, only its row is redrawn and the new
        // target is not applied.
        if (before != null) {
            if (PayMethodUtil.getDisableTip(before, mPayAmount) != null) {
                // 非法刷新一次之前的索引
                notifyItemChanged(beforeIndex);
                return;
            }
        }

        if (beforeIndex >= 0) {
            // Redraws the old row so its indicator clears; this is skipped when nothing was
            // selected.
            notifyItemChanged(beforeIndex);
        }
        final PayMethodInfo after = getPayMethod(selectedIndex);
        if (after == null) {
            return;
        }
        // A disabled target keeps the old selection and only redraws itself.
        if (PayMethodUtil.getDisableTip(after, mPayAmount) != null) {
            notifyItemChanged(selectedIndex);
            return;
        }
        mSelectedIndex = selectedIndex;
        notifyItemChanged(selectedIndex);
        if (mOnChangedListener != null) {
            // The listener receives the previous method, null when there was none, and the new
            // one.
            mOnChangedListener.onChanged(before, after);
        }
    }

    /**
     * 获取对应索引下的支付方式实例
     *
     * @param index 列表中的索引
     * @return {@link PayMethodInfo} 所需要的支付方式实例
     */
    private PayMethodInfo getPayMethod(int index) {
        final int itemIndex = getPayMethodItemIndex(index);
        if (itemIndex >= 0 && itemIndex < mPayMethodInfoList.size()) {
            return mPayMethodInfoList.get(itemIndex);
        } else {
            return null;
        }
    }

    public PayMethodInfo getSelectedPayMethod() {
        // Null when nothing is selected or the stored position no longer maps into the list.
        return getPayMethod(mSelectedIndex);
    }

    public String getSelectedPayMethodChannelName() {
        final PayMethodInfo selectedPayMethod = getSelectedPayMethod();
        // Returns an empty string rather than null when nothing is selected.
        return selectedPayMethod == null ? "" : selectedPayMethod.getChannelName();
    }

    public void setPayAmount(long payAmount) {
        mPayAmount = payAmount;
        // Disable tips depend on the amount, so every row is redrawn; order and selection are left
        // as they are.
        notifyDataSetChanged();
    }

    /**
     * 保存当前选项
     */
    public void saveCurrentSelection() {
        // Passes null to the helper when nothing is selected.
        mPayMethodHelper.saveLastSelectPayMethod(getSelectedPayMethod());
    }

    private static class OfflineRechargeHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        final TextView title;

        final TextView intro;

        OfflineRechargeHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_name);
            intro = (TextView) itemView.findViewById(R.id.tv_summary);
        }

    }

    /**
     * Footer row: tapping it expands the list, and a full refresh is needed because both the item
     * count and the view types change.
     */
    @NBSInstrumented
    private final class ShowAllHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewGroup show_more_area;

        TextView show_more_tip_tv;

        ShowAllHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            show_more_area = (ViewGroup) itemView.findViewById(R.id.show_more_area);
            show_more_tip_tv = (TextView) itemView.findViewById(R.id.show_more_tip_tv);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            mIsShowAll = true;
            notifyDataSetChanged();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Binds one pay method row and handles selection; mPosition is the adapter position from the
     * last bind, which onClick compares with mSelectedIndex.
     */
    @NBSInstrumented
    private final class PayMethodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewGroup root;

        TextView tv_name;

        TextView tv_summary;

        ImageView iv_select;

        ImageView iv_icon;

        View divide_line;

        private int mPosition;

        PayMethodHolder(View itemView) {
            super(itemView);
            root = (ViewGroup) itemView;
            root.setOnClickListener(this);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            divide_line = itemView.findViewById(R.id.divide_line);
        }

        void update(PayMethodInfo item, int position) {
            mPosition = position;
            tv_name.setText(item.getTitle());
            // The balance row shows the wallet balance from the shared wallet model instead of the
            // method's intro.
            if (item.getIndexId() == PayMethodUtil.INDEX_WALLET_BALANCE) {
                final MyWalletInfo walletInfo = MyWalletInfoModel.getInstance().getMyWalletInfo();
                tv_summary.setText(StringUtils.format("可使用余额：%s元", MoneyUtil.toString(walletInfo.getBalance())));
            } else {
                tv_summary.setText(item.getIntro());
            }
            iv_select.setSelected(mSelectedIndex == position);
            final boolean isSupported = PayMethodUtil.isSupported(item);
            final String disableTip = PayMethodUtil.getDisableTip(item, mPayAmount);
            // Unsupported or amount-disabled rows get the disabled logo and disabled views. The
            // summary is replaced by the disable tip, which is null, and so empties the text, when
            // the method is only unsupported.
            if (!isSupported || disableTip != null) {
                ImageUtil.load(iv_icon, item.getDisableLogoUrl());
                iv_select.setEnabled(false);
                root.setEnabled(false);
                root.setActivated(item.isChannelEnabledByAuth());
                tv_summary.setText(disableTip);
                // Resets the listener because holders are reused, and an earlier bind may have
                // installed the auth-redirect listener below.
                root.setOnClickListener(this);
                return;
            }
            iv_select.setEnabled(true);
            root.setEnabled(true);

            // Enabled rows still split on auth: activated ones select on tap, while the others
            // show the disabled logo and send the tap to gotoAuth.
            final boolean isChannelEnabled = item.isChannelEnabledByAuth();
            root.setActivated(isChannelEnabled);
            ImageUtil.load(iv_icon, isChannelEnabled ? item.getUsableLogoUrl() : item.getDisableLogoUrl());

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (isChannelEnabled) {
                        PayMethodHolder.this.onClick(v);
                    } else {
                        gotoAuth(v.getContext());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Selection changes only when a different row is tapped. mSelectedIndex is updated
            // before the old row is redrawn, so its rebind shows it unselected, while this row's
            // indicator is set directly without a rebind.
            if (mSelectedIndex != mPosition) {
                final int beforeIndex = mSelectedIndex;
                mSelectedIndex = mPosition;
                notifyItemChanged(beforeIndex);
                iv_select.setSelected(true);
                if (mOnChangedListener != null) {
                    mOnChangedListener.onChanged(getPayMethod(beforeIndex), getSelectedPayMethod());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
