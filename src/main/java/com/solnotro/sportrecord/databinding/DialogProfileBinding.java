/*
 * Gives typed access to the profile dialog: five number inputs (weight, steps per floor, floor
 * height, body height, weekly goal) and the goal label whose text follows the goal type, under a
 * LinearLayout root. SettingsFragment inflates it with no parent and hands the root to the
 * dialog. Lookups run in a fixed order, and the first missing id stops binding with an exception
 * that names it.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;

public final class DialogProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFloorHeight;

  @NonNull
  public final EditText etGoal;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etSteps;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final TextView tvGoalLabel;

  private DialogProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText etFloorHeight,
      @NonNull EditText etGoal, @NonNull EditText etHeight, @NonNull EditText etSteps,
      @NonNull EditText etWeight, @NonNull TextView tvGoalLabel) {
    this.rootView = rootView;
    this.etFloorHeight = etFloorHeight;
    this.etGoal = etGoal;
    this.etHeight = etHeight;
    this.etSteps = etSteps;
    this.etWeight = etWeight;
    this.tvGoalLabel = tvGoalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No container: the dialog supplies its own frame through setView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileBinding bind(@NonNull View rootView) {
    // id names the lookup in progress, so a break leaves it on the view that is missing.
    int id;
    missingId: {
      id = R.id.et_floor_height;
      EditText etFloorHeight = ViewBindings.findChildViewById(rootView, id);
      if (etFloorHeight == null) {
        break missingId;
      }

      id = R.id.et_goal;
      EditText etGoal = ViewBindings.findChildViewById(rootView, id);
      if (etGoal == null) {
        break missingId;
      }

      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_steps;
      EditText etSteps = ViewBindings.findChildViewById(rootView, id);
      if (etSteps == null) {
        break missingId;
      }

      id = R.id.et_weight;
      EditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.tv_goal_label;
      TextView tvGoalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalLabel == null) {
        break missingId;
      }

      return new DialogProfileBinding((LinearLayout) rootView, etFloorHeight, etGoal, etHeight,
          etSteps, etWeight, tvGoalLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
