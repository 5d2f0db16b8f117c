/*
 * Wraps the address answer: the NewBaseBean head plus a list of top-level AddressJsonBean nodes,
 * each carrying its own children.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The address tree that the service sends (provinces first).
 */
public class AddressDataBean extends NewBaseBean implements Serializable {
    private ArrayList<AddressJsonBean> data;

    public ArrayList<AddressJsonBean> getData() {
        return data;
    }
}
