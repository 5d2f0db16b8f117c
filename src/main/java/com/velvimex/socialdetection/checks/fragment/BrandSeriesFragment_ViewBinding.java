/*
 * Copies the views of the brand, series and model screen, and of its brand search panel, from a
 * root view into fields of a BrandSeriesFragment, and later clears them. The constructor does
 * every lookup at once and keeps the fragment in target. unbind then drops that reference and
 * nulls each field the constructor set. The two calls must come in that order, and unbind may run
 * only once, because a second call finds target null and throws.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;
import com.velvimex.socialdetection.basecomponents.view.GloriousRecyclerView;
import com.velvimex.socialdetection.basecomponents.view.SideBarLetter;

public class BrandSeriesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays non-null from construction until unbind, and
   * null here means the bindings are gone.
   */
  private BrandSeriesFragment target;

  /**
   * Each lookup finds the id in source and casts the view to the given class. A missing id, or a
   * view of another class, makes Butter Knife throw, and the quoted field text names the field in
   * that error, so the layout must hold all eighteen views.
   */
  public BrandSeriesFragment_ViewBinding(BrandSeriesFragment target, View source) {
    this.target = target;

    target.gather_brand_series_drawer = Utils.findRequiredViewAsType(source, R.id.gather_brand_series_drawer, "field 'gather_brand_series_drawer'", DrawerLayout.class);
    target.gather_brand_lv = Utils.findRequiredViewAsType(source, R.id.gather_brand_lv, "field 'gather_brand_lv'", GloriousRecyclerView.class);
    target.gather_series_xrv = Utils.findRequiredViewAsType(source, R.id.gather_series_xrv, "field 'gather_series_xrv'", GloriousRecyclerView.class);
    // The field name and the id differ here: no_data_layout is bound to the
    // check_empty_view_layout view.
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.gather_brand_center_letter_tv = Utils.findRequiredViewAsType(source, R.id.gather_brand_center_letter_tv, "field 'gather_brand_center_letter_tv'", TextView.class);
    target.gather_brand_letter_sbl = Utils.findRequiredViewAsType(source, R.id.gather_brand_letter_sbl, "field 'gather_brand_letter_sbl'", SideBarLetter.class);
    target.gather_brand_series_title_tv = Utils.findRequiredViewAsType(source, R.id.gather_brand_series_title_tv, "field 'gather_brand_series_title_tv'", TextView.class);
    target.modelList=Utils.findRequiredViewAsType(source, R.id.model_list, "field 'modelList'", LinearLayout.class);
    target.gatherBrandModelTitleTv=Utils.findRequiredViewAsType(source, R.id.gather_brand_model_title_tv, "field 'gatherBrandModelTitleTv'", TextView.class);
    target.gatherModelXrv=Utils.findRequiredViewAsType(source, R.id.gather_model_xrv, "field 'gatherModelXrv'", GloriousRecyclerView.class);
    target.rlThird=Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rlThird'", RelativeLayout.class);
    target.gatherModelBackTv=Utils.findRequiredViewAsType(source, R.id.gather_model_back_tv, "field 'gatherModelBackTv'", TextView.class);
    target.gatherSeriseBackTv=Utils.findRequiredViewAsType(source, R.id.gather_series_back_tv, "field 'gatherSeriseBackTv'", TextView.class);

    // The brand search panel's container, cancel text, input box, result list and empty-result
    // text are bound the same way as the views above.
    target.brand_search_layout=Utils.findRequiredViewAsType(source, R.id.brand_search_layout, "field 'brand_search_layout'", RelativeLayout.class);
    target.brand_search_cancle=Utils.findRequiredViewAsType(source, R.id.brand_search_cancle, "field 'brand_search_cancle'", TextView.class);
    target.brand_search_edit=Utils.findRequiredViewAsType(source, R.id.brand_search_edit, "field 'brand_search_edit'", EditText.class);
    target.brand_search_list=Utils.findRequiredViewAsType(source, R.id.brand_search_list, "field 'brand_search_list'", RecyclerView.class);
    target.brand_search_nodata=Utils.findRequiredViewAsType(source, R.id.brand_search_nodata, "field 'brand_search_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandSeriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the null check above fails on any
    // later call.
    this.target = null;

    // Every field set in the constructor goes back to null, so the fragment keeps no views once
    // the bindings are cleared.
    target.gather_brand_series_drawer = null;
    target.gather_brand_lv = null;
    target.gather_series_xrv = null;
    target.no_data_layout = null;
    target.gather_brand_center_letter_tv = null;
    target.gather_brand_letter_sbl = null;
    target.gather_brand_series_title_tv = null;
    target.modelList=null;
    target.gatherBrandModelTitleTv=null;
    target.gatherModelXrv=null;
    target.rlThird=null;
    target.gatherModelBackTv=null;
    target.gatherSeriseBackTv=null;

    //品牌搜索
      target.brand_search_layout=null;
      target.brand_search_cancle=null;
      target.brand_search_edit=null;
      target.brand_search_list=null;
      target.brand_search_nodata=null;
  }
}
