/*
 * Binds the activity_season_archive layout: the setup button, the empty-history card, the contract
 * history list, the active contract texts, the rank texts and the four stat texts become typed,
 * non-null final fields. Inflation always ends in bind, which looks up each id under the root in a
 * fixed order and throws at the first one that is absent. Two children are wrapped in their own
 * bindings, page_header in a ViewPageHeaderBinding and view_rank_progress in a
 * ViewProgressBarBinding, so their inner views are reached through those objects. After
 * construction the fields are never reassigned, and the instance holds no other state.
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

import com.google.android.material.card.MaterialCardView;
import com.solnotro.sportrecord.R;

/**
 * The constructor is private, so every instance passes through bind and its checks.
 */
public final class ActivitySeasonArchiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSetupContract;

  @NonNull
  public final MaterialCardView cardHistoryEmpty;

  @NonNull
  public final LinearLayout llContractHistory;

  /**
   * Binding of the included header; its inner views live on that object.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvActiveContractInfo;

  @NonNull
  public final TextView tvActiveContractMeta;

  @NonNull
  public final TextView tvRankBadgePill;

  @NonNull
  public final TextView tvRankDesc;

  @NonNull
  public final TextView tvRankNext;

  @NonNull
  public final TextView tvRankTitle;

  @NonNull
  public final TextView tvStatCareer;

  @NonNull
  public final TextView tvStatFulfilled;

  @NonNull
  public final TextView tvStatSessions;

  @NonNull
  public final TextView tvStatWindays;

  /**
   * Binding of the included progress view, kept as a binding rather than as a plain view so
   * callers reach its parts through its fields.
   */
  @NonNull
  public final ViewProgressBarBinding viewRankProgress;

  /**
   * Stores seventeen references, the root and sixteen children, without checking them; the
   * non-null guarantee comes from bind.
   */
  private ActivitySeasonArchiveBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSetupContract, @NonNull MaterialCardView cardHistoryEmpty,
      @NonNull LinearLayout llContractHistory, @NonNull ViewPageHeaderBinding pageHeader,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView tvActiveContractInfo,
      @NonNull TextView tvActiveContractMeta, @NonNull TextView tvRankBadgePill,
      @NonNull TextView tvRankDesc, @NonNull TextView tvRankNext, @NonNull TextView tvRankTitle,
      @NonNull TextView tvStatCareer, @NonNull TextView tvStatFulfilled,
      @NonNull TextView tvStatSessions, @NonNull TextView tvStatWindays,
      @NonNull ViewProgressBarBinding viewRankProgress) {
    this.rootView = rootView;
    this.btnSetupContract = btnSetupContract;
    this.cardHistoryEmpty = cardHistoryEmpty;
    this.llContractHistory = llContractHistory;
    this.pageHeader = pageHeader;
    this.scrollContainer = scrollContainer;
    this.tvActiveContractInfo = tvActiveContractInfo;
    this.tvActiveContractMeta = tvActiveContractMeta;
    this.tvRankBadgePill = tvRankBadgePill;
    this.tvRankDesc = tvRankDesc;
    this.tvRankNext = tvRankNext;
    this.tvRankTitle = tvRankTitle;
    this.tvStatCareer = tvStatCareer;
    this.tvStatFulfilled = tvStatFulfilled;
    this.tvStatSessions = tvStatSessions;
    this.tvStatWindays = tvStatWindays;
    this.viewRankProgress = viewRankProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeasonArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeasonArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens after inflation through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_season_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding happen together, so a layout lacking any required id fails at once
    // instead of leaving a half-filled binding.
    return bind(root);
  }

  @NonNull
  public static ActivitySeasonArchiveBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup first writes its id, so a break leaves id naming the absent view. For example,
    // if every view up to tv_rank_title is found but tv_stat_career is not, id equals
    // R.id.tv_stat_career, and the stat views and progress view after it are never looked up.
    missingId: {
      id = R.id.btn_setup_contract;
      Button btnSetupContract = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupContract == null) {
        break missingId;
      }

      id = R.id.card_history_empty;
      MaterialCardView cardHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.ll_contract_history;
      LinearLayout llContractHistory = ViewBindings.findChildViewById(rootView, id);
      if (llContractHistory == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // The header binding is built as soon as its root is found, before the later ids are
      // checked.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_active_contract_info;
      TextView tvActiveContractInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveContractInfo == null) {
        break missingId;
      }

      id = R.id.tv_active_contract_meta;
      TextView tvActiveContractMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveContractMeta == null) {
        break missingId;
      }

      id = R.id.tv_rank_badge_pill;
      TextView tvRankBadgePill = ViewBindings.findChildViewById(rootView, id);
      if (tvRankBadgePill == null) {
        break missingId;
      }

      id = R.id.tv_rank_desc;
      TextView tvRankDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRankDesc == null) {
        break missingId;
      }

      id = R.id.tv_rank_next;
      TextView tvRankNext = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNext == null) {
        break missingId;
      }

      id = R.id.tv_rank_title;
      TextView tvRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRankTitle == null) {
        break missingId;
      }

      id = R.id.tv_stat_career;
      TextView tvStatCareer = ViewBindings.findChildViewById(rootView, id);
      if (tvStatCareer == null) {
        break missingId;
      }

      id = R.id.tv_stat_fulfilled;
      TextView tvStatFulfilled = ViewBindings.findChildViewById(rootView, id);
      if (tvStatFulfilled == null) {
        break missingId;
      }

      id = R.id.tv_stat_sessions;
      TextView tvStatSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSessions == null) {
        break missingId;
      }

      id = R.id.tv_stat_windays;
      TextView tvStatWindays = ViewBindings.findChildViewById(rootView, id);
      if (tvStatWindays == null) {
        break missingId;
      }

      id = R.id.view_rank_progress;
      View viewRankProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewRankProgress == null) {
        break missingId;
      }
      // The progress binding is built last, only after every other required view has been found.
      ViewProgressBarBinding binding_viewRankProgress = ViewProgressBarBinding.bind(viewRankProgress);

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here even though all ids were found.
      return new ActivitySeasonArchiveBinding((LinearLayout) rootView, btnSetupContract,
          cardHistoryEmpty, llContractHistory, binding_pageHeader, scrollContainer,
          tvActiveContractInfo, tvActiveContractMeta, tvRankBadgePill, tvRankDesc, tvRankNext,
          tvRankTitle, tvStatCareer, tvStatFulfilled, tvStatSessions, tvStatWindays,
          binding_viewRankProgress);
    }
    // The absent id becomes its resource name, so a missing view_rank_progress is reported by that
    // entry name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
