package com.lanvitor.mars.inappNotify;

import android.content.Context;
import android.view.View;

/**
 * 自定义气泡 UI 提供器。
 * <p>
 * 实现此接口即可为 {@link NotifyMessage#type} 注册独立的气泡视图。
 *
 * <h3>使用示例</h3>
 * <pre>
 * class MyProvider implements NotifyUiProvider {
 *     public View onCreateView(Context ctx, NotifyMessage msg, NotifyController ctrl) {
 *         TextView tv = new TextView(ctx);
 *         tv.setText((String) msg.extras.get("text"));
 *         tv.setOnClickListener(v -> ctrl.dismiss("click"));
 *         return tv;
 *     }
 * }
 *
 * // 注册
 * manager.registerUiProvider("my.type.code", new MyProvider());
 *
 * // 发送
 * Map&lt;String, Object&gt; map = new HashMap&lt;&gt;();
 * map.put("text", "你好~");
 * NotifyMessage msg = NotifyMessage.builder("id-1", "my.type.code")
 *         .extras(map)
 *         .build();
 * manager.notify(msg);
 * </pre>
 */
public interface NotifyUiProvider {

    /**
     * 创建气泡子 View。
     * <p>
     * 点击关闭请调 {@code controller.dismiss("click")}。
     *
     * @param context    UI ctx
     * @param message    当前消息对象
     * @param controller 控制器，可主动关闭
     * @return 子内容 View
     */
    View onCreateView(Context context, NotifyMessage message, NotifyController controller);

    /**
     * 可选：覆盖默认展示时长。
     *
     * @return 时长（毫秒），默认 2000
     */
    default long getDurationMs(NotifyMessage message) {
        // Providers that do not override this show for 2000 ms. The value is asked for per
        // message, so an override can read message.extras.
        return 2_000L;
    }
}
