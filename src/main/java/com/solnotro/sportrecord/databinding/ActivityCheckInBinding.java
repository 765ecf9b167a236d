/*
 * Binds the activity_check_in layout: the page header, the scroll container, the three feel
 * buttons, the result texts, the duel and contract hints, the note field and the two save buttons,
 * each as a typed, non-null final field. Either inflate overload builds the tree and delegates to
 * bind, which resolves each id once in field order and throws, naming the first absent view.
 * page_header is wrapped in a ViewPageHeaderBinding, so its inner views are reached through it.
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

import com.solnotro.sportrecord.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and bind returns one
 * only after every lookup has succeeded; callers can read any field without a null check.
 */
public final class ActivityCheckInBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its LinearLayout type comes from the cast in bind,
   * so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFeelHard;

  @NonNull
  public final Button btnFeelLight;

  @NonNull
  public final Button btnFeelMedium;

  @NonNull
  public final Button btnSaveChecked;

  @NonNull
  public final Button btnSaveOnly;

  @NonNull
  public final EditText etNote;

  /**
   * Holds a nested binding rather than a View; bind builds it from the page_header view before it
   * looks up scroll_container, so anything ViewPageHeaderBinding.bind throws comes before the
   * remaining lookups run.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvCheckinContractBonus;

  @NonNull
  public final TextView tvCheckinDuelStatus;

  @NonNull
  public final TextView tvResultCalories;

  @NonNull
  public final TextView tvResultDuration;

  @NonNull
  public final TextView tvResultFloors;

  @NonNull
  public final TextView tvResultPrimaryLabel;

  @NonNull
  public final TextView tvResultScoreLabel;

  @NonNull
  public final TextView tvResultSets;

  private ActivityCheckInBinding(@NonNull LinearLayout rootView, @NonNull Button btnFeelHard,
      @NonNull Button btnFeelLight, @NonNull Button btnFeelMedium, @NonNull Button btnSaveChecked,
      @NonNull Button btnSaveOnly, @NonNull EditText etNote,
      @NonNull ViewPageHeaderBinding pageHeader, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView tvCheckinContractBonus, @NonNull TextView tvCheckinDuelStatus,
      @NonNull TextView tvResultCalories, @NonNull TextView tvResultDuration,
      @NonNull TextView tvResultFloors, @NonNull TextView tvResultPrimaryLabel,
      @NonNull TextView tvResultScoreLabel, @NonNull TextView tvResultSets) {
    this.rootView = rootView;
    this.btnFeelHard = btnFeelHard;
    this.btnFeelLight = btnFeelLight;
    this.btnFeelMedium = btnFeelMedium;
    this.btnSaveChecked = btnSaveChecked;
    this.btnSaveOnly = btnSaveOnly;
    this.etNote = etNote;
    this.pageHeader = pageHeader;
    this.scrollContainer = scrollContainer;
    this.tvCheckinContractBonus = tvCheckinContractBonus;
    this.tvCheckinDuelStatus = tvCheckinDuelStatus;
    this.tvResultCalories = tvResultCalories;
    this.tvResultDuration = tvResultDuration;
    this.tvResultFloors = tvResultFloors;
    this.tvResultPrimaryLabel = tvResultPrimaryLabel;
    this.tvResultScoreLabel = tvResultScoreLabel;
    this.tvResultSets = tvResultSets;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout and returns the same view
   * that was handed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since parent.addView runs on it
   * directly; with false the parent only supplies layout parameters during inflation.
   */
  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the layout's own root instead
    // of the parent, which is the view bind must search from and cast.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // A labeled block: each failed lookup breaks to the code after it, and the success path
    // returns from inside it, so the lines after the block run only when a view is missing.
    missingId: {
      id = R.id.btn_feel_hard;
      Button btnFeelHard = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelHard == null) {
        break missingId;
      }

      id = R.id.btn_feel_light;
      Button btnFeelLight = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelLight == null) {
        break missingId;
      }

      id = R.id.btn_feel_medium;
      Button btnFeelMedium = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelMedium == null) {
        break missingId;
      }

      id = R.id.btn_save_checked;
      Button btnSaveChecked = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChecked == null) {
        break missingId;
      }

      id = R.id.btn_save_only;
      Button btnSaveOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveOnly == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.page_header;
      // Looked up as a plain View because only the nested binding built from it is stored, not the
      // header view itself.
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

      id = R.id.tv_checkin_contract_bonus;
      TextView tvCheckinContractBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinContractBonus == null) {
        break missingId;
      }

      id = R.id.tv_checkin_duel_status;
      TextView tvCheckinDuelStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinDuelStatus == null) {
        break missingId;
      }

      id = R.id.tv_result_calories;
      TextView tvResultCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCalories == null) {
        break missingId;
      }

      id = R.id.tv_result_duration;
      TextView tvResultDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDuration == null) {
        break missingId;
      }

      id = R.id.tv_result_floors;
      TextView tvResultFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvResultFloors == null) {
        break missingId;
      }

      id = R.id.tv_result_primary_label;
      TextView tvResultPrimaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultPrimaryLabel == null) {
        break missingId;
      }

      id = R.id.tv_result_score_label;
      TextView tvResultScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultScoreLabel == null) {
        break missingId;
      }

      id = R.id.tv_result_sets;
      TextView tvResultSets = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSets == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException here.
      return new ActivityCheckInBinding((LinearLayout) rootView, btnFeelHard, btnFeelLight,
          btnFeelMedium, btnSaveChecked, btnSaveOnly, etNote, binding_pageHeader, scrollContainer,
          tvCheckinContractBonus, tvCheckinDuelStatus, tvResultCalories, tvResultDuration,
          tvResultFloors, tvResultPrimaryLabel, tvResultScoreLabel, tvResultSets);
    }
    // Example: if btn_feel_hard and btn_feel_light are found but btn_feel_medium is not, id still
    // holds R.id.btn_feel_medium here, and getResourceName turns it into the package:type/entry
    // form ending in id/btn_feel_medium for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked NullPointerException, so inflate and its callers pass it on without
    // declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
