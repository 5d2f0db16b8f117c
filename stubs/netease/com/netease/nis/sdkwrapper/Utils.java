// Stand-in for the NetEase protection wrapper: the real one runs method bodies that it keeps
// hidden. This one holds no body and decodes nothing: every call does nothing and answers null.
package com.netease.nis.sdkwrapper;

public class Utils {

    public static Object rL(Object[] args) {
        return null;
    }
}
