/*
 * Gives typed access to the views of the login layout: phone and code inputs, the send-code and
 * login buttons, the privacy checkbox and its two linked texts, an error text, a progress bar and
 * a header with a back image. inflate builds R.layout.activity_login and passes the root to bind;
 * bind can also be called alone on a root that is already inflated. bind searches for each view in
 * a fixed order and throws at the first one that is absent. If all are found, the fields are
 * filled once and never reassigned.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnotro.sportrecord.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts its argument to ConstraintLayout only when
   * it builds the instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final LinearLayout header;

  /**
   * Typed only as View, so any view class carrying this id meets the lookup.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Called from bind alone, after all fifteen lookups succeeded.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnSendCode, @NonNull CheckBox cbPrivacy, @NonNull TextInputEditText etCode,
      @NonNull TextInputEditText etPhone, @NonNull LinearLayout header,
      @NonNull View headerDivider, @NonNull ImageView ivBack, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollContainer, @NonNull TextInputLayout tilCode,
      @NonNull TextInputLayout tilPhone, @NonNull TextView tvError,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.cbPrivacy = cbPrivacy;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.header = header;
    this.headerDivider = headerDivider;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.scrollContainer = scrollContainer;
    this.tilCode = tilCode;
    this.tilPhone = tilPhone;
    this.tvError = tvError;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container: no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root of the layout itself, not the parent, is what gets handed to
    // bind.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent is used directly here, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only below rootView; the root is cast, not looked up.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each search, so when a search returns null, the break leaves id naming
    // exactly that view. If et_code is absent, btn_login, btn_send_code and cb_privacy are found,
    // the search stops at R.id.et_code, and nothing after it is looked up.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.et_code;
      // The result is assigned to the declared type, so a view with this id of another class
      // throws ClassCastException instead of the missing-view error.
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The contract setup binding also uses scroll_container, but there it is a NestedScrollView;
      // each lookup is limited to its own root, so the shared id does not clash. Here, a view that
      // is not a ScrollView fails the cast.
      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.til_code;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.til_phone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only at this point, after every child was found.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, btnSendCode, cbPrivacy,
          etCode, etPhone, header, headerDivider, ivBack, progressBar, scrollContainer, tilCode,
          tilPhone, tvError, tvPrivacyPolicy, tvUserAgreement);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
