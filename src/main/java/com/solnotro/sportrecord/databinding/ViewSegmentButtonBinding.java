/*
 * Wraps view_segment_button, whose root is a single MaterialButton with no child views, so binding
 * only checks and casts the root.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solnotro.sportrecord.R;

public final class ViewSegmentButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ViewSegmentButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSegmentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSegmentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the button itself is bound. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_segment_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSegmentButtonBinding bind(@NonNull View rootView) {
    // With no child ids to look up, the only check is the explicit null test, which throws a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialButton throws a ClassCastException here.
    return new ViewSegmentButtonBinding((MaterialButton) rootView);
  }
}
