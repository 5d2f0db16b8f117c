/*
 * Builds the flat row list for the router screen from the router library's modules. It first loads
 * each module found by the scanner, then sorts all modules by name ignoring case. For each module
 * it adds a header row followed by its methods, sorted the same way, with their parameter names
 * and simple type names. Each call rebuilds the list and returns a fresh unmodifiable copy. The
 * method is synchronized, so concurrent callers do not interleave loading and sorting.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.router;

import com.lanvitor.android.router.core.BaseModule;
import com.lanvitor.android.router.core.MethodInfo;
import com.lanvitor.android.router.core.RouteModules;
import com.lanvitor.android.router.scan.core.RouteScanner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

class RouterManager {


    static synchronized List<RouterData.Item> getRouterDataList() {
        // load modules
        for (String name : RouteScanner.getRouterModuleNameList()) {
            // Scanned names are split on "$$", and the second part is passed to RouteModules.get;
            // names without "$$" are skipped. The returned module is discarded, because the call
            // only loads it before RouteModules.all() is read.
            String[] split = name.split("\\$\\$");
            if (split.length > 1) {
                RouteModules.get(split[1]);
            }
        }

        // convert to list
        List<BaseModule> baseModuleList = RouteModules.all();

        // sort the items
        Collections.sort(baseModuleList, new Comparator<BaseModule>() {
            @Override
            public int compare(BaseModule o1, BaseModule o2) {
                // The comparison lower-cases both names, so "alpha" sorts before "Beta".
                return o1.moduleName().toLowerCase().compareTo(o2.moduleName().toLowerCase());
            }
        });

        // store in a linked list
        List<RouterData.Item> itemList = new LinkedList<>();
        for (BaseModule baseModule : baseModuleList) {
            // module
            RouterData.ModuleItem moduleItem = new RouterData.ModuleItem();
            moduleItem.moduleName = baseModule.moduleName();
            itemList.add(moduleItem);
            // methods
            List<MethodInfo> methodInfoList = new ArrayList<>(Arrays.asList(baseModule.methods()));
            Collections.sort(methodInfoList, new Comparator<MethodInfo>() {
                @Override
                public int compare(MethodInfo o1, MethodInfo o2) {
                    return o1.name().toLowerCase().compareTo(o2.name().toLowerCase());
                }
            });
            for (MethodInfo methodInfo : methodInfoList) {
                RouterData.MethodItem methodItem = new RouterData.MethodItem();
                methodItem.methodName = methodInfo.name();
                methodItem.moduleName = baseModule.moduleName();
                // params is always a non-null list, and it stays empty for methods without
                // parameters.
                methodItem.params = new ArrayList<>();
                for (MethodInfo.ParamInfo paramInfo : methodInfo.params()) {
                    RouterData.Param param = new RouterData.Param();
                    param.name = paramInfo.name();
                    param.type = getSimpleType(paramInfo.typeOf());
                    methodItem.params.add(param);
                }
                itemList.add(methodItem);
            }
        }
        // Copying into an ArrayList gives constant-time get(position) for the adapter and the
        // cursor, and the wrapper blocks structural changes to the list.
        return Collections.unmodifiableList(new ArrayList<RouterData.Item>(itemList));
    }


    /**
     * A Class gives its simple name, so java.lang.String becomes "String". Other Type kinds, such
     * as parameterized types, fall back to toString, which keeps qualified names like
     * "java.util.List<java.lang.String>".
     */
    private static String getSimpleType(Type type) {
        if (type instanceof Class) {
            return ((Class) type).getSimpleName();
        }
        return type.toString();
    }

}
