/*
 * Binds view_tab_hero_art, the hero band at the top of a tab page: a FrameLayout holding the scene
 * image, a decoration icon and a subtitle. bind checks iv_hero_deco, iv_hero_image and
 * tv_hero_subtitle in that order and throws, naming the first one that is absent.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;

public final class ViewTabHeroArtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHeroDeco;

  @NonNull
  public final ImageView ivHeroImage;

  @NonNull
  public final TextView tvHeroSubtitle;

  private ViewTabHeroArtBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHeroDeco,
      @NonNull ImageView ivHeroImage, @NonNull TextView tvHeroSubtitle) {
    this.rootView = rootView;
    this.ivHeroDeco = ivHeroDeco;
    this.ivHeroImage = ivHeroImage;
    this.tvHeroSubtitle = tvHeroSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabHeroArtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabHeroArtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tab_hero_art, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabHeroArtBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_hero_deco;
      ImageView ivHeroDeco = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroDeco == null) {
        break missingId;
      }

      id = R.id.iv_hero_image;
      ImageView ivHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroImage == null) {
        break missingId;
      }

      id = R.id.tv_hero_subtitle;
      TextView tvHeroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroSubtitle == null) {
        break missingId;
      }

      return new ViewTabHeroArtBinding((FrameLayout) rootView, ivHeroDeco, ivHeroImage,
          tvHeroSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
