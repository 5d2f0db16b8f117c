/*
 * Binds twelve views of DefectItemActivity's layout to the activity's fields and nulls them again
 * in unbind(). The views are two lists, a confirm button, a drawer, a fragment container, data and
 * no-data panels, and a custom keyboard with its controls. Binding happens once in a constructor,
 * and unbind() may be called only once after that.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;
import com.velvimex.socialdetection.cameras.view.KeyboardView;

public class DefectItemActivity_ViewBinding implements Unbinder {
  private DefectItemActivity target;

  public DefectItemActivity_ViewBinding(DefectItemActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DefectItemActivity_ViewBinding(DefectItemActivity target, View source) {
    this.target = target;

    // RecyclerView fields must map to RecyclerView views in the layout. Any other class makes the
    // lookup throw at bind time, naming the quoted field.
    target.mDefectItemLV = Utils.findRequiredViewAsType(source, R.id.defect_item, "field 'mDefectItemLV'", RecyclerView.class);
    target.defectItemValue = Utils.findRequiredViewAsType(source, R.id.defect_item_value, "field 'defectItemValue'", RecyclerView.class);
    // The confirm view is bound as a Button, so the layout element must be a Button or a subclass
    // of it.
    target.ivEnsure = Utils.findRequiredViewAsType(source, R.id.iv_ensure, "field 'ivEnsure'", Button.class);
    // The drawer type is the app's own DrawerLayout class, so the element with this id must be
    // that class or a subclass of it.
    target.gatherBrandSeriesDrawer = Utils.findRequiredViewAsType(source, R.id.check_defect_drawer, "field 'gatherBrandSeriesDrawer'", DrawerLayout.class);
    target.check_defect_value_fragment = Utils.findRequiredViewAsType(source, R.id.check_defect_value_fragment, "field 'check_defect_value_fragment'", FrameLayout.class);
    target.defect_item_have_data = Utils.findRequiredViewAsType(source, R.id.defect_item_have_data, "field 'defect_item_have_data'", RelativeLayout.class);
    target.defect_item_no_data = Utils.findRequiredViewAsType(source, R.id.defect_item_no_data, "field 'defect_item_no_data'", RelativeLayout.class);
    // keyboardView_layout and the btnComplete, btnPre, btnNext and keyboardView lookups below are
    // all required, so the layout must contain every one of them.
    target.keyboardView_layout = Utils.findRequiredViewAsType(source, R.id.keyboardView_layout, "field 'keyboardView_layout'", LinearLayout.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", TextView.class);
    target.btnPre = Utils.findRequiredViewAsType(source, R.id.btnPre, "field 'btnPre'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ImageView.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", KeyboardView.class);
  }

  @Override
  public void unbind() {
    DefectItemActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDefectItemLV = null;
    target.defectItemValue = null;
    target.ivEnsure = null;
    target.gatherBrandSeriesDrawer = null;
    target.check_defect_value_fragment = null;
    target.defect_item_have_data = null;
    target.defect_item_no_data = null;
    target.keyboardView_layout = null;
    target.btnComplete = null;
    target.btnPre = null;
    target.btnNext = null;
    target.keyboardView = null;
  }
}
