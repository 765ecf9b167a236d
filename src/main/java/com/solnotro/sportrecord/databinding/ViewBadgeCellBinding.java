/*
 * Gives typed access to one badge cell: a background view and an icon frame holding an image, plus
 * progress and title texts, all under a LinearLayout root. Instances come only from bind, reached
 * directly or through inflate, and every field is non-null once it returns. Lookups run in a fixed
 * order, and the first missing id stops binding with an exception that names it.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;

public final class ViewBadgeCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View badgeIconBg;

  /**
   * The frame and the icon image are each looked up from the root, not from each other, so binding
   * does not depend on where the image sits inside the tree.
   */
  @NonNull
  public final FrameLayout badgeIconFrame;

  @NonNull
  public final ImageView ivBadgeIcon;

  @NonNull
  public final TextView tvBadgeProgress;

  @NonNull
  public final TextView tvBadgeTitle;

  private ViewBadgeCellBinding(@NonNull LinearLayout rootView, @NonNull View badgeIconBg,
      @NonNull FrameLayout badgeIconFrame, @NonNull ImageView ivBadgeIcon,
      @NonNull TextView tvBadgeProgress, @NonNull TextView tvBadgeTitle) {
    this.rootView = rootView;
    this.badgeIconBg = badgeIconBg;
    this.badgeIconFrame = badgeIconFrame;
    this.ivBadgeIcon = ivBadgeIcon;
    this.tvBadgeProgress = tvBadgeProgress;
    this.tvBadgeTitle = tvBadgeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBadgeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done below, so bind receives
    // this cell's root rather than the parent, and a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.view_badge_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBadgeCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Checked in order badge_icon_bg, badge_icon_frame, iv_badge_icon, tv_badge_progress,
    // tv_badge_title. A break leaves id on the failed lookup so the message below can name it.
    missingId: {
      id = R.id.badge_icon_bg;
      View badgeIconBg = ViewBindings.findChildViewById(rootView, id);
      if (badgeIconBg == null) {
        break missingId;
      }

      id = R.id.badge_icon_frame;
      FrameLayout badgeIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeIconFrame == null) {
        break missingId;
      }

      id = R.id.iv_badge_icon;
      ImageView ivBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeIcon == null) {
        break missingId;
      }

      id = R.id.tv_badge_progress;
      TextView tvBadgeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeProgress == null) {
        break missingId;
      }

      id = R.id.tv_badge_title;
      TextView tvBadgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeTitle == null) {
        break missingId;
      }

      // The root is cast only after all five views are found; a root of another type throws a
      // ClassCastException here.
      return new ViewBadgeCellBinding((LinearLayout) rootView, badgeIconBg, badgeIconFrame,
          ivBadgeIcon, tvBadgeProgress, tvBadgeTitle);
    }
    // Produces a readable name such as the package followed by ":id/tv_badge_title" instead of a
    // bare number in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
