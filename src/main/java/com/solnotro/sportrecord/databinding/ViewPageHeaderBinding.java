/*
 * Binds the view_page_header layout, whose root LinearLayout also serves as the header, together
 * with a back image, a title and a close control. bind checks btn_close, iv_back and tv_title in
 * that order and throws, naming the first one that is absent. The same root object is stored
 * twice, as the private root and as the public header field.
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

public final class ViewPageHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, not a Button, so its text and click handling go through TextView's API.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private ViewPageHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull LinearLayout header, @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.header = header;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the header root rather than the parent. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_page_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break leaves id on the failed lookup; the header needs no id check because it is taken
    // from the root itself.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The header is the root view, so it is obtained by casting instead of by a lookup, and
      // header and getRoot() return the same object. A root that is not a LinearLayout throws
      // here, before iv_back and tv_title are checked.
      LinearLayout header = (LinearLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewPageHeaderBinding((LinearLayout) rootView, btnClose, header, ivBack, tvTitle);
    }
    // Names the missing view, for example the package followed by ":id/iv_back", in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
