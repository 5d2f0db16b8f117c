/*
 * Wraps a layout whose root is a LinearLayout, giving typed access to a text view, a list view and
 * an AppCompat SearchView. Both inflate overloads inflate the layout resource and hand the root to
 * bind. bind looks up each child by id in a fixed order and throws as soon as one is missing, so a
 * returned binding has every field set.
 */
package com.lanvitor.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.lanvitor.android.sdk.ui.R;

public final class SlvSearchListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nothingTip;

  @NonNull
  public final ListView searchResultsView;

  @NonNull
  public final SearchView searchView;

  private SlvSearchListLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView nothingTip,
      @NonNull ListView searchResultsView, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.nothingTip = nothingTip;
    this.searchResultsView = searchResultsView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlvSearchListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns the view unattached, with no layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlvSearchListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root rather than the parent; when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.slv_search_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlvSearchListLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that view's id,
    // so the error names the first missing view; only a full match reaches the return.
    missingId: {
      id = R.id.nothing_tip;
      TextView nothingTip = rootView.findViewById(id);
      if (nothingTip == null) {
        break missingId;
      }

      id = R.id.search_results_view;
      ListView searchResultsView = rootView.findViewById(id);
      if (searchResultsView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new SlvSearchListLayoutBinding((LinearLayout) rootView, nothingTip, searchResultsView,
          searchView);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
