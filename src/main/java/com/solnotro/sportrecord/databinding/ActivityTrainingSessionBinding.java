/*
 * Holds typed references to every view with an id in the activity_training_session layout, found
 * once so callers need no further id lookups. A caller either inflates the layout through inflate,
 * which hands the new tree to bind, or passes an already inflated tree to bind directly. bind
 * looks up each id in a fixed order and wraps the two included sub-layouts in their own binding
 * objects. It then builds the instance through the private constructor. If any id is absent, no
 * instance is built and bind throws, naming the first id it could not find. Every field is final,
 * so a binding never changes after construction.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solnotro.sportrecord.R;

/**
 * Implements ViewBinding so generic code can reach the top view through getRoot; every field is
 * set once in the constructor and points into the same tree rooted at rootView.
 */
public final class ActivityTrainingSessionBinding implements ViewBinding {
  /**
   * The top LinearLayout of the tree; kept private and exposed only through getRoot, which narrows
   * the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field, like every view field below, is never null once an instance exists, because bind
   * refuses to build one while any of these views is missing.
   */
  @NonNull
  public final Button btnBikeMinusOne;

  @NonNull
  public final Button btnBikePlusOne;

  @NonNull
  public final Button btnDistMinusHalf;

  @NonNull
  public final Button btnDistPlusHalf;

  @NonNull
  public final Button btnDistPlusPointOne;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnFix1;

  @NonNull
  public final Button btnFix10;

  @NonNull
  public final Button btnFix5;

  @NonNull
  public final Button btnFloorsMinus;

  @NonNull
  public final Button btnFloorsPlus;

  @NonNull
  public final Button btnNextSet;

  @NonNull
  public final Button btnRestAction;

  @NonNull
  public final Button btnSessionBikeClimb;

  @NonNull
  public final Button btnSessionBikeCruise;

  @NonNull
  public final Button btnSessionBikeTempo;

  @NonNull
  public final Button btnStrengthMinus;

  @NonNull
  public final Button btnStrengthPlus;

  @NonNull
  public final Button btnTimer;

  /**
   * Cards and layout containers are held as their own view types, so callers can use
   * MaterialCardView or LinearLayout methods without casting.
   */
  @NonNull
  public final MaterialCardView cardDistance;

  @NonNull
  public final MaterialCardView cardFloors;

  @NonNull
  public final MaterialCardView cardLiveDuel;

  @NonNull
  public final MaterialCardView cardSets;

  @NonNull
  public final MaterialCardView cardStrength;

  @NonNull
  public final LinearLayout llBikeAdjust;

  @NonNull
  public final LinearLayout llWalkrunAdjust;

