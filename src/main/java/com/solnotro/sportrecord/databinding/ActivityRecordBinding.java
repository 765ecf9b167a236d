/*
 * Binds the activity_record layout into typed, final fields so callers reach the bar and donut
 * charts, the streak heatmap, the best-row strip, the legend, the two empty-state texts and the
 * month summary without their own id lookups. Both inflate overloads build the view tree and hand
 * its root to bind, which is the one place ids are resolved; bind can also be called alone on a
 * tree inflated elsewhere. The page_header child is kept as its own ViewPageHeaderBinding rather
 * than as a plain view. Once bind returns, every field is non-null and never reassigned.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;
import com.solnotro.sportrecord.ui.record.StreakHeatmapView;
import com.solnotro.sportrecord.ui.stats.BarChartView;
import com.solnotro.sportrecord.ui.stats.DonutChartView;

/**
 * Instances come only from bind, because the constructor is private; both inflate methods end in
 * bind as well.
 */
public final class ActivityRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChartView chartBar;

  @NonNull
  public final DonutChartView chartDonut;

  @NonNull
  public final StreakHeatmapView heatmap;

  @NonNull
  public final LinearLayout llBestRow;

  @NonNull
  public final LinearLayout llLegend;

  /**
   * Wraps the included header, so its inner views are reached through that binding's fields rather
   * than through this class.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final HorizontalScrollView scrollBest;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvBestEmpty;

  @NonNull
  public final TextView tvModeEmpty;

  @NonNull
  public final TextView tvMonthSummary;

  /**
   * Only stores views that bind has already found; it does no lookup or null check, so the
   * non-null promise of each field rests on bind.
   */
  private ActivityRecordBinding(@NonNull LinearLayout rootView, @NonNull BarChartView chartBar,
      @NonNull DonutChartView chartDonut, @NonNull StreakHeatmapView heatmap,
      @NonNull LinearLayout llBestRow, @NonNull LinearLayout llLegend,
      @NonNull ViewPageHeaderBinding pageHeader, @NonNull HorizontalScrollView scrollBest,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView tvBestEmpty,
      @NonNull TextView tvModeEmpty, @NonNull TextView tvMonthSummary) {
    this.rootView = rootView;
    this.chartBar = chartBar;
    this.chartDonut = chartDonut;
    this.heatmap = heatmap;
    this.llBestRow = llBestRow;
    this.llLegend = llLegend;
    this.pageHeader = pageHeader;
    this.scrollBest = scrollBest;
    this.scrollContainer = scrollContainer;
    this.tvBestEmpty = tvBestEmpty;
    this.tvModeEmpty = tvModeEmpty;
    this.tvMonthSummary = tvMonthSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit it, but attaching is
    // always left to the explicit addView below; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup, so at a break it still holds the id of the view that was
    // absent. For example, if chart_bar is found but chart_donut is not, the block exits with id
    // equal to R.id.chart_donut and the later views are never looked up.
    missingId: {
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

      id = R.id.heatmap;
      StreakHeatmapView heatmap = ViewBindings.findChildViewById(rootView, id);
      if (heatmap == null) {
        break missingId;
      }

      id = R.id.ll_best_row;
      LinearLayout llBestRow = ViewBindings.findChildViewById(rootView, id);
      if (llBestRow == null) {
        break missingId;
      }

      id = R.id.ll_legend;
      LinearLayout llLegend = ViewBindings.findChildViewById(rootView, id);
      if (llLegend == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // The header's binding is built as soon as its root is found, before the later ids of this
      // layout are checked.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.scroll_best;
      HorizontalScrollView scrollBest = ViewBindings.findChildViewById(rootView, id);
      if (scrollBest == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_best_empty;
      TextView tvBestEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvBestEmpty == null) {
        break missingId;
      }

      id = R.id.tv_mode_empty;
      TextView tvModeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvModeEmpty == null) {
        break missingId;
      }

      id = R.id.tv_month_summary;
      TextView tvMonthSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthSummary == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after every id was found.
      return new ActivityRecordBinding((LinearLayout) rootView, chartBar, chartDonut, heatmap,
          llBestRow, llLegend, binding_pageHeader, scrollBest, scrollContainer, tvBestEmpty,
          tvModeEmpty, tvMonthSummary);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the absent view, such as the entry tv_month_summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
