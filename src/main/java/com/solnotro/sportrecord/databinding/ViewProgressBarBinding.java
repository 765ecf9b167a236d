/*
 * Binds view_progress_bar, a FrameLayout holding a track view and a fill view. Both are typed as
 * plain Views, so callers size or colour them directly. bind requires both ids and reports the
 * first one missing.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;

public final class ViewProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up independently of the track, from the root, so the two references do not depend on
   * each other's position in the tree.
   */
  @NonNull
  public final View progressFill;

  @NonNull
  public final View progressTrack;

  private ViewProgressBarBinding(@NonNull FrameLayout rootView, @NonNull View progressFill,
      @NonNull View progressTrack) {
    this.rootView = rootView;
    this.progressFill = progressFill;
    this.progressTrack = progressTrack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the bar's own root; the parent only provides
    // layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The fill is checked before the track, so if both are missing the message names
    // progress_fill.
    missingId: {
      id = R.id.progress_fill;
      View progressFill = ViewBindings.findChildViewById(rootView, id);
      if (progressFill == null) {
        break missingId;
      }

      id = R.id.progress_track;
      View progressTrack = ViewBindings.findChildViewById(rootView, id);
      if (progressTrack == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after both lookups succeed; a root of another type
      // throws a ClassCastException.
      return new ViewProgressBarBinding((FrameLayout) rootView, progressFill, progressTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
