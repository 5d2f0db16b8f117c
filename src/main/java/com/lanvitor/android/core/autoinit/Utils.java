/*
 * Static helpers for the auto-init package: resolve a Type to its raw class, test subtyping with
 * null checks, require the main thread, and check a module name's format.
 */
package com.lanvitor.android.core.autoinit;

import android.os.Looper;

import com.lanvitor.android.annotation.core.NaraTypeToken;

import java.lang.reflect.Type;
import java.util.regex.Pattern;

final class Utils {

    static Class<?> getRawType(Type type) {
       return NaraTypeToken.transform2RawType(type);
    }

    static boolean extend(Class child, Class father) {
       if (father == null || child == null) throw new IllegalArgumentException("extend() argument is null!");
       // This is also true when child and father are the same class.
       return father.isAssignableFrom(child);
    }

    static void checkUiThread() {
       if (Looper.myLooper() != Looper.getMainLooper()) {
          throw new IllegalStateException("method must invoke with main thread");
       }
    }

    /**
     * 模块名称必须由 全部英文字母大小写、数字、下划线 组成。
     */
    static boolean checkModuleNameFormat(String moduleName) {
       // The * quantifier lets the empty string pass. For example "net_2" passes and "net-2"
       // fails.
       Pattern pattern = Pattern.compile("^[A-Za-z0-9_]*$");
       return pattern.matches(pattern.pattern(), moduleName);
    }
}
