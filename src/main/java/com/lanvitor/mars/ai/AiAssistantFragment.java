/*
 * Hosts an H5 page in a child JarvisWebviewFragment inside this fragment's own layout.
 * onCreateView builds the page URL from the "H5Page" entry of the SCConfig host map. Before
 * creating a new child, it reuses one already held by the child fragment manager. The public field
 * exposes that child once the view has been created.
 */
package com.lanvitor.mars.ai;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.R;

import java.util.HashMap;

/**
 * The AI assistant page of the main screen, an H5 page in a JarvisWebviewFragment. MainActivity adds
 * it hidden and shows it from the AI tab view.
 */
public class AiAssistantFragment extends Fragment {

    /**
     * Null until onCreateView runs, then set on every view creation to either the restored child
     * or a new one.
     */
    public JarvisWebviewFragment jarvisWebviewFragment;

    public static AiAssistantFragment newInstance() {
        return new AiAssistantFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragment_cloud_cars_v2, container, false);
        HashMap<String, Object> navMap = new HashMap<>();
        // These navigation options reach the webview fragment only when a new child is created; a
        // restored child keeps the arguments it was first given.
        navMap.put("enable", false);
        navMap.put("translucentStatusAndTitle", true);
        navMap.put("statusBarStyle", "dark");
        String url = SCConfig.with().getHostMap().get("H5Page") + "/projects/Mars_WEB/web-app-ai-assistant/#/";
        // After a configuration change or a process restore, the child manager already holds a
        // child in this container, so reusing it avoids stacking a second webview on top.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.jarvis_webview_fragment_container);
        if (existing instanceof JarvisWebviewFragment) {
            jarvisWebviewFragment = (JarvisWebviewFragment) existing;
        } else {
            jarvisWebviewFragment = JarvisWebviewFragment.newInstance(url, null, navMap, null, false, null, false, 1);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.jarvis_webview_fragment_container, jarvisWebviewFragment)
                    .commit();
        }
        return view;
    }
}
