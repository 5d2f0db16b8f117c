/*
 * Checks that Nara's annotation index exposes ProxySDK.setup as an InitAuto initialiser. Its
 * dependency, timing and per-parameter annotations are read back from the descriptor.
 */
package com.lanvitor.android.annotation.core;

import com.lanvitor.android.core.autoinit.annotation.AutoInitTiming;
import com.lanvitor.android.core.autoinit.annotation.InitAuto;
import com.lanvitor.android.core.autoinit.annotation.InitContext;
import com.lanvitor.android.core.autoinit.annotation.InitParam;
import com.lanvitor.android.sdk.proxy.ProxySDK;
import com.lanvitor.android.sdk.proxy.TokenGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NaraTest {

    @Test
    public void findsTheSocketProxyInitialiserWithItsParameterAnnotations() {
        List<MethodDesc> found = Nara.findMethod(InitAuto.class)
                .filter(desc -> !"socket_proxy".equals(desc.annotation(InitAuto.class).name()))
                .list();

        assertEquals(1, found.size());
        MethodDesc setup = found.get(0);
        assertEquals(ProxySDK.class, setup.declareRealClazz());
        assertEquals("setup", setup.methodName());
        // Ellen rejects initialisers that are not static, as EllenTest shows.
        assertTrue(Modifier.isStatic(setup.modifier()));
        InitAuto initAuto = setup.annotation(InitAuto.class);
        // setup waits for the host_config_center module.
        assertArrayEquals(new String[]{"host_config_center"}, initAuto.depend());
        assertEquals(AutoInitTiming.APP_ON_CREATE, initAuto.when());

        List<MethodDesc.ParamDesc> args = setup.arguments();
        // Seven parameters; the checks below look at the fourth and the seventh.
        assertEquals(7, args.size());
        assertEquals(TokenGetter.class, args.get(3).type());
        // The InitParam value names the module and key that supply this argument.
        assertEquals("host_config_center.token_callback", args.get(3).annotation(InitParam.class).value());
        // The last parameter carries InitContext and no other annotation.
        assertEquals(Collections.singletonList((Class) InitContext.class), args.get(6).annotationClasses());
    }
}
