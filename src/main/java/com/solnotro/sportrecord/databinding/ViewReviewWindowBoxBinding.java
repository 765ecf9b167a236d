/*
 * Binds view_review_window_box, a LinearLayout with four text fields for a window's title, days,
 * sessions and floors. Instances come only from bind, reached directly or through the inflate
 * overloads, and all fields are guaranteed non-null once it returns. Lookups run in a fixed order,
 * and the first missing id aborts binding with an exception naming that id.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;

public final class ViewReviewWindowBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four fields are TextViews, so callers fill them by setting text; none of them is checked
   * for a particular subclass.
   */
  @NonNull
  public final TextView tvWindowDays;

  @NonNull
  public final TextView tvWindowFloors;

  @NonNull
  public final TextView tvWindowSessions;

  @NonNull
  public final TextView tvWindowTitle;

  private ViewReviewWindowBoxBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWindowDays, @NonNull TextView tvWindowFloors,
      @NonNull TextView tvWindowSessions, @NonNull TextView tvWindowTitle) {
    this.rootView = rootView;
    this.tvWindowDays = tvWindowDays;
    this.tvWindowFloors = tvWindowFloors;
    this.tvWindowSessions = tvWindowSessions;
    this.tvWindowTitle = tvWindowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewWindowBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the root's XML layout parameters are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReviewWindowBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done explicitly after inflation, so bind sees this box's root rather than the
    // parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_review_window_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewWindowBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Checked in order tv_window_days, tv_window_floors, tv_window_sessions, tv_window_title. If
    // days and title are both missing, only tv_window_days is reported.
    missingId: {
      id = R.id.tv_window_days;
      TextView tvWindowDays = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowDays == null) {
        break missingId;
      }

      id = R.id.tv_window_floors;
      TextView tvWindowFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowFloors == null) {
        break missingId;
      }

      id = R.id.tv_window_sessions;
      TextView tvWindowSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowSessions == null) {
        break missingId;
      }

      id = R.id.tv_window_title;
      TextView tvWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowTitle == null) {
        break missingId;
      }

      // The root is cast only once all four texts are found; a root that is not a LinearLayout
      // throws a ClassCastException here.
      return new ViewReviewWindowBoxBinding((LinearLayout) rootView, tvWindowDays, tvWindowFloors,
          tvWindowSessions, tvWindowTitle);
    }
    // Gives a readable message, for example ending in the package followed by
    // ":id/tv_window_floors" when that text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
