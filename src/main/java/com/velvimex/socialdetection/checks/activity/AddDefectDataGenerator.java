/*
 * Builds the tabs for the add-defect screen from one data bean: getFragments adds a fragment for
 * each of the appearance, interior and skeleton flags that is set, and appends a matching title,
 * normal icon and selected icon to three shared static lists. getTabView then reads the title and
 * normal icon at a given position to build one tab view. Its click handler reports that position
 * through the package-private onselectlisterner callback. Positions passed to getTabView must
 * therefore follow the order in which getFragments appended entries.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment;
import com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment;
import com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class AddDefectDataGenerator {


    /**
     * Shared static lists filled by getFragments, one entry per added fragment and in the same
     * order. getTabView reads mTabRes and mTabTitle by position, and mTabResPressed is not read in
     * this class.
     */
    public static final ArrayList<Integer> mTabRes = new ArrayList<Integer>();
    public static final ArrayList<Integer> mTabResPressed = new ArrayList<Integer>();
    public static final ArrayList<String> mTabTitle = new ArrayList<String>();

    /**
     * Checks the three flags in a fixed order: appearance, interior, skeleton. For example, with
     * appearance false and the other two true, the result is [DefectInterTrimFragment,
     * DefectSkeletonFragment], and "内饰" and "骨架" are appended to mTabTitle, so position 0 is the
     * interior tab.
     */
    public static ArrayList<Fragment> getFragments(CloudAddDefectDataBean.DataBean tagEntity) {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();


        if (tagEntity.isHasAppearance()) {
            fragments.add(DefectAppearanceFragment.newInstance(tagEntity));
            mTabTitle.add("外观");
            mTabRes.add(R.mipmap.check_defect_appearance_unselected);
            mTabResPressed.add(R.mipmap.detection_icon_exterior_selected);

        }
        if (tagEntity.isHasInterior()) {
            fragments.add(DefectInterTrimFragment.newInstance(tagEntity));
            mTabTitle.add("内饰");
            mTabRes.add(R.mipmap.check_defect_intertrim_unselected);
            mTabResPressed.add(R.mipmap.detection_icon_interior_selected);
        }
        if (tagEntity.isHasSkeleton()) {
            fragments.add(DefectSkeletonFragment.newInstance(tagEntity));
            mTabTitle.add("骨架");
            mTabRes.add(R.mipmap.check_defect_icon_skeleton_unselect);
            mTabResPressed.add(R.mipmap.check_defect_skeleton_selected);
        }
        return fragments;
    }

    /**
     * Inflates with a null parent, so the layout-root attributes in the XML are not applied until
     * the caller attaches the view. The position must be a valid index into mTabRes and mTabTitle,
     * or get throws IndexOutOfBoundsException.
     */
    public static View getTabView(Context context, final int position, final onselectlisterner click) {
        View view = LayoutInflater.from(context).inflate(R.layout.check_defect_tab_content, null);
        ImageView imageView = view.findViewById(R.id.tab_content_image);
        imageView.setImageResource(mTabRes.get(position));
        TextView textView = view.findViewById(R.id.tab_content_text);
        textView.setText(mTabTitle.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener call sits between the NBS enter and exit hooks, and the Sensors
                // click tracking runs after them.
                NBSActionInstrumentation.onClickEventEnter(v);
                click.onselect(position);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * Package-private, so only classes in this package can implement it. onselect receives the tab
     * position captured in getTabView.
     */
    interface onselectlisterner {
        void onselect(int position);
    }


}
