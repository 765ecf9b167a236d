/*
 * Holds typed references to the views of the record screen layout so callers can reach them
 * without looking each one up again. A caller gets an instance through inflate, which inflates
 * R.layout.fragment_record and passes the result to bind, or calls bind directly on a root that is
 * already inflated. bind looks up each required child by id in a fixed order and wraps the
 * tab_hero_art child in its own nested binding. Only then does it call the private constructor, so
 * every public field of a returned instance is non-null. If any view is missing, binding stops
 * with an exception that names that id.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solnotro.sportrecord.R;

/**
 * No field changes after construction, because every field is final and the constructor assigns
 * each one exactly once.
 */
public final class FragmentRecordBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to NestedScrollView, so a root of
   * any other type fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnAddFromEmpty;

  @NonNull
  public final Button btnApplyReview;

  @NonNull
  public final Button btnModeAll;

  @NonNull
  public final Button btnModeFree;

  @NonNull
  public final Button btnModeInterval;

  @NonNull
  public final Button btnModeTarget;

  @NonNull
  public final Button btnRangeAll;

  @NonNull
  public final Button btnRangeMonth;

  @NonNull
  public final Button btnRangeWeek;

  @NonNull
  public final Button btnSortFarthest;

  @NonNull
  public final Button btnSortLatest;

  @NonNull
  public final Button btnSortLongest;

  @NonNull
  public final Button btnSortScore;

  @NonNull
  public final Button btnSummary;

  @NonNull
  public final MaterialCardView cardDetailEmpty;

  @NonNull
  public final MaterialCardView cardDetailList;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llDetailList;

  @NonNull
  public final LinearLayout llMetricGrid;

  @NonNull
  public final LinearLayout llTypeOptions;

  /**
   * This is a nested binding rather than a raw view. ViewTabHeroArtBinding.bind builds it from the
   * view with id tab_hero_art, so that view's own children are resolved in the same bind call.
   */
  @NonNull
  public final ViewTabHeroArtBinding tabHeroArt;

  @NonNull
  public final TextView tvDetailCount;

  @NonNull
  public final TextView tvReviewAvg;

  @NonNull
  public final TextView tvReviewBadge;

  @NonNull
  public final TextView tvReviewBest;

  @NonNull
  public final TextView tvReviewHint;

  @NonNull
  public final TextView tvReviewShare;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument. Many parameters share the type Button or TextView, so swapping two of them would
   * still compile and would silently point fields at the wrong views.
   */
  private FragmentRecordBinding(@NonNull NestedScrollView rootView, @NonNull Button btnAdd,
      @NonNull Button btnAddFromEmpty, @NonNull Button btnApplyReview, @NonNull Button btnModeAll,
      @NonNull Button btnModeFree, @NonNull Button btnModeInterval, @NonNull Button btnModeTarget,
      @NonNull Button btnRangeAll, @NonNull Button btnRangeMonth, @NonNull Button btnRangeWeek,
      @NonNull Button btnSortFarthest, @NonNull Button btnSortLatest, @NonNull Button btnSortLongest,
      @NonNull Button btnSortScore, @NonNull Button btnSummary,
      @NonNull MaterialCardView cardDetailEmpty, @NonNull MaterialCardView cardDetailList,
      @NonNull EditText etSearch, @NonNull LinearLayout llDetailList,
      @NonNull LinearLayout llMetricGrid, @NonNull LinearLayout llTypeOptions,
      @NonNull ViewTabHeroArtBinding tabHeroArt, @NonNull TextView tvDetailCount,
      @NonNull TextView tvReviewAvg, @NonNull TextView tvReviewBadge, @NonNull TextView tvReviewBest,
      @NonNull TextView tvReviewHint, @NonNull TextView tvReviewShare) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnAddFromEmpty = btnAddFromEmpty;
    this.btnApplyReview = btnApplyReview;
    this.btnModeAll = btnModeAll;
    this.btnModeFree = btnModeFree;
    this.btnModeInterval = btnModeInterval;
    this.btnModeTarget = btnModeTarget;
    this.btnRangeAll = btnRangeAll;
    this.btnRangeMonth = btnRangeMonth;
    this.btnRangeWeek = btnRangeWeek;
    this.btnSortFarthest = btnSortFarthest;
    this.btnSortLatest = btnSortLatest;
    this.btnSortLongest = btnSortLongest;
    this.btnSortScore = btnSortScore;
    this.btnSummary = btnSummary;
    this.cardDetailEmpty = cardDetailEmpty;
    this.cardDetailList = cardDetailList;
    this.etSearch = etSearch;
    this.llDetailList = llDetailList;
    this.llMetricGrid = llMetricGrid;
    this.llTypeOptions = llTypeOptions;
    this.tabHeroArt = tabHeroArt;
    this.tvDetailCount = tvDetailCount;
    this.tvReviewAvg = tvReviewAvg;
    this.tvReviewBadge = tvReviewBadge;
    this.tvReviewBest = tvReviewBest;
    this.tvReviewHint = tvReviewHint;
    this.tvReviewShare = tvReviewShare;
  }

  /**
   * Returns the same view that bind received, already cast to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent. The root is inflated without layout params from a parent and is left
   * detached.
   */
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards, so root stays the
    // layout's own root view. Passing true to LayoutInflater.inflate would return the parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    // When attachToParent is true, parent must be non-null despite @Nullable, or the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants include the required ids, including a view inflated
   * elsewhere. Lookups run in a fixed order and stop at the first absent view, so only one missing
   * id is reported even if several are absent.
   */
  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that was not found.
    int id;
    // A labeled block used as a jump target. Each break skips the constructor call and falls
    // through to the error path after the block, while reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.btn_add;
      // The type that findChildViewById returns is inferred from this variable. If the view with
      // this id has a different class, a ClassCastException is thrown at this assignment instead
      // of the null check catching it.
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_add_from_empty;
      Button btnAddFromEmpty = ViewBindings.findChildViewById(rootView, id);
      // Example: if btn_add exists but btn_add_from_empty does not, id still holds
      // R.id.btn_add_from_empty when this break runs, and the exception message names that
      // resource.
      if (btnAddFromEmpty == null) {
        break missingId;
      }

      id = R.id.btn_apply_review;
      Button btnApplyReview = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyReview == null) {
        break missingId;
      }

      id = R.id.btn_mode_all;
      Button btnModeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnModeAll == null) {
        break missingId;
      }

      id = R.id.btn_mode_free;
      Button btnModeFree = ViewBindings.findChildViewById(rootView, id);
      if (btnModeFree == null) {
        break missingId;
      }

      id = R.id.btn_mode_interval;
      Button btnModeInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnModeInterval == null) {
        break missingId;
      }

      id = R.id.btn_mode_target;
      Button btnModeTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnModeTarget == null) {
        break missingId;
      }

      id = R.id.btn_range_all;
      Button btnRangeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnRangeAll == null) {
        break missingId;
      }

      id = R.id.btn_range_month;
      Button btnRangeMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnRangeMonth == null) {
        break missingId;
      }

      id = R.id.btn_range_week;
      Button btnRangeWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnRangeWeek == null) {
        break missingId;
      }

      id = R.id.btn_sort_farthest;
      Button btnSortFarthest = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFarthest == null) {
        break missingId;
      }

      id = R.id.btn_sort_latest;
      Button btnSortLatest = ViewBindings.findChildViewById(rootView, id);
      if (btnSortLatest == null) {
        break missingId;
      }

      id = R.id.btn_sort_longest;
      Button btnSortLongest = ViewBindings.findChildViewById(rootView, id);
      if (btnSortLongest == null) {
        break missingId;
      }

      id = R.id.btn_sort_score;
      Button btnSortScore = ViewBindings.findChildViewById(rootView, id);
      if (btnSortScore == null) {
        break missingId;
      }

      id = R.id.btn_summary;
      Button btnSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnSummary == null) {
        break missingId;
      }

      id = R.id.card_detail_empty;
      MaterialCardView cardDetailEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailEmpty == null) {
        break missingId;
      }

      id = R.id.card_detail_list;
      MaterialCardView cardDetailList = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailList == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_detail_list;
      LinearLayout llDetailList = ViewBindings.findChildViewById(rootView, id);
      if (llDetailList == null) {
        break missingId;
      }

      id = R.id.ll_metric_grid;
      LinearLayout llMetricGrid = ViewBindings.findChildViewById(rootView, id);
      if (llMetricGrid == null) {
        break missingId;
      }

      id = R.id.ll_type_options;
      LinearLayout llTypeOptions = ViewBindings.findChildViewById(rootView, id);
      if (llTypeOptions == null) {
        break missingId;
      }

      id = R.id.tab_hero_art;
      // Kept as a plain View because only its nested binding is stored. ViewTabHeroArtBinding.bind
      // then resolves that view's own children.
      View tabHeroArt = ViewBindings.findChildViewById(rootView, id);
      if (tabHeroArt == null) {
        break missingId;
      }
      ViewTabHeroArtBinding binding_tabHeroArt = ViewTabHeroArtBinding.bind(tabHeroArt);

      id = R.id.tv_detail_count;
      TextView tvDetailCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCount == null) {
        break missingId;
      }

      id = R.id.tv_review_avg;
      TextView tvReviewAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewAvg == null) {
        break missingId;
      }

      id = R.id.tv_review_badge;
      TextView tvReviewBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewBadge == null) {
        break missingId;
      }

      id = R.id.tv_review_best;
      TextView tvReviewBest = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewBest == null) {
        break missingId;
      }

      id = R.id.tv_review_hint;
      TextView tvReviewHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewHint == null) {
        break missingId;
      }

      id = R.id.tv_review_share;
      TextView tvReviewShare = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewShare == null) {
        break missingId;
      }

      // rootView is not cast until this point, so a root that is not a NestedScrollView throws
      // ClassCastException only after all child lookups have succeeded.
      return new FragmentRecordBinding((NestedScrollView) rootView, btnAdd, btnAddFromEmpty,
          btnApplyReview, btnModeAll, btnModeFree, btnModeInterval, btnModeTarget, btnRangeAll,
          btnRangeMonth, btnRangeWeek, btnSortFarthest, btnSortLatest, btnSortLongest, btnSortScore,
          btnSummary, cardDetailEmpty, cardDetailList, etSearch, llDetailList, llMetricGrid,
          llTypeOptions, binding_tabHeroArt, tvDetailCount, tvReviewAvg, tvReviewBadge,
          tvReviewBest, tvReviewHint, tvReviewShare);
    }
    // getResourceName turns the integer id into a readable resource name for the message. The id
    // here always comes from one of the R.id constants assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so that a layout lacking a required view fails when
    // binding, not later when one of the fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
