/*
 * Gates webview permission prompts by the requesting origin. openHomePage adds a host to a
 * process-wide allow-list, and apply installs a listener on a JarvisWebview that answers camera,
 * microphone and geolocation requests. A request passes only when its host matches the list and
 * the user grants the matching Android permission groups through PermissionUtils. Every other path
 * denies. Hosts therefore have to be added before a page asks for access, or its request is
 * refused.
 */
package com.lanvitor.mars.jarvis;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.blankj.utilcode.util.PermissionUtils;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.PermissionRequestListener;

import java.util.HashSet;
import java.util.Set;

public class PermissionRequestUtil {
    /**
     * Static, so every webview in the process shares one allow-list. Entries are only ever added,
     * never removed.
     */
    private static final Set<String> allowedOrigins = new HashSet<>();

    /**
     * Duplicates collapse in the set. An empty or null host is stored but skipped by contains.
     */
    public static void openHomePage(Context context, int flags, final String host) {
        allowedOrigins.add(host);
    }

    /**
     * Matches exactly or as a subdomain. Entry "foo.bar" becomes suffix ".foo.bar", so it matches
     * "foo.bar" and "m.foo.bar" but not "xfoo.bar". Entry ".foo.bar" keeps its dot: it matches
     * "m.foo.bar", but neither test matches the bare "foo.bar".
     */
    private static boolean contains(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String allowed : allowedOrigins) {
            if (TextUtils.isEmpty(allowed)) {
                continue;
            }
            if (host.equals(allowed)) {
                return true;
            }
            String suffix = allowed.startsWith(".") ? allowed : "." + allowed;
            if (host.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }


    public static void apply(JarvisWebviewFragment fragment, JarvisWebview webview) {
        webview.setPermissionRequestListener(new PermissionRequestListener() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Proceeds only when the origin host is allowed and at least one resource is
                // requested. The runtime prompt then decides, and either all requested resources
                // are granted together or the request is denied.
                if (request.getOrigin() != null && !TextUtils.isEmpty(request.getOrigin().getHost())
                        && contains(request.getOrigin().getHost())) {
                    if (request.getResources() != null && request.getResources().length != 0) {
                        // Both the camera and microphone groups are asked for, whichever resources
                        // the page requested.
                        PermissionUtils.permission(
                                "android.permission-group.CAMERA",
                                "android.permission-group.MICROPHONE"
                        ).callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                request.grant(request.getResources());
                            }

                            @Override
                            public void onDenied() {
                                request.deny();
                            }
                        }).request();
                        // Returning here leaves the request pending until the asynchronous
                        // permission result arrives; falling through would deny it at once.
                        return;
                    }
                }
                request.deny();
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The third argument false tells the WebView not to retain the refusal, so the
                // origin can be asked again later.
                if (TextUtils.isEmpty(origin)) {
                    callback.invoke(origin, false, false);
                    return;
                }
                String originIgnoreProtocol = origin;
                if (origin.startsWith("http://") || origin.startsWith("https://")) {
                    originIgnoreProtocol = origin;
                } else {
                    originIgnoreProtocol = "https://" + origin;
                }
                Uri originUri = Uri.parse(originIgnoreProtocol);
                if (!contains(originUri.getHost())) {
                    callback.invoke(origin, false, false);
                    return;
                }
                PermissionUtils.permission(
                        "android.permission-group.LOCATION"
                ).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // On grant, retain is true, so the WebView remembers the permission for
                        // this origin.
                        callback.invoke(origin, true, true);
                    }

                    @Override
                    public void onDenied() {
                        callback.invoke(origin, false, false);
                    }
                }).request();
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {

            }
        });
    }
}
