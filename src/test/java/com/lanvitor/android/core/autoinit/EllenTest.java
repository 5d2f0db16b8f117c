/*
 * Robolectric tests for Ellen's initialiser scheduling and for the parameter providers it uses.
 * Extra modules are injected with InitAutoIndex and removed in tearDown, so each test starts from
 * the generated index alone. The first test runs the attach, create and after-create phases in
 * order, recording each module as its main-thread part completes. The second checks the error
 * messages for bad dependency graphs. The last two build provider chains directly and resolve keys
 * through them.
 */
package com.lanvitor.android.core.autoinit;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lanvitor.android.annotation.core.InitAutoIndex;
import com.lanvitor.android.annotation.core.MethodDesc;
import com.lanvitor.android.core.autoinit.annotation.AutoInitTiming;
import com.lanvitor.android.sdk.proxy.ProxySDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EllenTest {

    private static final int PUBLIC_STATIC = Modifier.PUBLIC | Modifier.STATIC;
    /**
     * An invoker that does nothing and returns null, for modules that only need to exist.
     */
    private static final MethodDesc.MethodInvoke NOTHING = params -> null;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> ran = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Restores the generated group so that modules added here do not reach later tests.
        InitAutoIndex.reset();
    }

    @Test
    public void runsInitialisersByDependencyAndTimingWithYamlParams() throws Exception {
        // Runs tasks already pending on the main looper, so the later idle runs only what the
        // hooks post.
        shadowOf(Looper.getMainLooper()).idle();
        InitAutoIndex.add("late", new String[]{"socket_proxy"}, AutoInitTiming.APP_AFTER_CREATE, PUBLIC_STATIC,
                NOTHING);
        // commit writes synchronously, so the token is stored before the proxy's token getter is
        // asked for it.
        app.getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("token", "t-1").commit();

        Ellen.hookAttachBaseContext(new Ellen.ParamBuilder(app).completedListener(new Recorder()));
        // After the attach phase, only host_config_center has run.
        assertEquals(Arrays.asList("host_config_center"), ran);
        Ellen.hookOnCreate();
        // onCreate adds socket_proxy, which depends on host_config_center.
        assertEquals(Arrays.asList("host_config_center", "socket_proxy"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        // The after-create module is not run inside hookOnCreate; it runs from a task left on the
        // main looper.
        assertEquals(Arrays.asList("host_config_center", "socket_proxy", "late"), ran);

        ProxySDK.ProxyConfig config = ProxySDK.getProxyConfig();
        // These values come from the parameters resolved for socket_proxy's arguments.
        assertEquals("ws://127.0.0.1:8090/v1/socket/proxy", config.proxyHost);
        assertEquals("http://127.0.0.1:8090", config.proxyTrackHost);
        assertEquals("mars", config.appName);
        assertEquals("1.0", config.appVersion);
        assertEquals("mars-android", config.deviceId);
        assertEquals("t-1", config.tokenGetter.getToken());
    }

    @Test
    public void rejectsGraphsAsDependRelationSays() throws Exception {
        // Two modules that depend on each other.
        InitAutoIndex.add("cycle_a", new String[]{"cycle_b"}, AutoInitTiming.APP_ON_CREATE, PUBLIC_STATIC, NOTHING);
        InitAutoIndex.add("cycle_b", new String[]{"cycle_a"}, AutoInitTiming.APP_ON_CREATE, PUBLIC_STATIC, NOTHING);
        assertFails("modules exist cycle depend: cycle_a, cycle_b");
        // Resetting between cases leaves only one faulty module in the graph at a time.
        InitAutoIndex.reset();

        InitAutoIndex.add("lonely", new String[]{"nowhere"}, AutoInitTiming.APP_ON_CREATE, PUBLIC_STATIC, NOTHING);
        assertFails("depend can't find : nowhere");
        InitAutoIndex.reset();

        InitAutoIndex.add("instance", new String[]{}, AutoInitTiming.APP_ON_CREATE, Modifier.PUBLIC, NOTHING);
        assertFails("method must be static: instance");
        InitAutoIndex.reset();

        // socket_proxy already exists in the generated index, so this name repeats.
        InitAutoIndex.add("socket_proxy", new String[]{}, AutoInitTiming.APP_ON_CREATE, PUBLIC_STATIC, NOTHING);
        assertFails("module name can't repeat: socket_proxy");
        InitAutoIndex.reset();

        // A before-create module cannot depend on one that runs at on-create.
        InitAutoIndex.add("too_early", new String[]{"socket_proxy"}, AutoInitTiming.APP_BEFORE_CREATE, PUBLIC_STATIC, NOTHING);
        assertFails("socket_proxy will init after too_early");
    }

    @Test
    public void providerChainReadsNestedYamlKeysAndDefersMissingOnes() {
        List<ParamsProvider> providers = new ArrayList<>();
        // The YAML provider answers keys under cfg. and follows dots into nested maps:
        // cfg.host.name reads host, then name.
        providers.add(new YmlParamsProvider("cfg.", "port: 8090\nhost:\n  name: local\n"));
        providers.add(new ParamsProvider("cfg.") {
            @Override
            protected Object getParam(String moduleName, String key, Type type, Chain chain) {
                // Receives the key with the prefix removed, as the third assertion shows.
                return "fallback " + key;
            }
        });
        ParamProviderOperator operator = new ParamProviderOperator(providers);

        assertEquals(8090, param("cfg.port", int.class, operator));
        assertEquals("local", param("cfg.host.name", String.class, operator));
        // host.other is absent from the YAML, so the chain moves on to the fallback, which answers
        // "fallback host.other".
        assertEquals("fallback host.other", param("cfg.host.other", String.class, operator));
        // Neither provider serves keys under other., so the chain ends with UNDEFINED_PARAM.
        assertSame(Ellen.UNDEFINED_PARAM, param("other.key", String.class, operator));
    }

    @Test
    public void emptyYamlDefersEveryKeyAndWholeNumbersReadAsFloat() {
        List<ParamsProvider> providers = new ArrayList<>();
        // Empty YAML answers nothing and passes every key on.
        providers.add(new YmlParamsProvider("cfg.", ""));
        providers.add(new YmlParamsProvider("cfg.", "ratio: 2\n"));
        ParamProviderOperator operator = new ParamProviderOperator(providers);

        // The YAML value 2 is a whole number, yet asked for as float it comes back as 2f.
        assertEquals(2f, param("cfg.ratio", float.class, operator));
    }

    private static Object param(String key, Type type, ParamProviderOperator operator) {
        // Index 0 starts the chain at the first provider.
        return new ParamsProviderChainImpl("test", key, type, 0, operator).next();
    }

    private void assertFails(String message) {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> Ellen.hookAttachBaseContext(new Ellen.ParamBuilder(app)));
        // startsWith is used because a message may go on after the expected part.
        assertTrue(e.getMessage(), e.getMessage().startsWith(message));
    }

    private class Recorder implements AutoInitCompletedListener {
        @Override
        public void mainThreadCompleted(AutoInitModule module, long durationMillis, int backgroundTaskCount,
                                        AutoInitModule durationDepend) {
            // Records modules in the order their main-thread part completes.
            ran.add(module.name());
        }

        @Override
        public void backgroundTaskFinished(AutoInitModule module, int index, long waitMillis, long runMillis) {
        }

        @Override
        public void paramUpdated(AutoInitModule module, Object value, long durationMillis) {
        }
    }
}
