/*
 * A store's code (store) and display name (storeName); it is Serializable, so lists of shops can
 * be serialized.
 */
package com.lanvitor.fengche.lib.base.model;

import java.io.Serializable;

/**
 * A store: its code and name.
 */
public class Shop implements Serializable {
    private String store;
    private String storeName;

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
