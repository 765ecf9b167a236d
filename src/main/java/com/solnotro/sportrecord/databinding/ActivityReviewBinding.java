/*
 * Binds the activity_review layout, exposing the apply button, the advice and suggestion texts,
 * the three pace texts and two window boxes as typed, non-null final fields. Either inflate
 * overload builds the tree and delegates to bind, which resolves each id once and stops at the
 * first absent view. box_previous and box_recent are each wrapped in a separate
 * ViewReviewWindowBoxBinding, and page_header in a ViewPageHeaderBinding, so their inner views are
 * reached through those objects. The instance keeps no state beyond these references.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;

public final class ActivityReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares its type with boxRecent, but each wraps a different root view found under its own id.
   */
  @NonNull
  public final ViewReviewWindowBoxBinding boxPrevious;

  @NonNull
  public final ViewReviewWindowBoxBinding boxRecent;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvAdvice;

  @NonNull
  public final TextView tvPaceDelta;

  @NonNull
  public final TextView tvPacePrevious;

  @NonNull
  public final TextView tvPaceRecent;

  @NonNull
  public final TextView tvSuggest;

  /**
   * Assigns only what bind has already found; there is no other way to build an instance.
   */
  private ActivityReviewBinding(@NonNull LinearLayout rootView,
      @NonNull ViewReviewWindowBoxBinding boxPrevious,
      @NonNull ViewReviewWindowBoxBinding boxRecent, @NonNull Button btnApply,
      @NonNull ViewPageHeaderBinding pageHeader, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView tvAdvice, @NonNull TextView tvPaceDelta, @NonNull TextView tvPacePrevious,
      @NonNull TextView tvPaceRecent, @NonNull TextView tvSuggest) {
    this.rootView = rootView;
    this.boxPrevious = boxPrevious;
    this.boxRecent = boxRecent;
    this.btnApply = btnApply;
    this.pageHeader = pageHeader;
    this.scrollContainer = scrollContainer;
    this.tvAdvice = tvAdvice;
    this.tvPaceDelta = tvPaceDelta;
    this.tvPacePrevious = tvPacePrevious;
    this.tvPaceRecent = tvPaceRecent;
    this.tvSuggest = tvSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the returned root equal to
    // the inflated layout; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Lookups follow field order, and id is updated before each one. If box_previous and
    // box_recent exist but btn_apply does not, the block is left with id equal to R.id.btn_apply.
    missingId: {
      id = R.id.box_previous;
      View boxPrevious = ViewBindings.findChildViewById(rootView, id);
      if (boxPrevious == null) {
        break missingId;
      }
      // The box binding is built right after its root is found, before the later ids are checked.
      ViewReviewWindowBoxBinding binding_boxPrevious = ViewReviewWindowBoxBinding.bind(boxPrevious);

      id = R.id.box_recent;
      View boxRecent = ViewBindings.findChildViewById(rootView, id);
      if (boxRecent == null) {
        break missingId;
      }
      // A second, separate box binding over the other included root.
      ViewReviewWindowBoxBinding binding_boxRecent = ViewReviewWindowBoxBinding.bind(boxRecent);

      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_advice;
      TextView tvAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvice == null) {
        break missingId;
      }

      id = R.id.tv_pace_delta;
      TextView tvPaceDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvPaceDelta == null) {
        break missingId;
      }

      id = R.id.tv_pace_previous;
      TextView tvPacePrevious = ViewBindings.findChildViewById(rootView, id);
      if (tvPacePrevious == null) {
        break missingId;
      }

      id = R.id.tv_pace_recent;
      TextView tvPaceRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvPaceRecent == null) {
        break missingId;
      }

      id = R.id.tv_suggest;
      TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException here.
      return new ActivityReviewBinding((LinearLayout) rootView, binding_boxPrevious,
          binding_boxRecent, btnApply, binding_pageHeader, scrollContainer, tvAdvice, tvPaceDelta,
          tvPacePrevious, tvPaceRecent, tvSuggest);
    }
    // The id of the first absent view becomes its resource name in the message, so a missing
    // tv_suggest is reported by that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
