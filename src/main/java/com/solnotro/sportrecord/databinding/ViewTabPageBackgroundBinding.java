/*
 * Binds view_tab_page_background, the faded scene image behind a tab page: a FrameLayout holding
 * one image view. bind throws, naming iv_tab_page_bg, when that view is absent.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;

public final class ViewTabPageBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTabPageBg;

  private ViewTabPageBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivTabPageBg) {
    this.rootView = rootView;
    this.ivTabPageBg = ivTabPageBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabPageBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabPageBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tab_page_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabPageBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_tab_page_bg;
      ImageView ivTabPageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPageBg == null) {
        break missingId;
      }

      return new ViewTabPageBackgroundBinding((FrameLayout) rootView, ivTabPageBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
