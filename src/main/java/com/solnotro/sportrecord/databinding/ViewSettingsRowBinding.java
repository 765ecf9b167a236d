/*
 * Gives typed access to one settings row: an icon, a title and a value text under a clickable
 * LinearLayout root. fragment_settings includes the row ten times and binds each include through
 * bind; inflate builds R.layout.view_settings_row alone. Lookups run in a fixed order, and the
 * first missing id stops binding with an exception that names it.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;

public final class ViewSettingsRowBinding implements ViewBinding {
  /**
   * The row itself; SettingsFragment sets the click listener on it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRowIcon;

  @NonNull
  public final TextView tvRowTitle;

  @NonNull
  public final TextView tvRowValue;

  private ViewSettingsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRowIcon,
      @NonNull TextView tvRowTitle, @NonNull TextView tvRowValue) {
    this.rootView = rootView;
    this.ivRowIcon = ivRowIcon;
    this.tvRowTitle = tvRowTitle;
    this.tvRowValue = tvRowValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens here so bind gets the row.
    View root = inflater.inflate(R.layout.view_settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsRowBinding bind(@NonNull View rootView) {
    // id names the lookup in progress, so a break leaves it on the view that is missing.
    int id;
    missingId: {
      id = R.id.iv_row_icon;
      ImageView ivRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRowIcon == null) {
        break missingId;
      }

      id = R.id.tv_row_title;
      TextView tvRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRowTitle == null) {
        break missingId;
      }

      id = R.id.tv_row_value;
      TextView tvRowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRowValue == null) {
        break missingId;
      }

      // The root is cast last; an include whose root is not a LinearLayout throws here.
      return new ViewSettingsRowBinding((LinearLayout) rootView, ivRowIcon, tvRowTitle,
          tvRowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
