/*
 * Holds the rows of the router list: module header rows, and method rows that also carry
 * parameters. Both kinds have a module name plus match and selection flags, which the activity and
 * search cursor set in place. Method rows build their display string lazily and cache it.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.router;

import java.util.List;

class RouterData {

    abstract static class Item {

        String moduleName;

        /**
         * Set by the keyword search and read by the adapter to highlight the row's background.
         */
        boolean isMatch = false;

        boolean isSelected = false;

    }

    static class ModuleItem extends Item {


    }

    static class MethodItem extends Item {


        String methodName;

        List<Param> params;

        private String protocol = null;

        String protocol() {
            if (protocol == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("app://")
                .append(methodName)
                .append("/")
                .append(moduleName);
                if (params != null && params.size() > 0) {
                    StringBuilder paramSb = new StringBuilder();
                    for (Param param : params) {
                        // These two parameter names are left out of the query part, and if they
                        // are the only parameters no "?" is appended.
                        if ("__RouterId__".equals(param.name) || "_AllParams_".equals(param.name)) {
                            continue;
                        }
                        if (paramSb.length() > 0) {
                            paramSb.append("&");
                        }
                        paramSb
                        .append(param.name)
                        .append("=")
                        .append(param.type);
                    }
                    if (paramSb.length() > 0) {
                        sb.append("?").append(paramSb);
                    }
                }
                protocol = sb.toString();
            }
            return protocol;
        }

    }

    static class Param {

        String name;

        String type;

    }

}
