/*
 * Holds typed references to the views of the fragment_duel layout so callers can reach them
 * without their own ID lookups. Callers use inflate, which inflates the layout and hands its root
 * to bind, or call bind on an already inflated root. bind looks up every required ID beneath that
 * root in a fixed order and stops at the first one it cannot find, throwing a NullPointerException
 * that names that ID's resource. Only when every lookup succeeds does it call the private
 * constructor, so a built instance never holds a null field. The tab_hero_art child is wrapped in
 * its own ViewTabHeroArtBinding rather than stored as a bare view.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

public final class FragmentDuelBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to NestedScrollView after all child lookups succeed; it is
   * kept private and exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The four bar_ FrameLayouts share their suffixes (contract banner, milestone, opponent, today)
   * with the four fill_ Views declared below, so each suffix has one FrameLayout and one plain
   * View.
   */
  @NonNull
  public final FrameLayout barContractBanner;

  @NonNull
  public final FrameLayout barMilestone;

  @NonNull
  public final FrameLayout barOpponent;

  @NonNull
  public final FrameLayout barToday;

  @NonNull
  public final Button btnOpponentBest;

  @NonNull
  public final Button btnOpponentLastWeek;

  @NonNull
  public final Button btnOpponentYesterday;

  @NonNull
  public final MaterialCardView cardContractBanner;

  @NonNull
  public final MaterialCardView cardDuelMain;

  /**
   * Typed as LinearLayout, not MaterialCardView like the other card_ fields, because bind looks
   * this ID up as a LinearLayout; changing the layout element's class means changing this type
   * too.
   */
  @NonNull
  public final LinearLayout cardQuickStopwatch;

  @NonNull
  public final MaterialCardView cardReportEmpty;

  @NonNull
  public final MaterialCardView cardReportList;

  @NonNull
  public final MaterialCardView cardStatsToday;

  @NonNull
  public final MaterialCardView cardStreakMilestone;

  @NonNull
  public final MaterialCardView cardWeekTrend;

  /**
   * Declared as plain View, so callers get only the base View API on the four fill_ views unless
   * they cast.
   */
  @NonNull
  public final View fillContractBanner;

  @NonNull
  public final View fillMilestone;

  @NonNull
  public final View fillOpponent;

  @NonNull
  public final View fillToday;

  @NonNull
  public final ImageView ivQuickStopwatch;

  @NonNull
  public final LinearLayout llContractBannerBody;

  @NonNull
  public final LinearLayout llReportList;

  @NonNull
  public final LinearLayout llToolTiles;

  @NonNull
  public final LinearLayout llTypeShortcuts;

  @NonNull
  public final LinearLayout llWeekCells;

  /**
   * A nested binding rather than a view: bind finds the tab_hero_art view and passes it to
   * ViewTabHeroArtBinding.bind, so that part's children are reached through this object.
   */
  @NonNull
  public final ViewTabHeroArtBinding tabHeroArt;

  @NonNull
  public final TextView tvBannerArchiveCta;

  @NonNull
  public final TextView tvBannerCareerScore;

  @NonNull
  public final TextView tvBannerContractCta;

  @NonNull
  public final TextView tvBannerContractDesc;

  @NonNull
  public final TextView tvBannerContractTitle;

  @NonNull
  public final TextView tvBannerRankBadge;

  @NonNull
  public final TextView tvDuelGap;

  @NonNull
  public final TextView tvDuelGapHint;

  @NonNull
  public final TextView tvDuelSubtitle;

  @NonNull
  public final TextView tvDuelVs;

  @NonNull
  public final TextView tvMilestone;

  @NonNull
  public final TextView tvOpponentDay;

  @NonNull
  public final TextView tvOpponentScore;

  @NonNull
  public final TextView tvStatsCalories;

  @NonNull
  public final TextView tvStatsMinutes;

  @NonNull
  public final TextView tvStatsPrimary;

  @NonNull
  public final TextView tvStatsPrimaryLabel;

  @NonNull
  public final TextView tvStreakDays;

  @NonNull
  public final TextView tvStreakHint;

  @NonNull
  public final TextView tvTodayScore;

  @NonNull
  public final TextView tvTodaySessions;

  @NonNull
  public final TextView tvWeekHint;

  @NonNull
  public final TextView tvWeekSummary;

  /**
   * Private so that bind is the only way to build an instance; bind calls it only after every
   * lookup has returned non-null, which is what makes the NonNull annotations on the fields hold.
   */
  private FragmentDuelBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout barContractBanner, @NonNull FrameLayout barMilestone,
      @NonNull FrameLayout barOpponent, @NonNull FrameLayout barToday,
      @NonNull Button btnOpponentBest, @NonNull Button btnOpponentLastWeek,
      @NonNull Button btnOpponentYesterday, @NonNull MaterialCardView cardContractBanner,
      @NonNull MaterialCardView cardDuelMain, @NonNull LinearLayout cardQuickStopwatch,
      @NonNull MaterialCardView cardReportEmpty, @NonNull MaterialCardView cardReportList,
      @NonNull MaterialCardView cardStatsToday, @NonNull MaterialCardView cardStreakMilestone,
      @NonNull MaterialCardView cardWeekTrend, @NonNull View fillContractBanner,
      @NonNull View fillMilestone, @NonNull View fillOpponent, @NonNull View fillToday,
      @NonNull ImageView ivQuickStopwatch, @NonNull LinearLayout llContractBannerBody,
      @NonNull LinearLayout llReportList, @NonNull LinearLayout llToolTiles,
      @NonNull LinearLayout llTypeShortcuts, @NonNull LinearLayout llWeekCells,
      @NonNull ViewTabHeroArtBinding tabHeroArt, @NonNull TextView tvBannerArchiveCta,
      @NonNull TextView tvBannerCareerScore, @NonNull TextView tvBannerContractCta,
      @NonNull TextView tvBannerContractDesc, @NonNull TextView tvBannerContractTitle,
      @NonNull TextView tvBannerRankBadge, @NonNull TextView tvDuelGap,
      @NonNull TextView tvDuelGapHint, @NonNull TextView tvDuelSubtitle, @NonNull TextView tvDuelVs,
      @NonNull TextView tvMilestone, @NonNull TextView tvOpponentDay,
      @NonNull TextView tvOpponentScore, @NonNull TextView tvStatsCalories,
      @NonNull TextView tvStatsMinutes, @NonNull TextView tvStatsPrimary,
      @NonNull TextView tvStatsPrimaryLabel, @NonNull TextView tvStreakDays,
      @NonNull TextView tvStreakHint, @NonNull TextView tvTodayScore,
      @NonNull TextView tvTodaySessions, @NonNull TextView tvWeekHint,
      @NonNull TextView tvWeekSummary) {
    // Each argument is stored unchanged in the field of the same name; the argument order must
    // match the order of the call at the end of bind, since most parameters share a type and a
    // swap would not fail to compile.
    this.rootView = rootView;
    this.barContractBanner = barContractBanner;
    this.barMilestone = barMilestone;
    this.barOpponent = barOpponent;
    this.barToday = barToday;
    this.btnOpponentBest = btnOpponentBest;
    this.btnOpponentLastWeek = btnOpponentLastWeek;
    this.btnOpponentYesterday = btnOpponentYesterday;
    this.cardContractBanner = cardContractBanner;
    this.cardDuelMain = cardDuelMain;
    this.cardQuickStopwatch = cardQuickStopwatch;
    this.cardReportEmpty = cardReportEmpty;
    this.cardReportList = cardReportList;
    this.cardStatsToday = cardStatsToday;
    this.cardStreakMilestone = cardStreakMilestone;
    this.cardWeekTrend = cardWeekTrend;
    this.fillContractBanner = fillContractBanner;
    this.fillMilestone = fillMilestone;
    this.fillOpponent = fillOpponent;
    this.fillToday = fillToday;
    this.ivQuickStopwatch = ivQuickStopwatch;
    this.llContractBannerBody = llContractBannerBody;
    this.llReportList = llReportList;
    this.llToolTiles = llToolTiles;
    this.llTypeShortcuts = llTypeShortcuts;
    this.llWeekCells = llWeekCells;
    this.tabHeroArt = tabHeroArt;
    this.tvBannerArchiveCta = tvBannerArchiveCta;
    this.tvBannerCareerScore = tvBannerCareerScore;
    this.tvBannerContractCta = tvBannerContractCta;
    this.tvBannerContractDesc = tvBannerContractDesc;
    this.tvBannerContractTitle = tvBannerContractTitle;
    this.tvBannerRankBadge = tvBannerRankBadge;
    this.tvDuelGap = tvDuelGap;
    this.tvDuelGapHint = tvDuelGapHint;
    this.tvDuelSubtitle = tvDuelSubtitle;
    this.tvDuelVs = tvDuelVs;
    this.tvMilestone = tvMilestone;
    this.tvOpponentDay = tvOpponentDay;
    this.tvOpponentScore = tvOpponentScore;
    this.tvStatsCalories = tvStatsCalories;
    this.tvStatsMinutes = tvStatsMinutes;
    this.tvStatsPrimary = tvStatsPrimary;
    this.tvStatsPrimaryLabel = tvStatsPrimaryLabel;
    this.tvStreakDays = tvStreakDays;
    this.tvStreakHint = tvStreakHint;
    this.tvTodayScore = tvTodayScore;
    this.tvTodaySessions = tvTodaySessions;
    this.tvWeekHint = tvWeekHint;
    this.tvWeekSummary = tvWeekSummary;
  }

  /**
   * Returns the same NestedScrollView every time; a fragment would typically return this from
   * onCreateView so that it becomes the fragment's view.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater cannot build
   * layout params for the root, so any layout_ attributes on the layout's root element are not
   * applied until some container adds the view.
   */
  @NonNull
  public static FragmentDuelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets a caller supply the future parent so the root gets layout params built from it, and
   * optionally attaches the root to that parent.
   */
  @NonNull
  public static FragmentDuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when attachToParent is true. With true,
    // LayoutInflater would return the parent instead of the layout's root, and bind would then
    // search the wrong view and fail to cast it to NestedScrollView.
    View root = inflater.inflate(R.layout.fragment_duel, parent, false);
    // Attachment is done by hand after inflation, so when attachToParent is true the parent must
    // be non-null or addView throws; with attachToParent false a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, bind receives the layout's own root, so both inflate
    // overloads throw the same NullPointerException as bind when a required ID is absent.
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as well as on one from inflate, but rootView must be the
   * root of a fragment_duel layout, or an equivalent tree, whose root is a NestedScrollView. If
   * any ID is missing it throws NullPointerException; if all are found but the root is not a
   * NestedScrollView the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentDuelBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed, which is what the error message is built from.
    int id;
    // Every lookup below follows the same pattern: set id, look it up, and break out of this
    // labeled block on null. A break skips all later lookups and the return, so control falls to
    // the throw after the block. Falling through without a break is impossible because the block
    // ends in a return.
    missingId: {
      // IDs are checked in this fixed order, so when several are absent only the first one in the
      // sequence is reported. For example, if bar_contract_banner is found but bar_milestone is
      // not, id is left at R.id.bar_milestone, the block is exited, and the exception names
      // bar_milestone, while later IDs such as bar_opponent are never looked at.
      id = R.id.bar_contract_banner;
      // The generic lookup returns whatever type the assignment expects, so if the layout gives
      // this ID a view of a different class, the failure is a ClassCastException here rather than
      // the NullPointerException used for missing IDs.
      FrameLayout barContractBanner = ViewBindings.findChildViewById(rootView, id);
      if (barContractBanner == null) {
        break missingId;
      }

      id = R.id.bar_milestone;
      FrameLayout barMilestone = ViewBindings.findChildViewById(rootView, id);
      if (barMilestone == null) {
        break missingId;
      }

      id = R.id.bar_opponent;
      FrameLayout barOpponent = ViewBindings.findChildViewById(rootView, id);
      if (barOpponent == null) {
        break missingId;
      }

      id = R.id.bar_today;
      FrameLayout barToday = ViewBindings.findChildViewById(rootView, id);
      if (barToday == null) {
        break missingId;
      }

      id = R.id.btn_opponent_best;
      Button btnOpponentBest = ViewBindings.findChildViewById(rootView, id);
      if (btnOpponentBest == null) {
        break missingId;
      }

      id = R.id.btn_opponent_last_week;
      Button btnOpponentLastWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnOpponentLastWeek == null) {
        break missingId;
      }

      id = R.id.btn_opponent_yesterday;
      Button btnOpponentYesterday = ViewBindings.findChildViewById(rootView, id);
      if (btnOpponentYesterday == null) {
        break missingId;
      }

      id = R.id.card_contract_banner;
      MaterialCardView cardContractBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardContractBanner == null) {
        break missingId;
      }

      id = R.id.card_duel_main;
      MaterialCardView cardDuelMain = ViewBindings.findChildViewById(rootView, id);
      if (cardDuelMain == null) {
        break missingId;
      }

      id = R.id.card_quick_stopwatch;
      LinearLayout cardQuickStopwatch = ViewBindings.findChildViewById(rootView, id);
      if (cardQuickStopwatch == null) {
        break missingId;
      }

      id = R.id.card_report_empty;
      MaterialCardView cardReportEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardReportEmpty == null) {
        break missingId;
      }

      id = R.id.card_report_list;
      MaterialCardView cardReportList = ViewBindings.findChildViewById(rootView, id);
      if (cardReportList == null) {
        break missingId;
      }

      id = R.id.card_stats_today;
      MaterialCardView cardStatsToday = ViewBindings.findChildViewById(rootView, id);
      if (cardStatsToday == null) {
        break missingId;
      }

      id = R.id.card_streak_milestone;
      MaterialCardView cardStreakMilestone = ViewBindings.findChildViewById(rootView, id);
      if (cardStreakMilestone == null) {
        break missingId;
      }

      id = R.id.card_week_trend;
      MaterialCardView cardWeekTrend = ViewBindings.findChildViewById(rootView, id);
      if (cardWeekTrend == null) {
        break missingId;
      }

      id = R.id.fill_contract_banner;
      View fillContractBanner = ViewBindings.findChildViewById(rootView, id);
      if (fillContractBanner == null) {
        break missingId;
      }

      id = R.id.fill_milestone;
      View fillMilestone = ViewBindings.findChildViewById(rootView, id);
      if (fillMilestone == null) {
        break missingId;
      }

      id = R.id.fill_opponent;
      View fillOpponent = ViewBindings.findChildViewById(rootView, id);
      if (fillOpponent == null) {
        break missingId;
      }

      id = R.id.fill_today;
      View fillToday = ViewBindings.findChildViewById(rootView, id);
      if (fillToday == null) {
        break missingId;
      }

      id = R.id.iv_quick_stopwatch;
      ImageView ivQuickStopwatch = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickStopwatch == null) {
        break missingId;
      }

      id = R.id.ll_contract_banner_body;
      LinearLayout llContractBannerBody = ViewBindings.findChildViewById(rootView, id);
      if (llContractBannerBody == null) {
        break missingId;
      }

      id = R.id.ll_report_list;
      LinearLayout llReportList = ViewBindings.findChildViewById(rootView, id);
      if (llReportList == null) {
        break missingId;
      }

      id = R.id.ll_tool_tiles;
      LinearLayout llToolTiles = ViewBindings.findChildViewById(rootView, id);
      if (llToolTiles == null) {
        break missingId;
      }

      id = R.id.ll_type_shortcuts;
      LinearLayout llTypeShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (llTypeShortcuts == null) {
        break missingId;
      }

      id = R.id.ll_week_cells;
      LinearLayout llWeekCells = ViewBindings.findChildViewById(rootView, id);
      if (llWeekCells == null) {
        break missingId;
      }

      // Looked up as a plain View because it is not kept directly; only its wrapping binding is
      // stored.
      id = R.id.tab_hero_art;
      View tabHeroArt = ViewBindings.findChildViewById(rootView, id);
      if (tabHeroArt == null) {
        break missingId;
      }
      // Built only after the null check above, so ViewTabHeroArtBinding.bind never receives null.
      // Its own lookups run at this point, before the remaining text views here are checked.
      ViewTabHeroArtBinding binding_tabHeroArt = ViewTabHeroArtBinding.bind(tabHeroArt);

      // The text views from here to tv_week_summary follow the same find-or-break pattern; adding
      // a new required view means adding a step like these, a field, a constructor parameter and
      // an argument in the return below, all in matching order.
      id = R.id.tv_banner_archive_cta;
      TextView tvBannerArchiveCta = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerArchiveCta == null) {
        break missingId;
      }

      id = R.id.tv_banner_career_score;
      TextView tvBannerCareerScore = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerCareerScore == null) {
        break missingId;
      }

      id = R.id.tv_banner_contract_cta;
      TextView tvBannerContractCta = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerContractCta == null) {
        break missingId;
      }

      id = R.id.tv_banner_contract_desc;
      TextView tvBannerContractDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerContractDesc == null) {
        break missingId;
      }

      id = R.id.tv_banner_contract_title;
      TextView tvBannerContractTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerContractTitle == null) {
        break missingId;
      }

      id = R.id.tv_banner_rank_badge;
      TextView tvBannerRankBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerRankBadge == null) {
        break missingId;
      }

      id = R.id.tv_duel_gap;
      TextView tvDuelGap = ViewBindings.findChildViewById(rootView, id);
      if (tvDuelGap == null) {
        break missingId;
      }

      id = R.id.tv_duel_gap_hint;
      TextView tvDuelGapHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDuelGapHint == null) {
        break missingId;
      }

      id = R.id.tv_duel_subtitle;
      TextView tvDuelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDuelSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_duel_vs;
      TextView tvDuelVs = ViewBindings.findChildViewById(rootView, id);
      if (tvDuelVs == null) {
        break missingId;
      }

      id = R.id.tv_milestone;
      TextView tvMilestone = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestone == null) {
        break missingId;
      }

      id = R.id.tv_opponent_day;
      TextView tvOpponentDay = ViewBindings.findChildViewById(rootView, id);
      if (tvOpponentDay == null) {
        break missingId;
      }

      id = R.id.tv_opponent_score;
      TextView tvOpponentScore = ViewBindings.findChildViewById(rootView, id);
      if (tvOpponentScore == null) {
        break missingId;
      }

      id = R.id.tv_stats_calories;
      TextView tvStatsCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsCalories == null) {
        break missingId;
      }

      id = R.id.tv_stats_minutes;
      TextView tvStatsMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsMinutes == null) {
        break missingId;
      }

      id = R.id.tv_stats_primary;
      TextView tvStatsPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsPrimary == null) {
        break missingId;
      }

      id = R.id.tv_stats_primary_label;
      TextView tvStatsPrimaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsPrimaryLabel == null) {
        break missingId;
      }

      id = R.id.tv_streak_days;
      TextView tvStreakDays = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakDays == null) {
        break missingId;
      }

      id = R.id.tv_streak_hint;
      TextView tvStreakHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakHint == null) {
        break missingId;
      }

      id = R.id.tv_today_score;
      TextView tvTodayScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayScore == null) {
        break missingId;
      }

      id = R.id.tv_today_sessions;
      TextView tvTodaySessions = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaySessions == null) {
        break missingId;
      }

      id = R.id.tv_week_hint;
      TextView tvWeekHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekHint == null) {
        break missingId;
      }

      id = R.id.tv_week_summary;
      TextView tvWeekSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekSummary == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast is the first point at
      // which the root's own class is checked, so a wrong root type is reported only after all
      // children were found.
      return new FragmentDuelBinding((NestedScrollView) rootView, barContractBanner, barMilestone,
          barOpponent, barToday, btnOpponentBest, btnOpponentLastWeek, btnOpponentYesterday,
          cardContractBanner, cardDuelMain, cardQuickStopwatch, cardReportEmpty, cardReportList,
          cardStatsToday, cardStreakMilestone, cardWeekTrend, fillContractBanner, fillMilestone,
          fillOpponent, fillToday, ivQuickStopwatch, llContractBannerBody, llReportList,
          llToolTiles, llTypeShortcuts, llWeekCells, binding_tabHeroArt, tvBannerArchiveCta,
          tvBannerCareerScore, tvBannerContractCta, tvBannerContractDesc, tvBannerContractTitle,
          tvBannerRankBadge, tvDuelGap, tvDuelGapHint, tvDuelSubtitle, tvDuelVs, tvMilestone,
          tvOpponentDay, tvOpponentScore, tvStatsCalories, tvStatsMinutes, tvStatsPrimary,
          tvStatsPrimaryLabel, tvStreakDays, tvStreakHint, tvTodayScore, tvTodaySessions, tvWeekHint,
          tvWeekSummary);
    }
    // Only reached through a break, so id holds the first ID that was not found. getResourceName
    // turns it into its full package:type/entry resource name, which is more useful in a crash log
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended to a fixed prefix. Callers
    // that inflate or bind get this exception rather than a null result, so a layout missing any
    // of these IDs fails as soon as it is bound, not when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
