/*
 * Gives picker fragments the shared option and its image loader, both read in onCreate, plus short
 * toasts and access to the holding activity.
 */
package com.lanvitor.android.sdk.media.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;

/** Base of the picker's fragments: the shared option and the host's image loader. */
public class BaseFragment extends Fragment {
    protected PhoenixOption option;
    protected ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = SCPicker.with();
        // Null when the host set no loader; unlike BaseActivity there is no Glide fallback here.
        imageLoader = option.getImageLoader();
    }

    protected void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** The activity that holds this fragment. */
    public FragmentActivity getLifecycleActivity() {
        // Null when the fragment is not attached.
        return getActivity();
    }
}
