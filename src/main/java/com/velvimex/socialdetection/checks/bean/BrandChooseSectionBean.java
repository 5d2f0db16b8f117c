/*
 * Wraps car models as rows of a sectioned list from the BaseRecyclerViewAdapterHelper library, and
 * filters those rows by gearbox and engine volume.
 */
package com.velvimex.socialdetection.checks.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class BrandChooseSectionBean extends SectionEntity<BrandByVinModelBeanNew.ScCarModelVO> implements Serializable {
    public BrandChooseSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BrandChooseSectionBean(BrandByVinModelBeanNew.ScCarModelVO t) {
        super(t);
    }

    /**
     * Headers always show; an empty or null filter matches anything, otherwise it must equal the
     * model's value. Example: gearbox "" with displacement "2.0" shows only models whose engine
     * volume is "2.0".
     */
    public boolean isShow(String gearbox, String displacement) {
        // Header rows carry no model, so this check must run before t is read.
        if (isHeader) {
            return true;
        }
        if (TextUtils.isEmpty(gearbox)) {
            if (TextUtils.isEmpty(displacement)) {
                return true;
            } else {
                if (displacement.equals(t.getEngineVolume())) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            if (TextUtils.isEmpty(displacement)) {
                if (gearbox.equals(t.getGearBox())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return gearbox.equals(t.getGearBox()) && displacement.equals(t.getEngineVolume());
            }
        }
    }
}
