/*
 * Checks and normalizes one payment method from the server into an immutable value. It is compared
 * by content, so the method saved in storage can be found again in a newly loaded list. The
 * constructor enforces a non-empty channel name through PreconditionUtil. Text fields are trimmed,
 * and logo URLs are kept only if StringUtils accepts them as http or https. equals and hashCode
 * use the same six fields and leave out channelEnabledByAuth.
 */
package com.lanvitor.android.sdk.wallet.model_helper.items;

import com.lanvitor.android.sdk.wallet.network.response_data.PayMethodListDTO;
import com.lanvitor.android.sdk.wallet.utils.PreconditionUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.io.Serializable;

public final class PayMethodInfo implements Serializable {

    private final String channelName;
    private final String title;
    private final String intro;
    private final long indexId;
    private final String usableLogoUrl;
    private final String disableLogoUrl;
    private final boolean channelEnabledByAuth;

    @SuppressWarnings("unused")
    public PayMethodInfo(PayMethodListDTO.PayMethodDTO payMethodDTO) {
        indexId = payMethodDTO.indexId;
        channelName = PreconditionUtil.assertNotEmptyAfterTrim(payMethodDTO.channelName);
        title = StringUtils.trim(payMethodDTO.title);
        intro = StringUtils.trim(payMethodDTO.intro);
        // A logo that StringUtils does not accept as http or https is stored as "", so the field
        // is never null.
        usableLogoUrl = StringUtils.isHttpOrHttps(payMethodDTO.usableLogoUrl) ? payMethodDTO.usableLogoUrl : "";
        disableLogoUrl = StringUtils.isHttpOrHttps(payMethodDTO.disableLogoUrl) ? payMethodDTO.disableLogoUrl : "";
        // Only the raw value 1 means enabled; 0, 2 or any other value gives false.
        channelEnabledByAuth = payMethodDTO.channelEnabledByAuth == 1;
    }

    public long getIndexId() {
        return indexId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    @SuppressWarnings("unused")
    public String getUsableLogoUrl() {
        return usableLogoUrl;
    }

    @SuppressWarnings("unused")
    public String getDisableLogoUrl() {
        return disableLogoUrl;
    }

    @SuppressWarnings("unused")
    public boolean isChannelEnabledByAuth() {
        return channelEnabledByAuth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PayMethodInfo that = (PayMethodInfo) o;

        // Two entries that differ only in channelEnabledByAuth count as equal, so a saved choice
        // still matches after that flag changes.
        if (indexId != that.indexId) return false;
        if (!channelName.equals(that.channelName)) return false;
        if (!title.equals(that.title)) return false;
        if (!intro.equals(that.intro)) return false;
        if (!usableLogoUrl.equals(that.usableLogoUrl)) return false;
        return disableLogoUrl.equals(that.disableLogoUrl);

    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the long id together, then mixes each string field in
        // with the usual multiply-by-31 chain.
        int result = (int) (indexId ^ (indexId >>> 32));
        result = 31 * result + channelName.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + intro.hashCode();
        result = 31 * result + usableLogoUrl.hashCode();
        result = 31 * result + disableLogoUrl.hashCode();
        return result;
    }


}
