package com.lanvitor.fengche.lib.baseview;

import androidx.fragment.app.Fragment;

/**
 * The base library's fragment.
 */
public class FCBaseViewFragment extends Fragment {
}
