/*
 * Holds the process-wide registry for the marketing share feature: share forms (copywriting
 * types), share operations (target channels), per-form action listeners and per-form view
 * providers, each keyed by a type-name string. init must run first with a Context. It loads the
 * share config from assets, registers the built-in forms and operations, lets each register class
 * add its view provider and actions, and purges leftover cache files. Lookups by form key and
 * operation key return the registered entry or null, and shareAnalysis reports share events. The
 * current ShareParams, the current form and carIds are shared mutable state that is set by one
 * caller and read back by another.
 */
package com.lanvitor.basic.platform.marketing;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.basic.platform.marketing.common.OnActionClickListener;
import com.lanvitor.basic.platform.marketing.common.ShareForm;
import com.lanvitor.basic.platform.marketing.common.ShareOperation;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.marketing.utils.ReadAssetsUtil;
import com.lanvitor.basic.platform.markting.common.bean.ParamsName;
import com.lanvitor.basic.platform.markting.common.bean.ShareConfig;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MapUtils;
import com.lanvitor.support.marketposter.util.LastPosterUseUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SCCMarkingShare {

    public static final String TAG = "SCCMarkingShare";
    /**
     * Created lazily by getInstance and never reset, so the first instance and its registries live
     * for the whole process.
     */
    private static SCCMarkingShare sInstance;
    /**
     * Set by a view provider when its view is created (the link provider stores the carIds from
     * its params) and read by shareAnalysis; stays null until then.
     */
    public List<String> carIds;
    private Map<String, ShareOperation> mOperationMap = new HashMap<>();
    private Map<String, ShareForm> mShareFormMap = new HashMap<>();
    private Map<String, Map<String, OnActionClickListener>> mActionMap = new HashMap<>();
    private Map<String, ViewProvider> mViewProviderMap = new HashMap<>();
    private ShareParams mShareParams;
    private ShareForm mCurrentShareForm;
    private Context mContext;

    private SCCMarkingShare() {
    }

    public static SCCMarkingShare getInstance() {
        if (sInstance == null) {
            sInstance = new SCCMarkingShare();
        }

        return sInstance;
    }

    /**
     * Reads mContext, so it must run after mContext is assigned, as init does. An empty or missing
     * asset falls back to a new ShareConfig whose appType is the host app name; otherwise the
     * whole config is parsed from the JSON. The result goes into the static
     * ShareParams.shareConfig, which the link view provider reads for appType.
     */
    public void initConfig() {
        String json = ReadAssetsUtil.readAssetsFile(mContext, "SCCMarkingShareConfig.json");
        if (TextUtils.isEmpty(json)) {
            ShareParams.shareConfig = new ShareConfig();
            ShareParams.shareConfig.appType = Sdk.getHostInfo().getAppName();
        } else {
            ShareParams.shareConfig = new Gson().fromJson(json, ShareConfig.class);
        }
    }

    public SCCMarkingShare init(Context context) {
        mContext = context;
        // mContext is assigned before both calls because initConfig and initDefault read it.
        initConfig();
        initDefault();
        // 删除上次未清除的存储文件
        clearCacheFile(context);
        return this;
    }

    /**
     * Deletes only the direct entries of the two cache folders, ignoring failures; File.delete
     * does not remove a subfolder that still holds files. A folder that does not exist is skipped.
     */
    private void clearCacheFile(Context context) {
        // 删除外存储"tangram"目录下的所有文件
        File tangramDir = new File(context.getExternalCacheDir(), "tangram");
        // listFiles returns null when the path is not a readable directory, so this check guards
        // the loop; the list is fetched again below rather than reused.
        if (tangramDir.exists() && tangramDir.listFiles() != null) {
            File[] files = tangramDir.listFiles();

            for (File file : files) {
                file.delete();
            }
        }

        // 删除scmedia 目录下所有文件
        File scmediaDir = new File(context.getExternalCacheDir(), "scmedia/download");
        if (scmediaDir.exists() && scmediaDir.listFiles() != null) {
            File[] files = scmediaDir.listFiles();

            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Static shortcut for the singleton's context; returns null until init has run.
     */
    public static Context getContext() {
        return getInstance().mContext;
    }

    /**
     * Keys come from each ShareForm or ShareOperation type name, so a later registration with the
     * same key replaces the earlier one. Two forms may share a label resource (video share and
     * vlog both use the video-share string) while staying distinct by key.
     */
    private void initDefault() {
        // 注册分享文案渠道
        registerShareForm(new ShareForm(R.string.scc_marketing_share_type_poster, "SCCPoster"));
        registerShareForm(new ShareForm(R.string.scc_marketing_share_type_multi_pic, "SCCMultiPicture"));
        registerShareForm(new ShareForm(R.string.scc_marketing_share_type_video_share, "SCCVideoShareVC"));
        registerShareForm(new ShareForm(R.string.scc_marketing_share_type_link, "SCCLink"));
        registerShareForm(new ShareForm(R.string.scc_marketing_share_type_video_share, "SCCVlog"));
        registerShareForm(new ShareForm(R.string.scc_marketing_share_type_link, "SCCSpecialCar"));
        registerShareForm(new ShareForm(R.string.scc_marketing_share_type_list, "SCCList"));

        // 注册渠道
        registerOperation(new ShareOperation(R.string.scc_marketing_share_wechat, R.drawable.scc_marketing_share_wechat, "SCCMSWechatSession"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_moment, R.drawable.scc_marketing_share_moment, "SCCMSWechatTimeline"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_preview, R.drawable.scc_marketing_share_preview, "SCCMSPreview"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_download_to_save, R.drawable.scc_marketing_share_download, "SCCMSSaveToAlbum"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_download_to_share, R.drawable.scc_marketing_share_download, "SCCMSSaveToShare"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_douyin_followers_group, R.drawable.scc_marketing_share_douyin, "SCCDouYinFollowersGroup"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_douyin, R.drawable.scc_marketing_share_douyin, "SCCMTDouyinSession"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_kuai, R.drawable.scc_marketing_share_kuai, "SCCMTKwaiSession"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_douyin, R.drawable.scc_marketing_share_douyin_lock_followers_group, "SCCMTDouyinLockSession"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_kuai, R.drawable.scc_marketing_share_kuai_lock_followers_group, "SCCMTKwaiLockSession"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_wework, R.drawable.scc_marketing_share_wework, "SCCWeWorkThirdParty"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_copylink, R.drawable.scc_marketing_share_copylink, "SCCMSCopyLink"));

        // Each register object is built only for its constructor's side effects, which register
        // its view provider and actions on this instance. They run after the forms and operations
        // above are in place.
        new SCCSharePosterRegister(mContext, this);
        new SCCShareLinkRegister(mContext, this);
        new SCCShareMultiPictureRegister(mContext, this);
        new SCCShareMarketVideoRegister(mContext, this);
        new SCCShareMarketVlogRegister(mContext, this);
        new SCCShareMarketSpecialCarRegister(mContext, this);
        new SCCShareListRegister(mContext, this);

    }

    /**
     * Parses the JSON string in params "extraData" (default "{}") into a map. It replaces params
     * "carIds" with a comma-joined string of that map's "carIds" list, or with "" when the list is
     * absent or empty. Example: extraData {"carIds":["12","34"]} builds "12,34," and cutting the
     * last comma gives "12,34". The input map is changed in place and returned.
     */
    private Map<String, Object> getCarIdProcessMap(Map<String, Object> params) {
        String extraData = MapUtils.get(params, "extraData", "{}");
        Map<String, Object> map = new Gson().fromJson(extraData, new TypeToken<Map<String, Object>>() {
        }.getType());

        List<?> carIds = MapUtils.get(map, "carIds", new ArrayList<>());
        String carId = "";
        if (!carIds.isEmpty()) {
            StringBuilder idsBuilder = new StringBuilder();

            for (String id : (List<String>)carIds) {
                idsBuilder.append(id).append(",");
            }

            // A length above 1 means at least one id plus its comma; a single empty id leaves just
            // "," and carId stays "".
            if (idsBuilder.length() > 1) {
                carId = idsBuilder.toString().substring(0, idsBuilder.length() - 1);
            }
        }

        params.put("carIds", carId);
        return params;
    }

    /**
     * Sends one APP_CARPAGE_SHARE_ANALYSIS tracking event. channel is an operation key, and its
     * registered label resource is turned into a localized string. templateId 0 means no template,
     * so nothing is recorded for it and the last-used template is left unchanged.
     */
    public void shareAnalysis(String shareUrl, String operation, String channel, int templateId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shareUrl", shareUrl);
        // If carIds is null or empty, get(0) throws and the catch skips carId, carIds and
        // templateId together, while shareUrl and operation are still sent.
        try {
            params.put("carId", carIds.get(0));
            params.put("carIds", carIds);
            if (templateId != 0) {
                params.put("templateId", templateId);
                LastPosterUseUtil.putLastUseTemplateId(mContext, templateId);
            }
        }catch (Exception e) {
        }
        params.put("operation", operation);

        // An unregistered channel key yields a null operation; the resulting exception is caught
        // and the event goes out without a channel field.
        try {
            params.put("channel", mContext.getString(mOperationMap.get(channel).getNameId()));
        }catch (Exception e) {
        }

        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_ANALYSIS", params);
    }

    public void shareAnalysis(String shareUrl, String operation, String channel) {
        shareAnalysis(shareUrl, operation, channel, 0);
    }

    /**
     * The operation's type name becomes its key, and actions and shareAnalysis look it up by that
     * same name.
     */
    public SCCMarkingShare registerOperation(ShareOperation operation) {
        return registerOperation(operation.getTypeName(), operation);
    }

    private SCCMarkingShare registerOperation(String key, ShareOperation operation) {
        mOperationMap.put(key, operation);
        return this;
    }

    public boolean hasOperation(String key) {
        return mOperationMap.containsKey(key);
    }

    public ShareOperation getOperation(String key) {
        if (hasOperation(key)) {
            return mOperationMap.get(key);
        }
        return null;
    }

    public SCCMarkingShare registerShareForm(ShareForm channel) {
        return registerShareForm(channel.getTypeName(), channel);
    }

    private SCCMarkingShare registerShareForm(String key, ShareForm channel) {
        mShareFormMap.put(key, channel);
        return this;
    }

    public boolean hasShareForm(String key) {
        return mShareFormMap.containsKey(key);
    }

    public ShareForm getShareForm(String key) {
        if (hasShareForm(key)) {
            return mShareFormMap.get(key);
        }
        return null;
    }

    /**
     * Two-level map from form key, then operation key, to one listener; registering the same pair
     * again replaces the listener.
     */
    public SCCMarkingShare registerAction(String key, String operation, OnActionClickListener listener) {
        if (!mActionMap.containsKey(key)) {
            mActionMap.put(key, new HashMap<>());
        }

        mActionMap.get(key).put(operation, listener);
        return this;
    }

    public boolean hasAction(String key, String operation) {
        if (mActionMap.containsKey(key)) {
            return mActionMap.get(key).containsKey(operation);
        }

        return false;
    }

    /**
     * Returns null when either the form key or the operation key has no listener.
     */
    public OnActionClickListener getAction(String key, String operation) {
        if (hasAction(key, operation)) {
            return mActionMap.get(key).get(operation);
        }

        return null;
    }

    public SCCMarkingShare registerViewProvider(String key, ViewProvider providers) {
        mViewProviderMap.put(key, providers);
        return this;
    }

    public boolean hasViewProvider(String key) {
        return mViewProviderMap.containsKey(key);
    }

    public ViewProvider getViewProvider(String key) {
        if (hasViewProvider(key)) {
            return mViewProviderMap.get(key);
        }

        return null;
    }

    public ShareParams getCurrentShareParams() {
        return mShareParams;
    }

    public void setCurrentShareParams(ShareParams params) {
        mShareParams = params;
    }

    public ShareForm getCurrentShareForm() {
        return mCurrentShareForm;
    }

    /**
     * Also writes the form's type name into the current params under the copywriting-type key. So
     * setCurrentShareParams must already have been called with non-null params, and
     * currentShareForm must be non-null.
     */
    public void setCurrentShareForm(ShareForm currentShareForm) {
        mCurrentShareForm = currentShareForm;
        getCurrentShareParams().getParams().put(ParamsName.REQ_PARAM_COPY_WRITING_TYPE, currentShareForm.getTypeName());
    }
}
