/*
 * Only nests a name/value pair type whose two public fields are read and written directly; the
 * outer classes hold no state.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class WangbaoquanModel implements Serializable {

    public static class DataBean implements Serializable {

        public static class InandOutstockDate implements Serializable {
            public String name;
            public String value;
        }
    }
}
