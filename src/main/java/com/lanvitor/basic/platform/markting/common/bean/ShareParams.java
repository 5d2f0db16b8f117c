/*
 * Decides which share channels each share type offers and which channels are blocked. withDefault
 * builds a fixed type-to-channels table from the static lists. withFinally must run after the
 * params map is filled through setParams or addParams; it then overrides the share types, per-type
 * channels and default operation from that map. Channel lists pass through
 * normalizeShareOperations, which folds the Douyin and Kwai lock-screen channels into their plain
 * forms and drops duplicates, and isDisable consults controlMap.
 */
package com.lanvitor.basic.platform.markting.common.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标识具体的类型，只包含类型不包含分享内容
 */
public class ShareParams {

    /**
     * Arrays.asList gives fixed-size lists, so each list handed out is a new ArrayList copy.
     * normalizeShareOperationsInPlace needs clear and addAll, which only the copies accept. The
     * special-car list below copies this one.
     */
    private final static List<String> defShareOperations = Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline,
            TypeName.OPERATION_SCCMSPreview, TypeName.OPERATION_SCCWeWork, TypeName.OPERATION_SCCDouYinFollowersGroup, TypeName.OPERATION_SCCMSCopyLink);


    /***
     * 商城特色车
     **/

    private final static List<String> sCCSpecialCarShareOperations = new ArrayList<>(defShareOperations);


    /**
     * 海报：单个编辑类型的海报分享
     */
    private final static List<String> defSCCPoster = Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline,
            TypeName.OPERATION_SCCMSSaveAlbum, TypeName.OPERATION_SCCWeWork);
    /**
     * withDefault puts these static copies into its map as they are. Every ShareParams built there
     * therefore shares the same list objects, and a change made through one is seen by all.
     */
    private final static List<String> sCCPosterShareOperations = new ArrayList<>(defSCCPoster);

    /**
     * 多图海报
     */
    private final static List<String> defSCCMultiPicture = Arrays.asList(TypeName.OPERATION_SCCMSWechatSession,
            TypeName.OPERATION_SCCMSWechatTimeline, TypeName.OPERATION_SCCMSSaveToShare, TypeName.OPERATION_SCCWeWork);
    private final static List<String> sCCMultiPictureShareOperations = new ArrayList<>(defSCCMultiPicture);


    /**
     * 视频分享
     */
    private final static List<String> defSCCVideoShare = Arrays.asList(TypeName.OPERATION_SCCMSWechatSession,
            TypeName.OPERATION_SCCMSWechatTimeline, TypeName.OPERATION_SCCMSSaveToShare, TypeName.OPERATION_SCCWeWork);
    private final static List<String> sVideoShareShareOperations = new ArrayList<>(defSCCVideoShare);

    /**
     * VLog
     */
    private final static List<String> defSCCVlog = Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline,
            TypeName.OPERATION_SCCMSSaveToShare, TypeName.OPERATION_SCCWeWork);

    private final static List<String> sCCVlogShareOperations = new ArrayList<>(defSCCVlog);
    /**
     * 通过链接的分享
     */
    private final static List<String> defSCCLink = Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline,
            TypeName.OPERATION_SCCMSPreview, TypeName.OPERATION_SCCDouYin, TypeName.OPERATION_SCCKuai, TypeName.OPERATION_SCCWeWork, TypeName.OPERATION_SCCMSCopyLink);


    /**
     * This is the one list the auth hooks below rewrite in place; withDefault hands out a
     * normalized copy of it instead.
     */
    private final static List<String> CCLinkShareOperations = new ArrayList<>(defSCCLink);

    /**
     * 列表：车辆单选分享/车辆列表分享
     */
    private final static List<String> defSCCList = Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline,
            TypeName.OPERATION_SCCDouYin, TypeName.OPERATION_SCCKuai,
            TypeName.OPERATION_SCCWeWork, TypeName.OPERATION_SCCMSCopyLink);
    private final static List<String> CCListShareOperations = new ArrayList<>(defSCCList);


    /**
     * 默认分享应用
     */
    private String defaultOperation;

    /**
     * 分享类型集合，业务方需要分享的类型
     */
    private List<String> shareTypes = Collections.emptyList();
    /**
     * 分享类型与分享渠道一一对应的map
     */
    private Map<String, List<String>> shareOperations = Collections.emptyMap();

    /**
     * 额外参数
     */
    private Map<String, Object> params = Collections.emptyMap();

    /**
     * 存在控制的渠道的map
     */
    private Map<String, ControlModel> controlMap = Collections.emptyMap();


    /**
     * A per-channel rule stored in controlMap under the channel name; its public fields are filled
     * directly.
     */
    public static class ControlModel {
        /**
         * 不为空表示有相关的描述信息
         */
        public String message;

        /**
         * 标识是否阻止操作，1标识禁止，其余的数据标识不限制
         */
        public int prevent;


        public boolean isMessage() {
            return !TextUtils.isEmpty(message);
        }

        /**
         * Only exactly 1 blocks; 0, 2 or -1 leave the channel enabled.
         */
        public boolean isPrevent() {
            return prevent == 1;
        }

    }


    /**
     * 解析后台返回的额外参数信息
     */
    public ShareParams withFinally() {
        Map<String, Object> params = getParams();
        if (params.containsKey(ParamsName.SHARE_CHANNELS)) {
            //添加操作上去,
            List<String> sharetypes = (List<String>) params.get((ParamsName.SHARE_CHANNELS));
            // A null or empty list keeps the current shareTypes, such as those set by withDefault.
            if (sharetypes != null && !sharetypes.isEmpty()) {
                setShareTypes(sharetypes);
            }

            if (sharetypes!=null && params.containsKey(ParamsName.CHANNEL_CONFIGURE)) {
                // The configuration arrives as a JSON string mapping each type to an object whose
                // shareChannels holds its channel list. For example, sharetypes [SCCLink] with
                // {"SCCLink":{"shareChannels":["SCCMTDouyinLockSession","SCCMTDouyinSession"]}}
                // yields {SCCLink: [SCCMTDouyinSession]}.
                String channelconfig = (String) params.get(ParamsName.CHANNEL_CONFIGURE);
                Gson gson = new Gson();
                Map<String, Map<String,
                        List<String>>> maps = gson.fromJson(channelconfig,
                        new TypeToken<Map<String, Map<String, List<String>>>>() {
                        }.getType());
                Map<String, List<String>> shareOperations = new HashMap<>();
                // Only the requested types are looked up, so config entries for any other type are
                // ignored.
                for (String key : sharetypes) {
                    if (maps != null && maps.containsKey(key)) {
                        Map<String, List<String>> channelsMap = maps.get(key);
                        if (channelsMap != null && channelsMap.containsKey(ParamsName.CHANNELS)) {
                            List<String> channels = maps.get(key).get(ParamsName.CHANNELS);
                            shareOperations.put(key, normalizeShareOperations(channels));
                        }
                    }
                }
                // An empty result keeps the previous table. Otherwise the whole table is replaced,
                // so every type not matched here loses the channels it had before.
                if (shareOperations.size() != 0) {
                    setShareOperations(shareOperations);
                }

            }
        }
        // This is handled apart from the channel block, so it applies even without SHARE_CHANNELS.
        // A null value clears the default.
        if (params.containsKey(ParamsName.DEFAULT_OPERATION)) {
            String defOper = (String) params.get((ParamsName.DEFAULT_OPERATION));
            setDefaultOperation(defOper);
        }
        return this;
    }
    public static ShareConfig shareConfig;


    /**
     * Seven types get channel lists, but only four are named in shareTypes; SCCVlog, SCCSpecialCar
     * and SCCList appear only in the table.
     */
    public static ShareParams withDefault() {
        ShareParams params = new ShareParams();
        Map<String, List<String>> shareOprions = new HashMap<>();

        shareOprions.put(TypeName.TYPE_SCCPoster, sCCPosterShareOperations);
        shareOprions.put(TypeName.TYPE_SCCMultiPicture, sCCMultiPictureShareOperations);
        shareOprions.put(TypeName.TYPE_SCCVideoShare, sVideoShareShareOperations);

        shareOprions.put(TypeName.TYPE_SCCVlog, sCCVlogShareOperations);
        // This is the only entry built fresh. normalizeShareOperations returns a new list, so this
        // entry is not shared with the static CCLinkShareOperations.
        shareOprions.put(TypeName.TYPE_SCCLink, normalizeShareOperations(CCLinkShareOperations));
        shareOprions.put(TypeName.TYPE_SCCSpecialCar, sCCSpecialCarShareOperations);
        shareOprions.put(TypeName.TYPE_SCCList, CCListShareOperations);

        params.setShareOperations(shareOprions);
        params.setShareTypes(Arrays.asList(TypeName.TYPE_SCCPoster, TypeName.TYPE_SCCMultiPicture, TypeName.TYPE_SCCVideoShare, TypeName.TYPE_SCCLink));

        return params;
    }

    /**
     * Rewrites the static link list in place through normalizeShareOperationsInPlace, the same
     * step the two hooks below take.
     */
    public static void setHasDyAuth(boolean hasDyAuth) {
        normalizeShareOperationsInPlace(CCLinkShareOperations);
    }

    public static void removeDyKsAuth() {
        normalizeShareOperationsInPlace(CCLinkShareOperations);
    }

    public static void setHasKsAuth(boolean hasKsAuth) {
        normalizeShareOperationsInPlace(CCLinkShareOperations);
    }

    /**
     * Keeps first appearances in order after mapping. For example, [OPERATION_SCCDouYinLock,
     * OPERATION_SCCKuai, OPERATION_SCCDouYin] becomes [OPERATION_SCCDouYin, OPERATION_SCCKuai],
     * because the lock entry maps to OPERATION_SCCDouYin and the later one is then a duplicate. A
     * null input gives a new empty list, never null.
     */
    private static List<String> normalizeShareOperations(List<String> operations) {
        List<String> normalizedOperations = new ArrayList<>();
        if (operations == null) {
            return normalizedOperations;
        }

        for (String operation : operations) {
            String normalizedOperation = normalizeShareOperation(operation);
            if (!normalizedOperations.contains(normalizedOperation)) {
                normalizedOperations.add(normalizedOperation);
            }
        }
        return normalizedOperations;
    }

    /**
     * Normalizes into a separate list first, since clearing before reading would leave nothing to
     * normalize. The list passed in must be mutable.
     */
    private static void normalizeShareOperationsInPlace(List<String> operations) {
        if (operations == null) {
            return;
        }
        List<String> normalizedOperations = normalizeShareOperations(operations);
        operations.clear();
        operations.addAll(normalizedOperations);
    }

    /**
     * Calling equals on the constant lets a null operation fall through unchanged. Every channel
     * other than the two lock ones is returned as is.
     */
    private static String normalizeShareOperation(String operation) {
        if (TypeName.OPERATION_SCCDouYinLock.equals(operation)) {
            return TypeName.OPERATION_SCCDouYin;
        }
        if (TypeName.OPERATION_SCCKuaiLock.equals(operation)) {
            return TypeName.OPERATION_SCCKuai;
        }
        return operation;
    }

    public List<String> getShareTypes() {
        return shareTypes;
    }

    public void setShareTypes(List<String> shareTypes) {
        this.shareTypes = shareTypes;
    }

    public Map<String, List<String>> getShareOperations() {
        return shareOperations;
    }

    public void setShareOperations(Map<String, List<String>> shareOprions) {
        this.shareOperations = shareOprions;
    }


    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        // A null field yields a fresh map on each call, so writes to it are lost. This is why
        // addParams stores a map first.
        return params == null ? new HashMap<String, Object>() : params;
    }

    public void addParams(String key, Object value) {
        // Collections.emptyMap() hashes to 0 and rejects put with UnsupportedOperationException. A
        // map hashing to 0, such as the default empty map or the fresh one returned for null, is
        // swapped for a stored HashMap before the put.
        if (getParams().hashCode() == Collections.emptyMap().hashCode()) {
            setParams(new HashMap<String, Object>());
        }
        getParams().put(key, value);
    }

    public Map<String, ControlModel> getControlMap() {
        return controlMap;
    }

    public void setControlMap(Map<String, ControlModel> controlMap) {
        this.controlMap = controlMap;
    }

    public void setControl(Map<String, ControlModel> control) {
        this.setControlMap(control);
    }

    public ControlModel getControl(String key) {
        // controlMap must not be null, since it is dereferenced directly. An unknown key gives
        // null.
        if (controlMap.containsKey(key)) {
            return controlMap.get(key);
        }
        return null;
    }

    /**
     * Channels without a ControlModel count as enabled.
     */
    public boolean isDisable(String key) {
        ControlModel control = getControl(key);
        if (control != null) {
            return control.isPrevent();
        }
        return false;
    }

    public void setDefaultOperation(String defaultOperation) {
        this.defaultOperation = defaultOperation;
    }

    public String getDefaultOperation() {
        return defaultOperation;
    }
}
