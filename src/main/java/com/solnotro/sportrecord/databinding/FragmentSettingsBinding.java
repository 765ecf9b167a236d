/*
 * Gives typed access to the views of the fragment_settings layout, whose root is a
 * NestedScrollView. Callers get an instance from one of the inflate overloads or from bind on an
 * already inflated tree. Inflate always ends in bind, so both paths apply the same checks. Bind
 * finds every required child by id and wraps each included sub-layout in its own
 * ViewSettingsRowBinding or ViewProgressBarBinding. It then hands the results to the private
 * constructor, which stores them in final fields, so each view is looked up only once. A missing
 * view fails construction with a NullPointerException that names its resource.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
 * Implements ViewBinding so code can use getRoot generically, for example to return the fragment's
 * view, while the public fields give direct access to each child.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The top of the inflated tree; bind stores this same object in settingsScroll, so the two
   * fields always refer to one view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnGoalTypeFloors;

  @NonNull
  public final Button btnGoalTypeMinutes;

  @NonNull
  public final Button btnGoalTypeSessions;

  @NonNull
  public final Button btnMeArchive;

  @NonNull
  public final Button btnMeContract;

  @NonNull
  public final MaterialCardView cardLogout;

  @NonNull
  public final MaterialCardView cardSeasonRank;

  @NonNull
  public final ImageView ivHeaderDeco;

  @NonNull
  public final LinearLayout llBadgeWall;

  /**
   * The fields typed ViewSettingsRowBinding each wrap an included row layout rather than a single
   * view, and their children are reached through the nested binding, for example
   * rowAbout.getRoot() for the row container.
   */
  @NonNull
  public final ViewSettingsRowBinding rowAbout;

  @NonNull
  public final ViewSettingsRowBinding rowAgreement;

  @NonNull
  public final ViewSettingsRowBinding rowClear;

  @NonNull
  public final ViewSettingsRowBinding rowContact;

  @NonNull
  public final ViewSettingsRowBinding rowGoal;

  @NonNull
  public final ViewSettingsRowBinding rowHelp;

  /**
   * Unlike the other row fields, this is a plain LinearLayout found directly by id, with no nested
   * row binding around it.
   */
  @NonNull
  public final LinearLayout rowLogout;

  @NonNull
  public final ViewSettingsRowBinding rowPrivacy;

  @NonNull
  public final ViewSettingsRowBinding rowReminder;

  @NonNull
  public final ViewSettingsRowBinding rowTheme;

  @NonNull
  public final ViewSettingsRowBinding rowUnit;

  /**
   * Same instance as rootView: bind takes it by casting the root rather than searching by id, so
   * it can never be reported as missing.
   */
  @NonNull
  public final NestedScrollView settingsScroll;

  @NonNull
  public final TextView tvBadgeSummary;

  @NonNull
  public final TextView tvGroupGeneral;

  @NonNull
  public final TextView tvHeaderEdit;

  @NonNull
  public final TextView tvHeaderHours;

  @NonNull
  public final TextView tvHeaderName;

  @NonNull
  public final TextView tvHeaderSessions;

  @NonNull
  public final TextView tvHeaderStreak;

  @NonNull
  public final TextView tvHeaderStreakDays;

  @NonNull
  public final TextView tvMeCareerScore;

  @NonNull
  public final TextView tvMeContractLine;

  @NonNull
  public final TextView tvMeRankEmblem;

  @NonNull
  public final TextView tvMeRankNext;

  @NonNull
  public final TextView tvMeRankTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWeeklyGoalProgress;

  @NonNull
  public final TextView tvWeeklyGoalRemain;

  /**
   * Wraps an included progress bar layout; like the row bindings, it is built by
   * ViewProgressBarBinding.bind on the view found by id.
   */
  @NonNull
  public final ViewProgressBarBinding viewMeRankProgress;

  @NonNull
  public final ViewProgressBarBinding viewWeeklyGoalProgress;

  /**
   * Private, so instances come only from bind after every view has been found; the constructor
   * only stores references and checks nothing itself.
   */
  private FragmentSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnGoalTypeFloors, @NonNull Button btnGoalTypeMinutes,
      @NonNull Button btnGoalTypeSessions, @NonNull Button btnMeArchive,
      @NonNull Button btnMeContract, @NonNull MaterialCardView cardLogout,
      @NonNull MaterialCardView cardSeasonRank, @NonNull ImageView ivHeaderDeco,
      @NonNull LinearLayout llBadgeWall, @NonNull ViewSettingsRowBinding rowAbout,
      @NonNull ViewSettingsRowBinding rowAgreement, @NonNull ViewSettingsRowBinding rowClear,
      @NonNull ViewSettingsRowBinding rowContact, @NonNull ViewSettingsRowBinding rowGoal,
      @NonNull ViewSettingsRowBinding rowHelp, @NonNull LinearLayout rowLogout,
      @NonNull ViewSettingsRowBinding rowPrivacy, @NonNull ViewSettingsRowBinding rowReminder,
      @NonNull ViewSettingsRowBinding rowTheme, @NonNull ViewSettingsRowBinding rowUnit,
      @NonNull NestedScrollView settingsScroll, @NonNull TextView tvBadgeSummary,
      @NonNull TextView tvGroupGeneral, @NonNull TextView tvHeaderEdit,
      @NonNull TextView tvHeaderHours, @NonNull TextView tvHeaderName,
      @NonNull TextView tvHeaderSessions, @NonNull TextView tvHeaderStreak,
      @NonNull TextView tvHeaderStreakDays, @NonNull TextView tvMeCareerScore,
      @NonNull TextView tvMeContractLine, @NonNull TextView tvMeRankEmblem,
      @NonNull TextView tvMeRankNext, @NonNull TextView tvMeRankTitle, @NonNull TextView tvVersion,
      @NonNull TextView tvWeeklyGoalProgress, @NonNull TextView tvWeeklyGoalRemain,
      @NonNull ViewProgressBarBinding viewMeRankProgress,
      @NonNull ViewProgressBarBinding viewWeeklyGoalProgress) {
    // Every field is final, so this is the only place each reference is set, and a binding never
    // points at a different view later.
    this.rootView = rootView;
    this.btnGoalTypeFloors = btnGoalTypeFloors;
    this.btnGoalTypeMinutes = btnGoalTypeMinutes;
    this.btnGoalTypeSessions = btnGoalTypeSessions;
    this.btnMeArchive = btnMeArchive;
    this.btnMeContract = btnMeContract;
    this.cardLogout = cardLogout;
    this.cardSeasonRank = cardSeasonRank;
    this.ivHeaderDeco = ivHeaderDeco;
    this.llBadgeWall = llBadgeWall;
    this.rowAbout = rowAbout;
    this.rowAgreement = rowAgreement;
    this.rowClear = rowClear;
    this.rowContact = rowContact;
    this.rowGoal = rowGoal;
    this.rowHelp = rowHelp;
    this.rowLogout = rowLogout;
    this.rowPrivacy = rowPrivacy;
    this.rowReminder = rowReminder;
    this.rowTheme = rowTheme;
    this.rowUnit = rowUnit;
    this.settingsScroll = settingsScroll;
    this.tvBadgeSummary = tvBadgeSummary;
    this.tvGroupGeneral = tvGroupGeneral;
    this.tvHeaderEdit = tvHeaderEdit;
    this.tvHeaderHours = tvHeaderHours;
    this.tvHeaderName = tvHeaderName;
    this.tvHeaderSessions = tvHeaderSessions;
    this.tvHeaderStreak = tvHeaderStreak;
    this.tvHeaderStreakDays = tvHeaderStreakDays;
    this.tvMeCareerScore = tvMeCareerScore;
    this.tvMeContractLine = tvMeContractLine;
    this.tvMeRankEmblem = tvMeRankEmblem;
    this.tvMeRankNext = tvMeRankNext;
    this.tvMeRankTitle = tvMeRankTitle;
    this.tvVersion = tvVersion;
    this.tvWeeklyGoalProgress = tvWeeklyGoalProgress;
    this.tvWeeklyGoalRemain = tvWeeklyGoalRemain;
    this.viewMeRankProgress = viewMeRankProgress;
    this.viewWeeklyGoalProgress = viewWeeklyGoalProgress;
  }

  /**
   * Returns the NestedScrollView instead of a plain View, narrowing the interface's return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: layout params on the layout's root are not resolved
   * against any container, and the caller must attach the view itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires parent to be non-null whenever attachToParent is true, because parent is then
   * dereferenced to add the view.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when the caller wants the view attached, so the inflater
    // returns the layout's own root and not the parent; bind needs the NestedScrollView root for
    // its casts to succeed. The parent is still passed so layout params are generated for it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation gives the same attached result, while root keeps
      // pointing at the inflated view rather than at parent.
      parent.addView(root);
    }
    // Children are searched beneath root, so whether it was just attached to a parent does not
    // change what bind finds.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, such as one a fragment already holds. rootView must
   * be the fragment_settings root, because it is cast to NestedScrollView and every id is searched
   * beneath it.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block sends every failure to the one shared error path below, while the success
    // path returns from inside the block and never reaches it.
    missingId: {
      id = R.id.btn_goal_type_floors;
      // ViewBindings.findChildViewById returns null instead of throwing when no descendant of
      // rootView has the id, which is why each result is checked before use.
      Button btnGoalTypeFloors = ViewBindings.findChildViewById(rootView, id);
      if (btnGoalTypeFloors == null) {
        break missingId;
      }

      id = R.id.btn_goal_type_minutes;
      Button btnGoalTypeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (btnGoalTypeMinutes == null) {
        break missingId;
      }

      id = R.id.btn_goal_type_sessions;
      Button btnGoalTypeSessions = ViewBindings.findChildViewById(rootView, id);
      if (btnGoalTypeSessions == null) {
        break missingId;
      }

      id = R.id.btn_me_archive;
      Button btnMeArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnMeArchive == null) {
        break missingId;
      }

      id = R.id.btn_me_contract;
      Button btnMeContract = ViewBindings.findChildViewById(rootView, id);
      if (btnMeContract == null) {
        break missingId;
      }

      id = R.id.card_logout;
      MaterialCardView cardLogout = ViewBindings.findChildViewById(rootView, id);
      if (cardLogout == null) {
        break missingId;
      }

      id = R.id.card_season_rank;
      MaterialCardView cardSeasonRank = ViewBindings.findChildViewById(rootView, id);
      if (cardSeasonRank == null) {
        break missingId;
      }

      id = R.id.iv_header_deco;
      ImageView ivHeaderDeco = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderDeco == null) {
        break missingId;
      }

      id = R.id.ll_badge_wall;
      LinearLayout llBadgeWall = ViewBindings.findChildViewById(rootView, id);
      if (llBadgeWall == null) {
        break missingId;
      }

      id = R.id.row_about;
      // Included rows are first found as a plain View and only then wrapped, so the nested bind
      // runs after the null check and is never given null.
      View rowAbout = ViewBindings.findChildViewById(rootView, id);
      if (rowAbout == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowAbout = ViewSettingsRowBinding.bind(rowAbout);

      id = R.id.row_agreement;
      View rowAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rowAgreement == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowAgreement = ViewSettingsRowBinding.bind(rowAgreement);

      id = R.id.row_clear;
      View rowClear = ViewBindings.findChildViewById(rootView, id);
      if (rowClear == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowClear = ViewSettingsRowBinding.bind(rowClear);

      id = R.id.row_contact;
      View rowContact = ViewBindings.findChildViewById(rootView, id);
      if (rowContact == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowContact = ViewSettingsRowBinding.bind(rowContact);

      id = R.id.row_goal;
      View rowGoal = ViewBindings.findChildViewById(rootView, id);
      if (rowGoal == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowGoal = ViewSettingsRowBinding.bind(rowGoal);

      id = R.id.row_help;
      View rowHelp = ViewBindings.findChildViewById(rootView, id);
      if (rowHelp == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowHelp = ViewSettingsRowBinding.bind(rowHelp);

      id = R.id.row_logout;
      // Requested as a LinearLayout, so a view with this id but of another class would fail with a
      // cast error rather than the missing-view exception.
      LinearLayout rowLogout = ViewBindings.findChildViewById(rootView, id);
      if (rowLogout == null) {
        break missingId;
      }

      id = R.id.row_privacy;
      View rowPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rowPrivacy == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowPrivacy = ViewSettingsRowBinding.bind(rowPrivacy);

      id = R.id.row_reminder;
      View rowReminder = ViewBindings.findChildViewById(rootView, id);
      if (rowReminder == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowReminder = ViewSettingsRowBinding.bind(rowReminder);

      id = R.id.row_theme;
      View rowTheme = ViewBindings.findChildViewById(rootView, id);
      if (rowTheme == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowTheme = ViewSettingsRowBinding.bind(rowTheme);

      id = R.id.row_unit;
      View rowUnit = ViewBindings.findChildViewById(rootView, id);
      if (rowUnit == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowUnit = ViewSettingsRowBinding.bind(rowUnit);

      // No lookup and no change to id happen here: the root itself serves as the scroll view. id
      // still holds R.id.row_unit from the step before, which does no harm because no break can
      // occur on this line. A root of another type throws ClassCastException here instead of the
      // missing-view exception.
      NestedScrollView settingsScroll = (NestedScrollView) rootView;

      id = R.id.tv_badge_summary;
      TextView tvBadgeSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeSummary == null) {
        break missingId;
      }

      id = R.id.tv_group_general;
      TextView tvGroupGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupGeneral == null) {
        break missingId;
      }

      id = R.id.tv_header_edit;
      TextView tvHeaderEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderEdit == null) {
        break missingId;
      }

      id = R.id.tv_header_hours;
      TextView tvHeaderHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderHours == null) {
        break missingId;
      }

      id = R.id.tv_header_name;
      TextView tvHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderName == null) {
        break missingId;
      }

      id = R.id.tv_header_sessions;
      TextView tvHeaderSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSessions == null) {
        break missingId;
      }

      id = R.id.tv_header_streak;
      TextView tvHeaderStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderStreak == null) {
        break missingId;
      }

      id = R.id.tv_header_streak_days;
      TextView tvHeaderStreakDays = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderStreakDays == null) {
        break missingId;
      }

      id = R.id.tv_me_career_score;
      TextView tvMeCareerScore = ViewBindings.findChildViewById(rootView, id);
      if (tvMeCareerScore == null) {
        break missingId;
      }

      id = R.id.tv_me_contract_line;
      TextView tvMeContractLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMeContractLine == null) {
        break missingId;
      }

      id = R.id.tv_me_rank_emblem;
      TextView tvMeRankEmblem = ViewBindings.findChildViewById(rootView, id);
      if (tvMeRankEmblem == null) {
        break missingId;
      }

      id = R.id.tv_me_rank_next;
      TextView tvMeRankNext = ViewBindings.findChildViewById(rootView, id);
      if (tvMeRankNext == null) {
        break missingId;
      }

      id = R.id.tv_me_rank_title;
      TextView tvMeRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeRankTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_weekly_goal_progress;
      TextView tvWeeklyGoalProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyGoalProgress == null) {
        break missingId;
      }

      id = R.id.tv_weekly_goal_remain;
      TextView tvWeeklyGoalRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyGoalRemain == null) {
        break missingId;
      }

      id = R.id.view_me_rank_progress;
      View viewMeRankProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewMeRankProgress == null) {
        break missingId;
      }
      // Uses the same find-then-wrap pattern as the rows, applied to the included progress bar
      // layout.
      ViewProgressBarBinding binding_viewMeRankProgress = ViewProgressBarBinding.bind(viewMeRankProgress);

      id = R.id.view_weekly_goal_progress;
      View viewWeeklyGoalProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewWeeklyGoalProgress == null) {
        break missingId;
      }
      ViewProgressBarBinding binding_viewWeeklyGoalProgress = ViewProgressBarBinding.bind(viewWeeklyGoalProgress);

      // Reached only when every lookup succeeded; the root is cast again for the rootView field,
      // and the same object also fills settingsScroll.
      return new FragmentSettingsBinding((NestedScrollView) rootView, btnGoalTypeFloors,
          btnGoalTypeMinutes, btnGoalTypeSessions, btnMeArchive, btnMeContract, cardLogout,
          cardSeasonRank, ivHeaderDeco, llBadgeWall, binding_rowAbout, binding_rowAgreement,
          binding_rowClear, binding_rowContact, binding_rowGoal, binding_rowHelp, rowLogout,
          binding_rowPrivacy, binding_rowReminder, binding_rowTheme, binding_rowUnit, settingsScroll,
          tvBadgeSummary, tvGroupGeneral, tvHeaderEdit, tvHeaderHours, tvHeaderName,
          tvHeaderSessions, tvHeaderStreak, tvHeaderStreakDays, tvMeCareerScore, tvMeContractLine,
          tvMeRankEmblem, tvMeRankNext, tvMeRankTitle, tvVersion, tvWeeklyGoalProgress,
          tvWeeklyGoalRemain, binding_viewMeRankProgress, binding_viewWeeklyGoalProgress);
    }
    // Runs only after a break. getResourceName turns the saved integer id into its full name in
    // package:type/entry form, so the message identifies the view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, in keeping with the @NonNull promise on every field: a
    // binding is either fully populated or never created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
