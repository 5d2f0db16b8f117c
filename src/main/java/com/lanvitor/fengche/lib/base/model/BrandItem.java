/*
 * A titled group of Brand entries; both fields come only from parsing, since the class has no
 * setters.
 */
package com.lanvitor.fengche.lib.base.model;

import java.util.List;

/**
 * A group of a brand's series (e.g. by maker), titled.
 */
public class BrandItem {
    private String title;
    private List<Brand> item;

    public String getTitle() {
        return title;
    }

    public List<Brand> getItem() {
        return item;
    }
}
