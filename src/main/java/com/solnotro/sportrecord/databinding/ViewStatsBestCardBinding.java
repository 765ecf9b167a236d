/*
 * Binds view_stats_best_card, one best-record card of the stats screen: an icon, a label and a
 * value under a LinearLayout root. bind requires all three ids and reports the first one missing.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;

/**
 * Instances come only from bind through the private constructor, so all three view fields are
 * resolved and non-null in any instance a caller holds.
 */
public final class ViewStatsBestCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBestIcon;

  @NonNull
  public final TextView tvBestLabel;

  @NonNull
  public final TextView tvBestValue;

  private ViewStatsBestCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBestIcon,
      @NonNull TextView tvBestLabel, @NonNull TextView tvBestValue) {
    this.rootView = rootView;
    this.ivBestIcon = ivBestIcon;
    this.tvBestLabel = tvBestLabel;
    this.tvBestValue = tvBestValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatsBestCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so bind receives the card root; a true attachToParent then
   * adds it to parent, which must not be null in that case.
   */
  @NonNull
  public static ViewStatsBestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stats_best_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatsBestCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks past the return, so the message code below runs only
    // when a view is missing.
    missingId: {
      id = R.id.iv_best_icon;
      ImageView ivBestIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBestIcon == null) {
        break missingId;
      }

      id = R.id.tv_best_label;
      TextView tvBestLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBestLabel == null) {
        break missingId;
      }

      id = R.id.tv_best_value;
      TextView tvBestValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBestValue == null) {
        break missingId;
      }

      // The cast requires the card's root element to be a LinearLayout; any other root throws
      // ClassCastException here, after all three lookups have passed.
      return new ViewStatsBestCardBinding((LinearLayout) rootView, ivBestIcon, tvBestLabel,
          tvBestValue);
    }
    // Example: with iv_best_icon present and tv_best_label absent, id still holds
    // R.id.tv_best_label, so the message names that entry and tv_best_value is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
