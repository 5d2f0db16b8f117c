/*
 * Models one brand: its id, chineseName, logo image URI and first letter. Every field except
 * firstLetter can be set. firstLetter has only a getter, so it keeps whatever value the object was
 * filled with.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class BrandBean implements Serializable {
    private String brandId;
    private String chineseName;
    private String logoImageUri;
    private String firstLetter;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getLogoImageUri() {
        return logoImageUri;
    }

    public void setLogoImageUri(String logoImageUri) {
        this.logoImageUri = logoImageUri;
    }

    /**
     * Read-only; no setter exists, unlike the other three fields.
     */
    public String getFirstLetter() {
        return firstLetter;
    }
}
