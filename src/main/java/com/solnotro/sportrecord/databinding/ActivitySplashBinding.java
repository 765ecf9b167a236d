/*
 * Binds the activity_splash layout, whose root is a ConstraintLayout, exposing the logo and hero
 * images, the logo card, the app name, the skip text and the slogan as typed, non-null final
 * fields. Both inflate overloads end in bind, which resolves each id once in field order and
 * throws at the first one that is absent.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;

/**
 * Unlike the other layouts bound here, getRoot returns a ConstraintLayout, and bind casts the root
 * to that type.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSplashHero;

  @NonNull
  public final CardView logoContainer;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSlogan;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivSplashHero, @NonNull CardView logoContainer,
      @NonNull TextView tvAppName, @NonNull TextView tvSkip, @NonNull TextView tvSlogan) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSplashHero = ivSplashHero;
    this.logoContainer = logoContainer;
    this.tvAppName = tvAppName;
    this.tvSkip = tvSkip;
    this.tvSlogan = tvSlogan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below rather than by the inflater; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // If iv_logo is present but iv_splash_hero is not, id holds R.id.iv_splash_hero at the break,
    // and that id is what gets reported.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_splash_hero;
      ImageView ivSplashHero = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashHero == null) {
        break missingId;
      }

      id = R.id.logo_container;
      CardView logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every id was
      // found.
      return new ActivitySplashBinding((ConstraintLayout) rootView, ivLogo, ivSplashHero,
          logoContainer, tvAppName, tvSkip, tvSlogan);
    }
    // The id turns into its resource name for the message, so a missing tv_skip is named by that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
