/*
 * Gives the training screen typed access to the views of its layout. Either inflate overload loads
 * the layout resource and passes the root to bind. bind looks up every required child by ID in a
 * fixed order and stops at the first one it cannot find. A complete set of views goes to the
 * private constructor, which only stores them; a missing one ends in an exception that names its
 * resource. The finished object keeps a FrameLayout root, a final reference to each child and a
 * nested binding for the tab background view.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solnotro.sportrecord.R;

/**
 * Instances come only from bind, directly or through inflate, so every public field is non-null
 * once an object exists. Each instance refers to the views of one inflated hierarchy; inflating
 * the layout again needs a new instance.
 */
public final class FragmentTrainingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it holds the same object bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Button fields follow the same order as the constructor parameters and the lookups in bind.
   * Each refers to the view with the matching snake_case ID, such as btn_bike_climb for
   * btnBikeClimb.
   */
  @NonNull
  public final Button btnBikeClimb;

  @NonNull
  public final Button btnBikeCruise;

  @NonNull
  public final Button btnBikeTempo;

  @NonNull
  public final Button btnCheckGear;

  @NonNull
  public final Button btnCheckRoute;

  @NonNull
  public final Button btnCheckWarmup;

  @NonNull
  public final Button btnCheckWater;

  @NonNull
  public final Button btnFeelGood;

  @NonNull
  public final Button btnFeelNormal;

  @NonNull
  public final Button btnFeelTired;

  @NonNull
  public final Button btnFocusCore;

  @NonNull
  public final Button btnFocusLower;

  @NonNull
  public final Button btnFocusPull;

  @NonNull
  public final Button btnFocusPush;

  @NonNull
  public final Button btnGenerate;

  @NonNull
  public final Button btnModeFree;

  @NonNull
  public final Button btnModeInterval;

  @NonNull
  public final Button btnModeTarget;

  @NonNull
  public final Button btnPaceRecovery;

  @NonNull
  public final Button btnPaceSprint;

  @NonNull
  public final Button btnPaceSteady;

  @NonNull
  public final Button btnSetsMinus;

  @NonNull
  public final Button btnSetsPlus;

  @NonNull
  public final Button btnSiteHome;

  @NonNull
  public final Button btnSiteIndoor;

  @NonNull
  public final Button btnSiteOffice;

  @NonNull
  public final Button btnSiteOutdoor;

  @NonNull
  public final Button btnSiteVenue;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnTypeBike;

  @NonNull
  public final Button btnTypeRun;

  @NonNull
  public final Button btnTypeStairs;

  @NonNull
  public final Button btnTypeStrength;

  @NonNull
  public final Button btnTypeWalk;

  @NonNull
  public final Button btnZoneCruise;

  @NonNull
  public final Button btnZoneInterval;

  @NonNull
  public final Button btnZoneRecovery;

  /**
   * Typed as MaterialCardView, so the view with ID card_scheme must be that class or a subclass,
   * or bind fails at the assignment.
   */
  @NonNull
  public final MaterialCardView cardScheme;

  /**
   * The EditText fields hold the view objects, not their text, so a value has to be read through
   * getText when it is needed, and it may be empty.
   */
  @NonNull
  public final EditText etRestMinutes;

  @NonNull
  public final EditText etRoundTrips;

  @NonNull
  public final EditText etStepAdjust;

  @NonNull
  public final EditText etTargetCalories;

  @NonNull
  public final EditText etTargetDistance;

  @NonNull
  public final EditText etTargetFloors;

  @NonNull
  public final EditText etTargetMeters;

  @NonNull
  public final EditText etTargetMinutes;

  @NonNull
  public final EditText etTargetPace;

  @NonNull
  public final EditText etTargetReps;

  @NonNull
  public final EditText etTripFloors;

  @NonNull
  public final EditText etWaterMinutes;

  /**
   * The LinearLayout fields are containers; the binding exposes them but sets no visibility
   * itself, so any showing or hiding is done by the caller.
   */
  @NonNull
  public final LinearLayout llBarometerOption;

  @NonNull
  public final LinearLayout llBikeIntensity;

  @NonNull
  public final LinearLayout llClimbCaloriesRow;

  @NonNull
  public final LinearLayout llSetsStepper;

  @NonNull
  public final LinearLayout llSiteScene;

  @NonNull
  public final LinearLayout llSiteStairs;

  @NonNull
  public final LinearLayout llStepAdjust;

  @NonNull
  public final LinearLayout llStrengthFocus;

  @NonNull
  public final LinearLayout llTargetDistance;

  @NonNull
  public final LinearLayout llTargetDuration;

  @NonNull
  public final LinearLayout llTargetFloors;

  @NonNull
  public final LinearLayout llTargetReps;

  @NonNull
  public final LinearLayout llWalkrunZone;

  /**
   * The SwitchMaterial fields expose the switch views; their checked state is read and written
   * through the views themselves and is not stored here.
   */
  @NonNull
  public final SwitchMaterial swBarometerEnabled;

  @NonNull
  public final SwitchMaterial swHalfWay;

  /**
   * Unlike the other fields this is a binding, not a view: bind wraps the view with ID tab_page_bg
   * in ViewTabPageBackgroundBinding and stores the result here.
   */
  @NonNull
  public final ViewTabPageBackgroundBinding tabPageBg;

  /**
   * The TextView fields close the list, matching the constructor's last parameters in the same
   * order.
   */
  @NonNull
  public final TextView tvCheckProgress;

  @NonNull
  public final TextView tvEstimatedScore;

  @NonNull
  public final TextView tvModeDesc;

  @NonNull
  public final TextView tvSchemeSummary;

  @NonNull
  public final TextView tvSetsValue;

  @NonNull
  public final TextView tvStepAdjustNote;

  @NonNull
  public final TextView tvSummaryLine;

  @NonNull
  public final TextView tvTargetKind;

  private FragmentTrainingBinding(@NonNull FrameLayout rootView, @NonNull Button btnBikeClimb,
      @NonNull Button btnBikeCruise, @NonNull Button btnBikeTempo, @NonNull Button btnCheckGear,
      @NonNull Button btnCheckRoute, @NonNull Button btnCheckWarmup, @NonNull Button btnCheckWater,
      @NonNull Button btnFeelGood, @NonNull Button btnFeelNormal, @NonNull Button btnFeelTired,
      @NonNull Button btnFocusCore, @NonNull Button btnFocusLower, @NonNull Button btnFocusPull,
      @NonNull Button btnFocusPush, @NonNull Button btnGenerate, @NonNull Button btnModeFree,
      @NonNull Button btnModeInterval, @NonNull Button btnModeTarget,
      @NonNull Button btnPaceRecovery, @NonNull Button btnPaceSprint, @NonNull Button btnPaceSteady,
      @NonNull Button btnSetsMinus, @NonNull Button btnSetsPlus, @NonNull Button btnSiteHome,
      @NonNull Button btnSiteIndoor, @NonNull Button btnSiteOffice, @NonNull Button btnSiteOutdoor,
      @NonNull Button btnSiteVenue, @NonNull Button btnStart, @NonNull Button btnTypeBike,
      @NonNull Button btnTypeRun, @NonNull Button btnTypeStairs, @NonNull Button btnTypeStrength,
      @NonNull Button btnTypeWalk, @NonNull Button btnZoneCruise, @NonNull Button btnZoneInterval,
      @NonNull Button btnZoneRecovery, @NonNull MaterialCardView cardScheme,
      @NonNull EditText etRestMinutes, @NonNull EditText etRoundTrips,
      @NonNull EditText etStepAdjust, @NonNull EditText etTargetCalories,
      @NonNull EditText etTargetDistance, @NonNull EditText etTargetFloors,
      @NonNull EditText etTargetMeters, @NonNull EditText etTargetMinutes,
      @NonNull EditText etTargetPace, @NonNull EditText etTargetReps,
      @NonNull EditText etTripFloors, @NonNull EditText etWaterMinutes,
      @NonNull LinearLayout llBarometerOption, @NonNull LinearLayout llBikeIntensity,
      @NonNull LinearLayout llClimbCaloriesRow, @NonNull LinearLayout llSetsStepper,
      @NonNull LinearLayout llSiteScene, @NonNull LinearLayout llSiteStairs,
      @NonNull LinearLayout llStepAdjust, @NonNull LinearLayout llStrengthFocus,
      @NonNull LinearLayout llTargetDistance, @NonNull LinearLayout llTargetDuration,
      @NonNull LinearLayout llTargetFloors, @NonNull LinearLayout llTargetReps,
      @NonNull LinearLayout llWalkrunZone, @NonNull SwitchMaterial swBarometerEnabled,
      @NonNull SwitchMaterial swHalfWay, @NonNull ViewTabPageBackgroundBinding tabPageBg,
      @NonNull TextView tvCheckProgress, @NonNull TextView tvEstimatedScore,
      @NonNull TextView tvModeDesc, @NonNull TextView tvSchemeSummary, @NonNull TextView tvSetsValue,
      @NonNull TextView tvStepAdjustNote, @NonNull TextView tvSummaryLine,
      @NonNull TextView tvTargetKind) {
    // Each final field is assigned exactly once here, in declaration order.
    this.rootView = rootView;
    this.btnBikeClimb = btnBikeClimb;
    this.btnBikeCruise = btnBikeCruise;
    this.btnBikeTempo = btnBikeTempo;
    this.btnCheckGear = btnCheckGear;
    this.btnCheckRoute = btnCheckRoute;
    this.btnCheckWarmup = btnCheckWarmup;
    this.btnCheckWater = btnCheckWater;
    this.btnFeelGood = btnFeelGood;
    this.btnFeelNormal = btnFeelNormal;
    this.btnFeelTired = btnFeelTired;
    this.btnFocusCore = btnFocusCore;
    this.btnFocusLower = btnFocusLower;
    this.btnFocusPull = btnFocusPull;
    this.btnFocusPush = btnFocusPush;
    this.btnGenerate = btnGenerate;
    this.btnModeFree = btnModeFree;
    this.btnModeInterval = btnModeInterval;
    this.btnModeTarget = btnModeTarget;
    this.btnPaceRecovery = btnPaceRecovery;
    this.btnPaceSprint = btnPaceSprint;
    this.btnPaceSteady = btnPaceSteady;
    this.btnSetsMinus = btnSetsMinus;
    this.btnSetsPlus = btnSetsPlus;
    this.btnSiteHome = btnSiteHome;
    this.btnSiteIndoor = btnSiteIndoor;
    this.btnSiteOffice = btnSiteOffice;
    this.btnSiteOutdoor = btnSiteOutdoor;
    this.btnSiteVenue = btnSiteVenue;
    this.btnStart = btnStart;
    this.btnTypeBike = btnTypeBike;
    this.btnTypeRun = btnTypeRun;
    this.btnTypeStairs = btnTypeStairs;
    this.btnTypeStrength = btnTypeStrength;
    this.btnTypeWalk = btnTypeWalk;
    this.btnZoneCruise = btnZoneCruise;
    this.btnZoneInterval = btnZoneInterval;
    this.btnZoneRecovery = btnZoneRecovery;
    this.cardScheme = cardScheme;
    this.etRestMinutes = etRestMinutes;
    this.etRoundTrips = etRoundTrips;
    this.etStepAdjust = etStepAdjust;
    this.etTargetCalories = etTargetCalories;
    this.etTargetDistance = etTargetDistance;
    this.etTargetFloors = etTargetFloors;
    this.etTargetMeters = etTargetMeters;
    this.etTargetMinutes = etTargetMinutes;
    this.etTargetPace = etTargetPace;
    this.etTargetReps = etTargetReps;
    this.etTripFloors = etTripFloors;
    this.etWaterMinutes = etWaterMinutes;
    this.llBarometerOption = llBarometerOption;
    this.llBikeIntensity = llBikeIntensity;
    this.llClimbCaloriesRow = llClimbCaloriesRow;
    this.llSetsStepper = llSetsStepper;
    this.llSiteScene = llSiteScene;
    this.llSiteStairs = llSiteStairs;
    this.llStepAdjust = llStepAdjust;
    this.llStrengthFocus = llStrengthFocus;
    this.llTargetDistance = llTargetDistance;
    this.llTargetDuration = llTargetDuration;
    this.llTargetFloors = llTargetFloors;
    this.llTargetReps = llTargetReps;
    this.llWalkrunZone = llWalkrunZone;
    this.swBarometerEnabled = swBarometerEnabled;
    this.swHalfWay = swHalfWay;
    // The constructor keeps the nested binding built in bind, not the View found for tab_page_bg.
    this.tabPageBg = tabPageBg;
    this.tvCheckProgress = tvCheckProgress;
    this.tvEstimatedScore = tvEstimatedScore;
    this.tvModeDesc = tvModeDesc;
    this.tvSchemeSummary = tvSchemeSummary;
    this.tvSetsValue = tvSetsValue;
    this.tvStepAdjustNote = tvStepAdjustNote;
    this.tvSummaryLine = tvSummaryLine;
    this.tvTargetKind = tvTargetKind;
  }

  /**
   * Meets ViewBinding.getRoot with the narrower FrameLayout return type, so callers get the
   * concrete root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root object that was passed into bind.
    return rootView;
  }

  /**
   * Inflates the layout without attaching it. With a null parent the layout's root takes no layout
   * parameters from a container, and nothing is added anywhere. Example:
   * inflate(getLayoutInflater()) yields a binding whose getRoot has no parent until the caller
   * adds it.
   */
  @NonNull
  public static FragmentTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false so both overloads share one lookup path through bind.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * directly. With attachToParent false the parent only supplies layout parameters for the root.
   */
  @NonNull
  public static FragmentTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so inflate returns the layout's
    // own root rather than the parent; that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_training, parent, false);
    // Attaching by hand after inflation gives the same placement as letting the inflater attach,
    // while keeping root pointed at the layout.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the view is already in the parent before bind runs, so a failure
    // in bind leaves the inflated view added to the parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, for example the view a fragment receives
   * after onCreateView. The root must be a FrameLayout, but that is checked only by the cast at
   * the end, after all lookups pass.
   */
  @NonNull
  public static FragmentTrainingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block works as a forward jump. Every failed lookup breaks out to the throw
    // below, while success returns from inside, so the code after the block runs only on failure.
    // id always holds the last ID tried, which at a break is the missing one.
    missingId: {
      // id is set before each lookup so the failure path can name it; if btn_bike_climb is absent,
      // the break happens with id still equal to R.id.btn_bike_climb and the message names that
      // resource.
      id = R.id.btn_bike_climb;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // return type is fixed by the variable, so a found view of another class fails with
      // ClassCastException at this assignment rather than producing the missing-view message.
      Button btnBikeClimb = ViewBindings.findChildViewById(rootView, id);
      if (btnBikeClimb == null) {
        // Breaking skips all remaining lookups and the return, so no partial binding object is
        // ever created.
        break missingId;
      }

      id = R.id.btn_bike_cruise;
      Button btnBikeCruise = ViewBindings.findChildViewById(rootView, id);
      if (btnBikeCruise == null) {
        break missingId;
      }

      id = R.id.btn_bike_tempo;
      Button btnBikeTempo = ViewBindings.findChildViewById(rootView, id);
      if (btnBikeTempo == null) {
        break missingId;
      }

      id = R.id.btn_check_gear;
      Button btnCheckGear = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckGear == null) {
        break missingId;
      }

      id = R.id.btn_check_route;
      Button btnCheckRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckRoute == null) {
        break missingId;
      }

      id = R.id.btn_check_warmup;
      Button btnCheckWarmup = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckWarmup == null) {
        break missingId;
      }

      id = R.id.btn_check_water;
      Button btnCheckWater = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckWater == null) {
        break missingId;
      }

      id = R.id.btn_feel_good;
      Button btnFeelGood = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelGood == null) {
        break missingId;
      }

      id = R.id.btn_feel_normal;
      Button btnFeelNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelNormal == null) {
        break missingId;
      }

      id = R.id.btn_feel_tired;
      Button btnFeelTired = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelTired == null) {
        break missingId;
      }

      id = R.id.btn_focus_core;
      Button btnFocusCore = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusCore == null) {
        break missingId;
      }

      id = R.id.btn_focus_lower;
      Button btnFocusLower = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusLower == null) {
        break missingId;
      }

      id = R.id.btn_focus_pull;
      Button btnFocusPull = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusPull == null) {
        break missingId;
      }

      id = R.id.btn_focus_push;
      Button btnFocusPush = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusPush == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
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

      id = R.id.btn_pace_recovery;
      Button btnPaceRecovery = ViewBindings.findChildViewById(rootView, id);
      if (btnPaceRecovery == null) {
        break missingId;
      }

      id = R.id.btn_pace_sprint;
      Button btnPaceSprint = ViewBindings.findChildViewById(rootView, id);
      if (btnPaceSprint == null) {
        break missingId;
      }

      id = R.id.btn_pace_steady;
      Button btnPaceSteady = ViewBindings.findChildViewById(rootView, id);
      if (btnPaceSteady == null) {
        break missingId;
      }

      id = R.id.btn_sets_minus;
      Button btnSetsMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnSetsMinus == null) {
        break missingId;
      }

      id = R.id.btn_sets_plus;
      Button btnSetsPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnSetsPlus == null) {
        break missingId;
      }

      id = R.id.btn_site_home;
      Button btnSiteHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSiteHome == null) {
        break missingId;
      }

      id = R.id.btn_site_indoor;
      Button btnSiteIndoor = ViewBindings.findChildViewById(rootView, id);
      if (btnSiteIndoor == null) {
        break missingId;
      }

      id = R.id.btn_site_office;
      Button btnSiteOffice = ViewBindings.findChildViewById(rootView, id);
      if (btnSiteOffice == null) {
        break missingId;
      }

      id = R.id.btn_site_outdoor;
      Button btnSiteOutdoor = ViewBindings.findChildViewById(rootView, id);
      if (btnSiteOutdoor == null) {
        break missingId;
      }

      id = R.id.btn_site_venue;
      Button btnSiteVenue = ViewBindings.findChildViewById(rootView, id);
      if (btnSiteVenue == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_type_bike;
      Button btnTypeBike = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeBike == null) {
        break missingId;
      }

      id = R.id.btn_type_run;
      Button btnTypeRun = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeRun == null) {
        break missingId;
      }

      id = R.id.btn_type_stairs;
      Button btnTypeStairs = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeStairs == null) {
        break missingId;
      }

      id = R.id.btn_type_strength;
      Button btnTypeStrength = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeStrength == null) {
        break missingId;
      }

      id = R.id.btn_type_walk;
      Button btnTypeWalk = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeWalk == null) {
        break missingId;
      }

      id = R.id.btn_zone_cruise;
      Button btnZoneCruise = ViewBindings.findChildViewById(rootView, id);
      if (btnZoneCruise == null) {
        break missingId;
      }

      id = R.id.btn_zone_interval;
      Button btnZoneInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnZoneInterval == null) {
        break missingId;
      }

      id = R.id.btn_zone_recovery;
      Button btnZoneRecovery = ViewBindings.findChildViewById(rootView, id);
      if (btnZoneRecovery == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the first in this
      // sequence is reported. For example, with both card_scheme and et_rest_minutes absent, the
      // message names card_scheme.
      id = R.id.card_scheme;
      MaterialCardView cardScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardScheme == null) {
        break missingId;
      }

      // The EditText lookups only locate the fields; no text or input type is checked, so any
      // EditText subclass under this ID passes.
      id = R.id.et_rest_minutes;
      EditText etRestMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etRestMinutes == null) {
        break missingId;
      }

      id = R.id.et_round_trips;
      EditText etRoundTrips = ViewBindings.findChildViewById(rootView, id);
      if (etRoundTrips == null) {
        break missingId;
      }

      id = R.id.et_step_adjust;
      EditText etStepAdjust = ViewBindings.findChildViewById(rootView, id);
      if (etStepAdjust == null) {
        break missingId;
      }

      id = R.id.et_target_calories;
      EditText etTargetCalories = ViewBindings.findChildViewById(rootView, id);
      if (etTargetCalories == null) {
        break missingId;
      }

      id = R.id.et_target_distance;
      EditText etTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (etTargetDistance == null) {
        break missingId;
      }

      id = R.id.et_target_floors;
      EditText etTargetFloors = ViewBindings.findChildViewById(rootView, id);
      if (etTargetFloors == null) {
        break missingId;
      }

      id = R.id.et_target_meters;
      EditText etTargetMeters = ViewBindings.findChildViewById(rootView, id);
      if (etTargetMeters == null) {
        break missingId;
      }

      id = R.id.et_target_minutes;
      EditText etTargetMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etTargetMinutes == null) {
        break missingId;
      }

      id = R.id.et_target_pace;
      EditText etTargetPace = ViewBindings.findChildViewById(rootView, id);
      if (etTargetPace == null) {
        break missingId;
      }

      id = R.id.et_target_reps;
      EditText etTargetReps = ViewBindings.findChildViewById(rootView, id);
      if (etTargetReps == null) {
        break missingId;
      }

      id = R.id.et_trip_floors;
      EditText etTripFloors = ViewBindings.findChildViewById(rootView, id);
      if (etTripFloors == null) {
        break missingId;
      }

      id = R.id.et_water_minutes;
      EditText etWaterMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etWaterMinutes == null) {
        break missingId;
      }

      // Container rows are looked up like leaf views, and a LinearLayout nested at any depth under
      // the root is found.
      id = R.id.ll_barometer_option;
      LinearLayout llBarometerOption = ViewBindings.findChildViewById(rootView, id);
      if (llBarometerOption == null) {
        break missingId;
      }

      id = R.id.ll_bike_intensity;
      LinearLayout llBikeIntensity = ViewBindings.findChildViewById(rootView, id);
      if (llBikeIntensity == null) {
        break missingId;
      }

      id = R.id.ll_climb_calories_row;
      LinearLayout llClimbCaloriesRow = ViewBindings.findChildViewById(rootView, id);
      if (llClimbCaloriesRow == null) {
        break missingId;
      }

      id = R.id.ll_sets_stepper;
      LinearLayout llSetsStepper = ViewBindings.findChildViewById(rootView, id);
      if (llSetsStepper == null) {
        break missingId;
      }

      id = R.id.ll_site_scene;
      LinearLayout llSiteScene = ViewBindings.findChildViewById(rootView, id);
      if (llSiteScene == null) {
        break missingId;
      }

      id = R.id.ll_site_stairs;
      LinearLayout llSiteStairs = ViewBindings.findChildViewById(rootView, id);
      if (llSiteStairs == null) {
        break missingId;
      }

      id = R.id.ll_step_adjust;
      LinearLayout llStepAdjust = ViewBindings.findChildViewById(rootView, id);
      if (llStepAdjust == null) {
        break missingId;
      }

      id = R.id.ll_strength_focus;
      LinearLayout llStrengthFocus = ViewBindings.findChildViewById(rootView, id);
      if (llStrengthFocus == null) {
        break missingId;
      }

      id = R.id.ll_target_distance;
      LinearLayout llTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (llTargetDistance == null) {
        break missingId;
      }

      id = R.id.ll_target_duration;
      LinearLayout llTargetDuration = ViewBindings.findChildViewById(rootView, id);
      if (llTargetDuration == null) {
        break missingId;
      }

      id = R.id.ll_target_floors;
      LinearLayout llTargetFloors = ViewBindings.findChildViewById(rootView, id);
      if (llTargetFloors == null) {
        break missingId;
      }

      id = R.id.ll_target_reps;
      LinearLayout llTargetReps = ViewBindings.findChildViewById(rootView, id);
      if (llTargetReps == null) {
        break missingId;
      }

      id = R.id.ll_walkrun_zone;
      LinearLayout llWalkrunZone = ViewBindings.findChildViewById(rootView, id);
      if (llWalkrunZone == null) {
        break missingId;
      }

      // SwitchMaterial is required exactly; a platform android.widget.Switch under the same ID
      // would fail the cast at this assignment.
      id = R.id.sw_barometer_enabled;
      SwitchMaterial swBarometerEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swBarometerEnabled == null) {
        break missingId;
      }

      id = R.id.sw_half_way;
      SwitchMaterial swHalfWay = ViewBindings.findChildViewById(rootView, id);
      if (swHalfWay == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the wrapper binding in the next step.
      id = R.id.tab_page_bg;
      View tabPageBg = ViewBindings.findChildViewById(rootView, id);
      if (tabPageBg == null) {
        break missingId;
      }
      // Wrapping happens only after the view is found, and the wrapper, not the View, is passed to
      // the constructor as tabPageBg.
      ViewTabPageBackgroundBinding bindingTabPageBg = ViewTabPageBackgroundBinding.bind(tabPageBg);

      // If ViewTabPageBackgroundBinding.bind throws, control leaves this method before these
      // TextView lookups run, and the missing-view message below is not produced.
      id = R.id.tv_check_progress;
      TextView tvCheckProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProgress == null) {
        break missingId;
      }

      id = R.id.tv_estimated_score;
      TextView tvEstimatedScore = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedScore == null) {
        break missingId;
      }

      id = R.id.tv_mode_desc;
      TextView tvModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_scheme_summary;
      TextView tvSchemeSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeSummary == null) {
        break missingId;
      }

      id = R.id.tv_sets_value;
      TextView tvSetsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSetsValue == null) {
        break missingId;
      }

      id = R.id.tv_step_adjust_note;
      TextView tvStepAdjustNote = ViewBindings.findChildViewById(rootView, id);
      if (tvStepAdjustNote == null) {
        break missingId;
      }

      id = R.id.tv_summary_line;
      TextView tvSummaryLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryLine == null) {
        break missingId;
      }

      // This is the last lookup: reaching the return means every required view was found, so the
      // constructor never receives null.
      id = R.id.tv_target_kind;
      TextView tvTargetKind = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetKind == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check on the root's own type and runs after all lookups.
      // A root of another class therefore passes every lookup and then fails here with
      // ClassCastException.
      return new FragmentTrainingBinding((FrameLayout) rootView, btnBikeClimb, btnBikeCruise,
          btnBikeTempo, btnCheckGear, btnCheckRoute, btnCheckWarmup, btnCheckWater, btnFeelGood,
          btnFeelNormal, btnFeelTired, btnFocusCore, btnFocusLower, btnFocusPull, btnFocusPush,
          btnGenerate, btnModeFree, btnModeInterval, btnModeTarget, btnPaceRecovery, btnPaceSprint,
          btnPaceSteady, btnSetsMinus, btnSetsPlus, btnSiteHome, btnSiteIndoor, btnSiteOffice,
          btnSiteOutdoor, btnSiteVenue, btnStart, btnTypeBike, btnTypeRun, btnTypeStairs,
          btnTypeStrength, btnTypeWalk, btnZoneCruise, btnZoneInterval, btnZoneRecovery,
          cardScheme, etRestMinutes, etRoundTrips, etStepAdjust, etTargetCalories, etTargetDistance,
          etTargetFloors, etTargetMeters, etTargetMinutes, etTargetPace, etTargetReps, etTripFloors,
          etWaterMinutes, llBarometerOption, llBikeIntensity, llClimbCaloriesRow, llSetsStepper,
          llSiteScene, llSiteStairs, llStepAdjust, llStrengthFocus, llTargetDistance,
          llTargetDuration, llTargetFloors, llTargetReps, llWalkrunZone, swBarometerEnabled,
          swHalfWay, bindingTabPageBg, tvCheckProgress, tvEstimatedScore, tvModeDesc,
          tvSchemeSummary, tvSetsValue, tvStepAdjustNote, tvSummaryLine, tvTargetKind);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in the
    // form package:id/entry, so a missing start button gives a message ending in :id/btn_start.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so no throws clause is needed; callers of inflate or bind
    // see it at inflation time unless they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
