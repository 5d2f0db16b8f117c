package com.lanvitor.mars.inappNotify.internal;

import android.app.Activity;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * NotifyHost 的注册表，负责 Activity 与 NotifyHost 的映射、创建与销毁。
 *
 * 使用 WeakHashMap 做一般性清理（不强引用 Activity），
 * 但仍保留额外的 purge 逻辑以配合 Activity 生命周期回调（onActivityDestroyed 等）。
 */
public final class NotifyHostRegistry {

    /**
     * One host per Activity. Keys are weak, so a collected Activity's entry can vanish without its
     * host's destroy() being called.
     */
    private final Map<Activity, NotifyHost> map = new WeakHashMap<>();

    /**
     * @param activity 目标 Activity（用作 key）
     * @return 若已存在则复用；否则新建并缓存。
     */
    public NotifyHost obtain(Activity activity) {
        NotifyHost host = map.get(activity);
        if (host == null) {
            host = new NotifyHost(activity);
            map.put(activity, host);
        }
        return host;
    }

    /**
     * @param activity 目标 Activity
     * @return 仅查询不新建。
     */
    public NotifyHost peek(Activity activity) {
        return map.get(activity);
    }

    /**
     * 移除并销毁对应 Activity 的 host（会触发 host.destroy()，从而清理 UI、pending 等资源）。
     *
     * @param activity 已被销毁或需要释放资源的 Activity
     */
    public void remove(Activity activity) {
        // Removed from the map before destroy(), so peek() never returns the host being destroyed.
        NotifyHost host = map.remove(activity);
        if (host != null) {
            host.destroy();
        }
    }

    /**
     * 清理 key 中已经不可用的 Activity 的 host（异常路径兜底）。
     *
     * 触发条件：
     * - key 为 null（理论上不太可能，但避免 NPE）
     * - Activity 已 destroyed（isDestroyed 为 true）
     */
    public void purge() {
        Iterator<Map.Entry<Activity, NotifyHost>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Activity, NotifyHost> e = it.next();
            Activity key = e.getKey();
            // getKey() can be null when the Activity was collected during iteration.
            if (key == null || key.isDestroyed()) {
                NotifyHost host = e.getValue();
                if (host != null) {
                    host.destroy();
                }
                // Removal through the iterator avoids ConcurrentModificationException.
                it.remove();
            }
        }
    }
}
