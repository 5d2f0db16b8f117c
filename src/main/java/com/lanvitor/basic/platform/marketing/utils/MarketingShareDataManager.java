/*
 * Holds the ShareParams used by the marketing share module in a lazily created singleton with
 * double-checked locking. getShareParams returns null until init is called. destroy drops the
 * instance, so the next getInstance creates a new one with no params, while references already
 * held keep their data.
 */
package com.lanvitor.basic.platform.marketing.utils;

import com.lanvitor.basic.platform.markting.common.bean.ShareParams;

/**
 * This class is used to save and manage data referenced by Marketing share module
 */
public class MarketingShareDataManager {
    private static MarketingShareDataManager instance;

    //营销基础库使用的数据
    private ShareParams shareParams;

    private MarketingShareDataManager() {
    }


    public static MarketingShareDataManager getInstance() {
        if (instance == null)
            synchronized (MarketingShareDataManager.class) {
                if (instance == null) {
                    instance = new MarketingShareDataManager();
                }
            }
        return instance;
    }

    public void init(ShareParams shareParams) {
        this.shareParams = shareParams;
    }

    public ShareParams getShareParams() {
        return shareParams;
    }

    public void destroy() {
        instance = null;
    }
}
