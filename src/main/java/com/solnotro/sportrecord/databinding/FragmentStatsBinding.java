/*
 * Holds typed references to every view in the fragment_stats layout, so stats-screen code can
 * reach the period buttons, charts, summary texts and list containers without repeated lookups.
 * Callers either inflate the layout through one of the inflate overloads or wrap an already
 * inflated tree with bind, and both paths end in bind. bind resolves each id in a fixed order and
 * fails fast on the first one that is absent. The three best-record cards and the page background
 * are nested layouts, so they are exposed as their own binding objects rather than as raw views.
 * All references are final and set once, so the object always points into the tree it was bound to
 * and never queries it again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;
import com.solnotro.sportrecord.ui.stats.BarChartView;
import com.solnotro.sportrecord.ui.stats.DonutChartView;
import com.solnotro.sportrecord.ui.stats.LineChartView;

public final class FragmentStatsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind requires all four period buttons, so removing one from the layout makes bind throw
   * instead of leaving a null field.
   */
  @NonNull
  public final Button btnPeriodDay;

  @NonNull
  public final Button btnPeriodMonth;

  @NonNull
  public final Button btnPeriodWeek;

  @NonNull
  public final Button btnPeriodYear;

  /**
   * The best-record cards are held as ViewStatsBestCardBinding wrappers built in bind from each
   * card's root view, so callers reach a card's inner views through these objects.
   */
  @NonNull
  public final ViewStatsBestCardBinding cardBestClimb;

  @NonNull
  public final ViewStatsBestCardBinding cardBestFloors;

  @NonNull
  public final ViewStatsBestCardBinding cardBestLongest;

  @NonNull
  public final BarChartView chartBar;

  @NonNull
  public final DonutChartView chartDonut;

  @NonNull
  public final LineChartView chartLine;

  @NonNull
  public final ImageView ivPickDate;

  @NonNull
  public final LinearLayout llDonutLegend;

  @NonNull
  public final LinearLayout llHistoryList;

  @NonNull
  public final LinearLayout llInsightWeekStrip;

  @NonNull
  public final LinearLayout llPeriod;

  /**
   * The page background is wrapped the same way, as its own binding built from the view found
   * under tab_page_bg.
   */
  @NonNull
  public final ViewTabPageBackgroundBinding tabPageBg;

  @NonNull
  public final TextView tvBarSummary;

  @NonNull
  public final TextView tvHistoryEmpty;

  @NonNull
  public final TextView tvInsightWeekSummary;

  @NonNull
  public final TextView tvStatCalories;

  @NonNull
  public final TextView tvStatHours;

  @NonNull
  public final TextView tvStatSessions;

  @NonNull
  public final TextView tvStatsRange;

  @NonNull
  public final TextView tvViewAll;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before it is stored here.
   */
  private FragmentStatsBinding(@NonNull FrameLayout rootView, @NonNull Button btnPeriodDay,
      @NonNull Button btnPeriodMonth, @NonNull Button btnPeriodWeek, @NonNull Button btnPeriodYear,
      @NonNull ViewStatsBestCardBinding cardBestClimb,
      @NonNull ViewStatsBestCardBinding cardBestFloors,
      @NonNull ViewStatsBestCardBinding cardBestLongest, @NonNull BarChartView chartBar,
      @NonNull DonutChartView chartDonut, @NonNull LineChartView chartLine,
      @NonNull ImageView ivPickDate, @NonNull LinearLayout llDonutLegend,
      @NonNull LinearLayout llHistoryList, @NonNull LinearLayout llInsightWeekStrip,
      @NonNull LinearLayout llPeriod, @NonNull ViewTabPageBackgroundBinding tabPageBg,
      @NonNull TextView tvBarSummary, @NonNull TextView tvHistoryEmpty,
      @NonNull TextView tvInsightWeekSummary, @NonNull TextView tvStatCalories,
      @NonNull TextView tvStatHours, @NonNull TextView tvStatSessions,
      @NonNull TextView tvStatsRange, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.btnPeriodDay = btnPeriodDay;
    this.btnPeriodMonth = btnPeriodMonth;
    this.btnPeriodWeek = btnPeriodWeek;
    this.btnPeriodYear = btnPeriodYear;
    this.cardBestClimb = cardBestClimb;
    this.cardBestFloors = cardBestFloors;
    this.cardBestLongest = cardBestLongest;
    this.chartBar = chartBar;
    this.chartDonut = chartDonut;
    this.chartLine = chartLine;
    this.ivPickDate = ivPickDate;
    this.llDonutLegend = llDonutLegend;
    this.llHistoryList = llHistoryList;
    this.llInsightWeekStrip = llInsightWeekStrip;
    this.llPeriod = llPeriod;
    this.tabPageBg = tabPageBg;
    this.tvBarSummary = tvBarSummary;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvInsightWeekSummary = tvInsightWeekSummary;
    this.tvStatCalories = tvStatCalories;
    this.tvStatHours = tvStatHours;
    this.tvStatSessions = tvStatSessions;
    this.tvStatsRange = tvStatsRange;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the exact view that was passed to bind, which is the tree every public field points
    // into.
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are not resolved against any
    // container, and the view stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent; the parent only supplies layout parameters, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws a NullPointerException
      // despite the @Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labelled block is the single failure exit. Every break lands after the block with id
    // still holding the lookup that failed, while the success path returns from inside and never
    // reaches the throw. When several views are missing, only the earliest in this order is
    // reported, from btn_period_day first to tv_view_all last.
    missingId: {
      id = R.id.btn_period_day;
      Button btnPeriodDay = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodDay == null) {
        break missingId;
      }

      id = R.id.btn_period_month;
      Button btnPeriodMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodMonth == null) {
        break missingId;
      }

      id = R.id.btn_period_week;
      Button btnPeriodWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodWeek == null) {
        break missingId;
      }

      id = R.id.btn_period_year;
      Button btnPeriodYear = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodYear == null) {
        break missingId;
      }

      id = R.id.card_best_climb;
      View cardBestClimb = ViewBindings.findChildViewById(rootView, id);
      if (cardBestClimb == null) {
        break missingId;
      }
      // The card is wrapped right after it is found, so any exception from the card's own bind
      // surfaces before the remaining ids are checked.
      ViewStatsBestCardBinding binding_cardBestClimb = ViewStatsBestCardBinding.bind(cardBestClimb);

      id = R.id.card_best_floors;
      View cardBestFloors = ViewBindings.findChildViewById(rootView, id);
      if (cardBestFloors == null) {
        break missingId;
      }
      ViewStatsBestCardBinding binding_cardBestFloors = ViewStatsBestCardBinding.bind(cardBestFloors);

      id = R.id.card_best_longest;
      View cardBestLongest = ViewBindings.findChildViewById(rootView, id);
      if (cardBestLongest == null) {
        break missingId;
      }
      ViewStatsBestCardBinding binding_cardBestLongest = ViewStatsBestCardBinding.bind(cardBestLongest);

      id = R.id.chart_bar;
      BarChartView chartBar = ViewBindings.findChildViewById(rootView, id);
      if (chartBar == null) {
        break missingId;
      }

      id = R.id.chart_donut;
      DonutChartView chartDonut = ViewBindings.findChildViewById(rootView, id);
      if (chartDonut == null) {
        break missingId;
      }

      id = R.id.chart_line;
      LineChartView chartLine = ViewBindings.findChildViewById(rootView, id);
      if (chartLine == null) {
        break missingId;
      }

      id = R.id.iv_pick_date;
      ImageView ivPickDate = ViewBindings.findChildViewById(rootView, id);
      if (ivPickDate == null) {
        break missingId;
      }

      id = R.id.ll_donut_legend;
      LinearLayout llDonutLegend = ViewBindings.findChildViewById(rootView, id);
      if (llDonutLegend == null) {
        break missingId;
      }

      id = R.id.ll_history_list;
      LinearLayout llHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryList == null) {
        break missingId;
      }

      id = R.id.ll_insight_week_strip;
      LinearLayout llInsightWeekStrip = ViewBindings.findChildViewById(rootView, id);
      if (llInsightWeekStrip == null) {
        break missingId;
      }

      id = R.id.ll_period;
      LinearLayout llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.tab_page_bg;
      // Fetched as a plain View because it is only handed to ViewTabPageBackgroundBinding.bind on
      // the next step.
      View tabPageBg = ViewBindings.findChildViewById(rootView, id);
      if (tabPageBg == null) {
        break missingId;
      }
      ViewTabPageBackgroundBinding binding_tabPageBg = ViewTabPageBackgroundBinding.bind(tabPageBg);

      id = R.id.tv_bar_summary;
      TextView tvBarSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvBarSummary == null) {
        break missingId;
      }

      id = R.id.tv_history_empty;
      TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tv_insight_week_summary;
      TextView tvInsightWeekSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightWeekSummary == null) {
        break missingId;
      }

      id = R.id.tv_stat_calories;
      TextView tvStatCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvStatCalories == null) {
        break missingId;
      }

      id = R.id.tv_stat_hours;
      TextView tvStatHours = ViewBindings.findChildViewById(rootView, id);
      if (tvStatHours == null) {
        break missingId;
      }

      id = R.id.tv_stat_sessions;
      TextView tvStatSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSessions == null) {
        break missingId;
      }

      id = R.id.tv_stats_range;
      TextView tvStatsRange = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsRange == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a wrong root type shows up as a
      // ClassCastException only when all ids are present.
      return new FragmentStatsBinding((FrameLayout) rootView, btnPeriodDay, btnPeriodMonth,
          btnPeriodWeek, btnPeriodYear, binding_cardBestClimb, binding_cardBestFloors,
          binding_cardBestLongest, chartBar, chartDonut, chartLine, ivPickDate, llDonutLegend,
          llHistoryList, llInsightWeekStrip, llPeriod, binding_tabPageBg, tvBarSummary,
          tvHistoryEmpty, tvInsightWeekSummary, tvStatCalories, tvStatHours, tvStatSessions,
          tvStatsRange, tvViewAll);
    }
    // Turns the numeric id left by the failed lookup into its resource name. For example, a
    // missing chart_line gives a message ending in the package followed by ":id/chart_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
