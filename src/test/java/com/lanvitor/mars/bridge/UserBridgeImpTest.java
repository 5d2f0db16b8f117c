/*
 * Checks that a page asking UserBridge receives the signed-in user. The SDK is initialised with a
 * known version, and a user is put into AppSession. The bridge is subscribed on a TowerFragment,
 * and a jockey URL is fed to its web view client. The JSON argument of the resulting
 * Jockey.triggerCallback call is then parsed and checked field by field.
 */
package com.lanvitor.mars.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserBridgeImpTest {

    @Test
    public void pageGetsTheSignedInUser() throws Exception {
        // The version given here, "2.3.0", is the one the bridge is expected to report.
        Sdk.init(new HostInfo(RuntimeEnvironment.getApplication(), "mars", "mars", "2.3.0", 1, BuildType.TEST), null);
        // Parsed from JSON the way a stored user would be; the bridge renames token to userToken
        // and userName to nickName.
        AppSession.getInstance().putUser(new Gson().fromJson("{\"token\":\"tk-1\",\"userId\":\"u7\",\"userName\":\"Li\"}", UserDAO.class));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TowerFragment tower = TowerFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its web view exists before the bridge
        // subscribes and the URL is fed.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tower).commitNow();
        UserBridgeImp userBridge = new UserBridgeImp();
        tower.subscribe(userBridge.nameOfBridge(), userBridge.bridgeCallback()); // as the tab fragments join it

        WebView webView = tower.getWebView(activity);
        // Callback id 3, with an encoded empty JSON payload.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jockey://UserBridge/3?" + Uri.encode("{}"));
        shadowOf(Looper.getMainLooper()).idle();
        String last = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:Jockey.triggerCallback(\"3\",";
        assertTrue(last, last.startsWith(prefix));
        // Strips the prefix and the closing parenthesis to leave only the JSON object passed to
        // the callback.
        JSONObject user = new JSONObject(last.substring(prefix.length(), last.length() - 1));
        assertEquals("tk-1", user.getString("userToken"));
        assertEquals("u7", user.getString("userId"));
        assertEquals("Li", user.getString("nickName"));
        assertEquals("2.3.0", user.getString("version"));
    }
}
