/*
 * Builds key-value maps for tracking events and passes them, with the type id, to BuryUtils. Each
 * enriched form starts from templateVals, which reads the selected template from the
 * ShortVideoCacheManager singleton at call time. The values therefore follow whatever template is
 * selected at that moment, and with none selected the map simply has no templateId.
 */
package com.lanvitor.android.marketing.shortvideoshare.util;

import android.content.Context;

import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateConfigurationBean;
import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.lib.maket.copydialog.utils.BuryUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Short video tracking events (route DataEmbedding); the "with" forms add the selected template,
 * the current fragment, the recorded fragments or the finished video's music and car.
 */
public class ShortVideoBury {
    public static void bury(Context context, String typeId) {
        bury(context, typeId, null);
    }

    /**
     * vals may be null; the one-argument overload passes null when there is nothing extra to send.
     */
    public static void bury(Context context, String typeId, Map<String, String> vals) {
        BuryUtils.bury(context, typeId, vals);
    }

    public static void buryWithTemplate(Context context, String typeId) {
        bury(context, typeId, templateVals());
    }

    public static void buryWithFragment(Context context, String typeId) {
        buryWithFragment(context, typeId, null);
    }

    /**
     * Adds fragmentId, the current fragment's index, only when a template, its configuration and a
     * current fragment all exist. Caller values are put last, so a caller key such as templateId
     * overrides the computed one.
     */
    public static void buryWithFragment(Context context, String typeId, Map<String, String> vals) {
        Map<String, String> all = templateVals();
        TemplateBean template = ShortVideoCacheManager.getInstance().getSelectedTemplate();
        if (template != null && template.configurationBean != null) {
            TemplateConfigurationBean.FragmentConfiguration fragment = template.configurationBean.getCurrentFragment();
            if (fragment != null) {
                all.put("fragmentId", String.valueOf(fragment.index));
            }
        }
        if (vals != null) {
            all.putAll(vals);
        }
        bury(context, typeId, all);
    }

    public static void buryWithRecord(Context context, String typeId) {
        Map<String, String> all = templateVals();
        TemplateBean template = ShortVideoCacheManager.getInstance().getSelectedTemplate();
        if (template != null && template.configurationBean != null) {
            // fragmentIds is taken as one string from the configuration, so its format is decided
            // there.
            all.put("fragmentIds", template.configurationBean.getRecordFragmentIds());
        }
        bury(context, typeId, all);
    }

    public static void buryWithCompletion(Context context, String typeId, int bgmId, String carId) {
        Map<String, String> all = templateVals();
        // bgmId becomes its decimal string, and carId is stored as given; a null carId is kept as
        // a null value, which HashMap allows.
        all.put("bgmId", String.valueOf(bgmId));
        all.put("carId", carId);
        bury(context, typeId, all);
    }

    /**
     * Returns a new mutable map on every call, so each bury form can add to it without affecting
     * other events.
     */
    private static Map<String, String> templateVals() {
        Map<String, String> vals = new HashMap<>();
        TemplateBean template = ShortVideoCacheManager.getInstance().getSelectedTemplate();
        if (template != null) {
            vals.put("templateId", String.valueOf(template.shortVideoConfigPicId));
        }
        return vals;
    }
}