  /**
   * Not a view but the binding of an included layout: bind calls ViewPageHeaderBinding.bind on the
   * view found under R.id.page_header, and the header's own views are reached through this object.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final SwitchMaterial swAutoSet;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceHint;

  @NonNull
  public final TextView tvDistanceKm;

  @NonNull
  public final TextView tvDistanceTarget;

  @NonNull
  public final TextView tvDuelLiveScore;

  @NonNull
  public final TextView tvFloors;

  @NonNull
  public final TextView tvFloorsHint;

  @NonNull
  public final TextView tvFloorsTarget;

  @NonNull
  public final TextView tvRestTimer;

  @NonNull
  public final TextView tvSets;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvStrengthSets;

  @NonNull
  public final TextView tvStrengthTarget;

  @NonNull
  public final TextView tvTile1Label;

  @NonNull
  public final TextView tvTile2Label;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerState;

  /**
   * Like pageHeader, this is the binding of an included layout, built by
   * ViewProgressBarBinding.bind from the view with id view_live_duel_bar.
   */
  @NonNull
  public final ViewProgressBarBinding viewLiveDuelBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * argument order must match the call in bind exactly, because many neighbouring parameters share
   * a type and a swap would still compile.
   */
  private ActivityTrainingSessionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBikeMinusOne, @NonNull Button btnBikePlusOne,
      @NonNull Button btnDistMinusHalf, @NonNull Button btnDistPlusHalf,
      @NonNull Button btnDistPlusPointOne, @NonNull Button btnFinish, @NonNull Button btnFix1,
      @NonNull Button btnFix10, @NonNull Button btnFix5, @NonNull Button btnFloorsMinus,
      @NonNull Button btnFloorsPlus, @NonNull Button btnNextSet, @NonNull Button btnRestAction,
      @NonNull Button btnSessionBikeClimb, @NonNull Button btnSessionBikeCruise,
      @NonNull Button btnSessionBikeTempo, @NonNull Button btnStrengthMinus,
      @NonNull Button btnStrengthPlus, @NonNull Button btnTimer,
      @NonNull MaterialCardView cardDistance, @NonNull MaterialCardView cardFloors,
      @NonNull MaterialCardView cardLiveDuel, @NonNull MaterialCardView cardSets,
      @NonNull MaterialCardView cardStrength, @NonNull LinearLayout llBikeAdjust,
      @NonNull LinearLayout llWalkrunAdjust, @NonNull ViewPageHeaderBinding pageHeader,
      @NonNull NestedScrollView scrollContainer, @NonNull SwitchMaterial swAutoSet,
      @NonNull TextView tvCalories, @NonNull TextView tvDistance, @NonNull TextView tvDistanceHint,
      @NonNull TextView tvDistanceKm, @NonNull TextView tvDistanceTarget,
      @NonNull TextView tvDuelLiveScore, @NonNull TextView tvFloors,
      @NonNull TextView tvFloorsHint, @NonNull TextView tvFloorsTarget,
      @NonNull TextView tvRestTimer, @NonNull TextView tvSets, @NonNull TextView tvSteps,
      @NonNull TextView tvStrengthSets, @NonNull TextView tvStrengthTarget,
      @NonNull TextView tvTile1Label, @NonNull TextView tvTile2Label, @NonNull TextView tvTimer,
      @NonNull TextView tvTimerState, @NonNull ViewProgressBarBinding viewLiveDuelBar) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, not from this
    // constructor.
    this.rootView = rootView;
    this.btnBikeMinusOne = btnBikeMinusOne;
    this.btnBikePlusOne = btnBikePlusOne;
    this.btnDistMinusHalf = btnDistMinusHalf;
    this.btnDistPlusHalf = btnDistPlusHalf;
    this.btnDistPlusPointOne = btnDistPlusPointOne;
    this.btnFinish = btnFinish;
    this.btnFix1 = btnFix1;
    this.btnFix10 = btnFix10;
    this.btnFix5 = btnFix5;
    this.btnFloorsMinus = btnFloorsMinus;
    this.btnFloorsPlus = btnFloorsPlus;
    this.btnNextSet = btnNextSet;
    this.btnRestAction = btnRestAction;
    this.btnSessionBikeClimb = btnSessionBikeClimb;
    this.btnSessionBikeCruise = btnSessionBikeCruise;
    this.btnSessionBikeTempo = btnSessionBikeTempo;
    this.btnStrengthMinus = btnStrengthMinus;
    this.btnStrengthPlus = btnStrengthPlus;
    this.btnTimer = btnTimer;
    this.cardDistance = cardDistance;
    this.cardFloors = cardFloors;
    this.cardLiveDuel = cardLiveDuel;
    this.cardSets = cardSets;
    this.cardStrength = cardStrength;
    this.llBikeAdjust = llBikeAdjust;
    this.llWalkrunAdjust = llWalkrunAdjust;
    this.pageHeader = pageHeader;
    this.scrollContainer = scrollContainer;
    this.swAutoSet = swAutoSet;
    this.tvCalories = tvCalories;
    this.tvDistance = tvDistance;
    this.tvDistanceHint = tvDistanceHint;
    this.tvDistanceKm = tvDistanceKm;
    this.tvDistanceTarget = tvDistanceTarget;
    this.tvDuelLiveScore = tvDuelLiveScore;
    this.tvFloors = tvFloors;
    this.tvFloorsHint = tvFloorsHint;
    this.tvFloorsTarget = tvFloorsTarget;
    this.tvRestTimer = tvRestTimer;
    this.tvSets = tvSets;
    this.tvSteps = tvSteps;
    this.tvStrengthSets = tvStrengthSets;
    this.tvStrengthTarget = tvStrengthTarget;
    this.tvTile1Label = tvTile1Label;
    this.tvTile2Label = tvTile2Label;
    this.tvTimer = tvTimer;
    this.tvTimerState = tvTimerState;
    this.viewLiveDuelBar = viewLiveDuelBar;
  }

  /**
   * Returns the view that was passed to bind, the top of the tree that all other fields point
   * into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. The new tree therefore gets no layout parameters
   * from a parent, and the caller must place it, for example through getRoot.
   */
  @NonNull
  public static ActivityTrainingSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to parent, then binds it.
   */
  @NonNull
  public static ActivityTrainingSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout parameters that fit
    // parent without attaching; attaching is done separately below so it happens only when asked.
    View root = inflater.inflate(R.layout.activity_training_session, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws only after the tree has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Works on any tree that contains the layout's ids, not only on one this class inflated.
   * rootView itself must be a LinearLayout, since it is cast to one when the binding is built.
   */
  @NonNull
  public static ActivityTrainingSessionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block acts as a single exit: each lookup stores its id before searching, so a
    // break carries that id to the error path after the block. Example: if btn_bike_plus_one is
    // absent, id holds R.id.btn_bike_plus_one at the break and that name appears in the exception,
    // and the lookups after it are never attempted.
    missingId: {
      id = R.id.btn_bike_minus_one;
      // findChildViewById searches the views below rootView, not rootView itself, and the result
      // is cast to the declared type. A view of another type under this id fails with
      // ClassCastException here instead of reaching the null check.
      Button btnBikeMinusOne = ViewBindings.findChildViewById(rootView, id);
      if (btnBikeMinusOne == null) {
        break missingId;
      }

      id = R.id.btn_bike_plus_one;
      Button btnBikePlusOne = ViewBindings.findChildViewById(rootView, id);
      if (btnBikePlusOne == null) {
        break missingId;
      }

      id = R.id.btn_dist_minus_half;
      Button btnDistMinusHalf = ViewBindings.findChildViewById(rootView, id);
      if (btnDistMinusHalf == null) {
        break missingId;
      }

      id = R.id.btn_dist_plus_half;
      Button btnDistPlusHalf = ViewBindings.findChildViewById(rootView, id);
      if (btnDistPlusHalf == null) {
        break missingId;
      }

      id = R.id.btn_dist_plus_point_one;
      Button btnDistPlusPointOne = ViewBindings.findChildViewById(rootView, id);
      if (btnDistPlusPointOne == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_fix_1;
      Button btnFix1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFix1 == null) {
        break missingId;
      }

      id = R.id.btn_fix_10;
      Button btnFix10 = ViewBindings.findChildViewById(rootView, id);
      if (btnFix10 == null) {
        break missingId;
      }

      id = R.id.btn_fix_5;
      Button btnFix5 = ViewBindings.findChildViewById(rootView, id);
      if (btnFix5 == null) {
        break missingId;
      }

      id = R.id.btn_floors_minus;
      Button btnFloorsMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnFloorsMinus == null) {
        break missingId;
      }

      id = R.id.btn_floors_plus;
      Button btnFloorsPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnFloorsPlus == null) {
        break missingId;
      }

      id = R.id.btn_next_set;
      Button btnNextSet = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSet == null) {
        break missingId;
      }

      id = R.id.btn_rest_action;
      Button btnRestAction = ViewBindings.findChildViewById(rootView, id);
      if (btnRestAction == null) {
        break missingId;
      }

      id = R.id.btn_session_bike_climb;
      Button btnSessionBikeClimb = ViewBindings.findChildViewById(rootView, id);
      if (btnSessionBikeClimb == null) {
        break missingId;
      }

      id = R.id.btn_session_bike_cruise;
      Button btnSessionBikeCruise = ViewBindings.findChildViewById(rootView, id);
      if (btnSessionBikeCruise == null) {
        break missingId;
      }

      id = R.id.btn_session_bike_tempo;
      Button btnSessionBikeTempo = ViewBindings.findChildViewById(rootView, id);
      if (btnSessionBikeTempo == null) {
        break missingId;
      }

      id = R.id.btn_strength_minus;
      Button btnStrengthMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnStrengthMinus == null) {
        break missingId;
      }

      id = R.id.btn_strength_plus;
      Button btnStrengthPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnStrengthPlus == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      Button btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.card_distance;
      MaterialCardView cardDistance = ViewBindings.findChildViewById(rootView, id);
      if (cardDistance == null) {
        break missingId;
      }

      id = R.id.card_floors;
      MaterialCardView cardFloors = ViewBindings.findChildViewById(rootView, id);
      if (cardFloors == null) {
        break missingId;
      }

      id = R.id.card_live_duel;
      MaterialCardView cardLiveDuel = ViewBindings.findChildViewById(rootView, id);
      if (cardLiveDuel == null) {
        break missingId;
      }

      id = R.id.card_sets;
      MaterialCardView cardSets = ViewBindings.findChildViewById(rootView, id);
      if (cardSets == null) {
        break missingId;
      }

      id = R.id.card_strength;
      MaterialCardView cardStrength = ViewBindings.findChildViewById(rootView, id);
      if (cardStrength == null) {
        break missingId;
      }

      id = R.id.ll_bike_adjust;
      LinearLayout llBikeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (llBikeAdjust == null) {
        break missingId;
      }

      id = R.id.ll_walkrun_adjust;
      LinearLayout llWalkrunAdjust = ViewBindings.findChildViewById(rootView, id);
      if (llWalkrunAdjust == null) {
        break missingId;
      }

      id = R.id.page_header;
      // Fetched as a plain View, because its typed access is provided by the binding class of the
      // included layout.
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // Any exception from ViewPageHeaderBinding.bind is not caught here, so it leaves this method
      // directly and skips the error path below.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.sw_auto_set;
      SwitchMaterial swAutoSet = ViewBindings.findChildViewById(rootView, id);
      if (swAutoSet == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_hint;
      TextView tvDistanceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceHint == null) {
        break missingId;
      }

      id = R.id.tv_distance_km;
      TextView tvDistanceKm = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceKm == null) {
        break missingId;
      }

      id = R.id.tv_distance_target;
      TextView tvDistanceTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTarget == null) {
        break missingId;
      }

      id = R.id.tv_duel_live_score;
      TextView tvDuelLiveScore = ViewBindings.findChildViewById(rootView, id);
      if (tvDuelLiveScore == null) {
        break missingId;
      }

      id = R.id.tv_floors;
      TextView tvFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvFloors == null) {
        break missingId;
      }

      id = R.id.tv_floors_hint;
      TextView tvFloorsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorsHint == null) {
        break missingId;
      }

      id = R.id.tv_floors_target;
      TextView tvFloorsTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorsTarget == null) {
        break missingId;
      }

      id = R.id.tv_rest_timer;
      TextView tvRestTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvRestTimer == null) {
        break missingId;
      }

      id = R.id.tv_sets;
      TextView tvSets = ViewBindings.findChildViewById(rootView, id);
      if (tvSets == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_strength_sets;
      TextView tvStrengthSets = ViewBindings.findChildViewById(rootView, id);
      if (tvStrengthSets == null) {
        break missingId;
      }

      id = R.id.tv_strength_target;
      TextView tvStrengthTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvStrengthTarget == null) {
        break missingId;
      }

      id = R.id.tv_tile_1_label;
      TextView tvTile1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvTile1Label == null) {
        break missingId;
      }

      id = R.id.tv_tile_2_label;
      TextView tvTile2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvTile2Label == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_timer_state;
      TextView tvTimerState = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerState == null) {
        break missingId;
      }

      id = R.id.view_live_duel_bar;
      View viewLiveDuelBar = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveDuelBar == null) {
        break missingId;
      }
      // As with the header, a failure inside ViewProgressBarBinding.bind propagates out of this
      // method unchanged.
      ViewProgressBarBinding binding_viewLiveDuelBar = ViewProgressBarBinding.bind(viewLiveDuelBar);

      // Reached only when every lookup succeeded. The cast of rootView happens only here, so a
      // root of another type throws ClassCastException even though all ids are present.
      return new ActivityTrainingSessionBinding((LinearLayout) rootView, btnBikeMinusOne,
          btnBikePlusOne, btnDistMinusHalf, btnDistPlusHalf, btnDistPlusPointOne, btnFinish,
          btnFix1, btnFix10, btnFix5, btnFloorsMinus, btnFloorsPlus, btnNextSet, btnRestAction,
          btnSessionBikeClimb, btnSessionBikeCruise, btnSessionBikeTempo, btnStrengthMinus,
          btnStrengthPlus, btnTimer, cardDistance, cardFloors, cardLiveDuel, cardSets, cardStrength,
          llBikeAdjust, llWalkrunAdjust, binding_pageHeader, scrollContainer, swAutoSet, tvCalories,
          tvDistance, tvDistanceHint, tvDistanceKm, tvDistanceTarget, tvDuelLiveScore, tvFloors,
          tvFloorsHint, tvFloorsTarget, tvRestTimer, tvSets, tvSteps, tvStrengthSets,
          tvStrengthTarget, tvTile1Label, tvTile2Label, tvTimer, tvTimerState,
          binding_viewLiveDuelBar);
    }
    // Turns the numeric id into its resource name, so the message names the missing id instead of
    // showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a missing view fails at bind time instead of surfacing
    // later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
