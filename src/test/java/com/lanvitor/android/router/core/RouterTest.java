/*
 * Exercises the router across several features. Routes are built with IntellijCall or parsed from
 * URLs, and their parameters are converted to the declared types. Activity routes are started as
 * Intents with their extras. Callbacks are kept by numeric id and delivered on the main thread.
 * Failures come back as ExceptionCallable. The file also covers parse interceptors, a replaceable
 * protocol parser, the query-string codec, JSON parameter support and the module scanner. Answers
 * land in the answers list through the shared collect callback; JUnit makes a new instance per
 * test, so each test starts with an empty list. Tests that swap the router's global protocol or
 * param parser restore it in a finally block so later tests see the default.
 */
package com.lanvitor.android.router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvitor.android.router.param.parse.RouterParamJsonAdditionalSupport;
import com.lanvitor.android.router.scan.core.RouteScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Map<String, Object>> answers = new ArrayList<>();
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };

    @Test
    public void staticRouteAnswersThroughItsCallback() {
        // The call returns the callback id the router assigned. The query route then reads back
        // what save stored, so the two answers arrive in call order: true first, then "dealer".
        Object id = IntellijCall.create("AuthInfo", "save").put("auth", "dealer").call(app, collect);
        Router.parse("mars://query/AuthInfo").call(app, collect);

        assertTrue(id instanceof Integer);
        assertEquals(true, answers.get(0).get("result"));
        assertEquals("dealer", answers.get(1).get("result"));
    }

    @Test
    public void routeParametersAreConvertedToTheDeclaredTypes() {
        // phoneNumber is passed as a Long and still reaches the route, which builds a tel: URI
        // from it. The URL form below is percent-decoded first, so %2B86%20100 arrives as "+86
        // 100".
        IntellijCall.create("call_phone", "call").put("phoneNumber", 10086L).call(app);
        assertEquals("tel:10086", shadowOf(app).getNextStartedActivity().getData().toString());

        Router.parse("scc://call/call_phone?phoneNumber=%2B86%20100").call(app);
        assertEquals("tel:+86 100", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void activityRouteStartsTheScreenWithItsExtras() {
        // Bracket keys in the query become structured extras: nav[enable]=false turns into a map
        // {enable=false} and plug[]=QR into a list [QR]. Meanwhile a+b is form-decoded to "a b",
        // and count is converted to the int 3.
        Callable<?> route = Router.parse("mars://open/routerTestScreen?count=3&title=a+b&nav[enable]=false&plug[]=QR");
        // callForCallbackId returns the id registered for the call. The started Intent carries it
        // as the __RouterId__ extra, checked at the end of this test.
        int id = ((ActivityCallable) route).callForCallbackId(app);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("android.app.Activity", intent.getComponent().getClassName());
        // The Intent is started from the Application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(3, intent.getIntExtra("count", 0));
        assertEquals("a b", intent.getStringExtra("title"));
        assertEquals(Collections.singletonMap("enable", "false"), intent.getSerializableExtra("nav"));
        assertEquals(Collections.singletonList("QR"), intent.getSerializableExtra("plug"));
        assertEquals(id, intent.getIntExtra("__RouterId__", -1));
    }

    @Test
    public void callbacksAnswerOnTheMainThreadUntilRemoved() throws Exception {
        // Calling the route with a callback returns that callback's Integer id.
        final int id = (Integer) Router.parse("mars://open/routerTestScreen?count=1").call(app, collect);

        // The test thread is the main thread here, so this answer runs the callback at once. The
        // false argument keeps the callback registered, which lets the worker's answer below still
        // arrive.
        Router.invokeCallback(id, Collections.singletonMap("progress", 50), false);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Router.invokeCallback(id, Collections.singletonMap("progress", 100));
            }
        });
        worker.start();
        worker.join();
        // The worker's answer is posted to the main looper, so only the first answer has arrived
        // until the looper is idled.
        assertEquals(1, answers.size());
        shadowOf(Looper.getMainLooper()).idle();
        // The worker's two-argument call removed the callback after answering, so this late answer
        // is dropped and the count stays 2.
        Router.invokeCallback(id, Collections.singletonMap("late", true));

        assertEquals(2, answers.size());
        assertEquals(100, answers.get(1).get("progress"));

        int other = (Integer) Router.parse("mars://open/routerTestScreen?count=1").call(app, collect);
        // removeCallback drops a callback that was never answered, and an answer sent afterwards
        // reaches nobody.
        Router.removeCallback(other);
        Router.invokeCallback(other, Collections.singletonMap("late", true));
        assertEquals(2, answers.size());
    }

    @Test
    public void unknownRoutesAndMissingOrWrongParametersFail() {
        // Each failing route comes back from parse as an ExceptionCallable whose cause message
        // names the problem. The cases are an unknown module, an unknown method remove/AuthInfo,
        // the missing auth parameter of save, a count that is not an int, and text that is not a
        // route URL.
        assertFailure(Router.parse("mars://open/noSuchModule"), "noSuchModule");
        assertFailure(Router.parse("mars://remove/AuthInfo"), "remove/AuthInfo");
        assertFailure(Router.parse("mars://save/AuthInfo"), "auth");
        assertFailure(Router.parse("mars://open/routerTestScreen?count=many"), "count");
        assertFailure(Router.parse("not a route"), "not a route");
        // Router.start reports a failed route as -1 instead of throwing.
        assertEquals(-1, Router.start(app, "mars://open/noSuchModule"));
        // IntellijCall does not hand back a failed route; it throws IllegalArgumentException for
        // the unknown method.
        try {
            IntellijCall.create("AuthInfo", "remove").call(app);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // optional parameters may be left out
        assertFalse(Router.parse("mars://open/routerTestScreen?count=1") instanceof ExceptionCallable);
    }

    @Test
    public void urlRoutesGoThroughTheInterceptorsAndTheInstalledParser() {
        final List<String> seen = new ArrayList<>();
        // Records method/module of the first intent. For the authAlias module, it rebuilds the
        // intent as AuthInfo with the same method and the raw parameters decoded, so both URLs
        // reach the real AuthInfo module.
        Router.addParseInterceptor(new ParseInterceptor() {
            @Override
            public Callable<?> intercept(Chain chain) {
                RouteIntent intent = chain.routeIntents()[0];
                seen.add(intent.getMethodName() + "/" + intent.getModuleName());
                if (!"authAlias".equals(intent.getModuleName())) {
                    return chain.proceed(chain.routeIntents());
                }
                return chain.proceed(new RouteIntent[]{RouteIntent.createWithParams("AuthInfo", intent.getMethodName(),
                        QueryString.parse(intent.getRawParams(), true))});
            }
        });
        Router.ProtocolParser last = Router.setProtocolParser(new Router.ProtocolParser() {
            @Override
            public RouteIntent[] parse(String url) throws Exception {
                return Router.DEFAULT_PROTOCOL_PARSER.parse(url.replace("legacy:auth/", "dfc://save/authAlias?auth="));
            }
        });
        try {
            Router.parse("legacy:auth/seller").call(app, collect);
            Router.parse("velvimex://query/authAlias").call(app, collect);
        } finally {
            Router.setProtocolParser(last);
        }

        // The interceptor saw both calls under the alias name, before it rewrote them to AuthInfo.
        assertEquals("[save/authAlias, query/authAlias]", seen.toString());
        // answers.get(1) is the query's answer: seller was saved under AuthInfo through the alias.
        assertEquals("seller", answers.get(1).get("result"));
    }

    @Test
    public void urlsSplitIntoModulesAndNestedParameters() throws Exception {
        // Two path segments after the method yield one RouteIntent per module, both with the
        // method open. nav[bar][color]=%23fff nests two levels deep and decodes to #fff. The
        // trailing #top joins no parameter value.
        RouteIntent[] intents = Router.DEFAULT_PROTOCOL_PARSER.parse(
                "mars://open/reactnative/webv?module=rn&props={\"route\":\"/Order/List\"}&nav[bar][color]=%23fff#top");

        assertEquals(2, intents.length);
        assertEquals("reactnative", intents[0].getModuleName());
        assertEquals("webv", intents[1].getModuleName());
        assertEquals("open", intents[1].getMethodName());
        Map<String, Object> params = intents[0].paramMap();
        assertEquals("{\"route\":\"/Order/List\"}", params.get("props"));
        assertEquals(Collections.singletonMap("bar", Collections.singletonMap("color", "#fff")), params.get("nav"));

        // Round trip: the nested map is encoded to a form string, split into names and values, and
        // parsed back. The & inside "a&b" must survive as part of the value, not split a pair.
        Map<String, Object> nested = new LinkedHashMap<>();
        nested.put("nav", Collections.singletonMap("enable", "false"));
        nested.put("plug", Collections.singletonList("a&b"));
        assertEquals(nested, QueryString.parse(QueryString.toNamesAndValues(QueryString.toFormString(nested, null)), true));
    }

    @Test
    public void jsonSupportTurnsStructuredValuesIntoText() {
        Map<String, Object> title = Collections.<String, Object>singletonMap("a", 1);
        // The default param parser rejects a Map for the String title, so the route fails naming
        // title.
        Router.setParamParser(new Router.DefaultParamParser());
        assertFailure(Router.parse(RouteIntent.createWithParams("routerTestScreen", "open", params(title))), "title");

        // With JSON support installed, the same Map becomes the JSON text {"a":1} and is passed as
        // the title extra. The finally block reinstalls the default parser for the other tests.
        Router.setParamParser(new RouterParamJsonAdditionalSupport());
        try {
            Router.parse(RouteIntent.createWithParams("routerTestScreen", "open", params(title))).call(app);
        } finally {
            Router.setParamParser(new Router.DefaultParamParser());
        }
        assertEquals("{\"a\":1}", shadowOf(app).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void scannerListsTheModulesInTheBuild() {
        // The scanner returns the route module class names in the build, each ending in $$ and the
        // module name. Every listed module must be found under that name through RouteModules.get.
        // tradeHall has no module and gets null.
        List<String> names = RouteScanner.getRouterModuleNameList();

        assertTrue(names.contains("com.lanvitor.android.router.core.RouteModules$$call_phone"));
        assertTrue(names.contains("com.lanvitor.android.router.core.RouteModules$$AuthInfo"));
        assertFalse(names.contains("com.lanvitor.android.router.core.RouteModules$$tradeHall"));
        for (String name : names) {
            assertEquals(name.split("\\$\\$")[1], RouteModules.get(name.split("\\$\\$")[1]).moduleName());
        }
        assertNull(RouteModules.get("tradeHall"));
    }

    /**
     * Builds route parameters with count 2 and the given title, so only the title's type decides
     * whether the route is accepted.
     */
    private static Map<String, Object> params(Object title) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("count", 2);
        params.put("title", title);
        return params;
    }

    /**
     * Checks that the route is an ExceptionCallable whose cause message contains the expected
     * text; that message doubles as the assertion's failure message. Calling the route, even with
     * a null context, must throw a RuntimeException.
     */
    private static void assertFailure(Callable<?> route, String cause) {
        assertTrue(route instanceof ExceptionCallable);
        assertTrue(((ExceptionCallable) route).getCause().getMessage(), ((ExceptionCallable) route).getCause().getMessage().contains(cause));
        try {
            route.call(null);
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
