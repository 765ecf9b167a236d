/*
 * Gives typed access to every view of the contract setup layout, so screen code reaches them
 * without its own lookups. A caller either uses inflate, which builds
 * R.layout.activity_contract_setup and passes the resulting root to bind, or calls bind directly
 * on a root that is already inflated. bind searches for each required child in a fixed order and
 * stops at the first one that is absent. If all are found, the private constructor stores each
 * reference in a final field that is never reassigned.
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

import com.solnotro.sportrecord.R;

public final class ActivityContractSetupBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind does not search for it; bind casts its
   * argument to LinearLayout, so a root of any other class ends in a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignContract;

  @NonNull
  public final Button btnTierDiscipline;

  @NonNull
  public final Button btnTierElite;

  @NonNull
  public final Button btnTierWarmup;

  @NonNull
  public final Button btnWindays3;

  @NonNull
  public final Button btnWindays4;

  @NonNull
  public final Button btnWindays5;

  @NonNull
  public final LinearLayout llBonusSports;

  /**
   * The included header wrapped as its own binding, so its children are reached through pageHeader
   * rather than through fields of this class.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvContractExistingReceipt;

  @NonNull
  public final TextView tvContractWeek;

  @NonNull
  public final TextView tvProjectionDaily;

  @NonNull
  public final TextView tvProjectionEquiv;

  @NonNull
  public final TextView tvTierDesc;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no argument is ever
   * null.
   */
  private ActivityContractSetupBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSignContract, @NonNull Button btnTierDiscipline,
      @NonNull Button btnTierElite, @NonNull Button btnTierWarmup, @NonNull Button btnWindays3,
      @NonNull Button btnWindays4, @NonNull Button btnWindays5, @NonNull LinearLayout llBonusSports,
      @NonNull ViewPageHeaderBinding pageHeader, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView tvContractExistingReceipt, @NonNull TextView tvContractWeek,
      @NonNull TextView tvProjectionDaily, @NonNull TextView tvProjectionEquiv,
      @NonNull TextView tvTierDesc) {
    this.rootView = rootView;
    this.btnSignContract = btnSignContract;
    this.btnTierDiscipline = btnTierDiscipline;
    this.btnTierElite = btnTierElite;
    this.btnTierWarmup = btnTierWarmup;
    this.btnWindays3 = btnWindays3;
    this.btnWindays4 = btnWindays4;
    this.btnWindays5 = btnWindays5;
    this.llBonusSports = llBonusSports;
    this.pageHeader = pageHeader;
    this.scrollContainer = scrollContainer;
    this.tvContractExistingReceipt = tvContractExistingReceipt;
    this.tvContractWeek = tvContractWeek;
    this.tvProjectionDaily = tvProjectionDaily;
    this.tvProjectionEquiv = tvProjectionEquiv;
    this.tvTierDesc = tvTierDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the returned View is the layout's own root, which bind
    // must receive; the parent here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_contract_setup, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so attachToParent true requires a non-null
      // parent; otherwise this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of activity_contract_setup; the search runs under rootView and never matches
   * rootView itself.
   */
  @NonNull
  public static ActivityContractSetupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes its id before searching, so a null result leaves the block with id still
    // naming the absent view, and the later lookups are skipped. For example, if btn_tier_elite is
    // absent, the first two lookups succeed, id becomes R.id.btn_tier_elite, and the message names
    // that entry.
    missingId: {
      id = R.id.btn_sign_contract;
      Button btnSignContract = ViewBindings.findChildViewById(rootView, id);
      if (btnSignContract == null) {
        break missingId;
      }

      id = R.id.btn_tier_discipline;
      Button btnTierDiscipline = ViewBindings.findChildViewById(rootView, id);
      if (btnTierDiscipline == null) {
        break missingId;
      }

      id = R.id.btn_tier_elite;
      Button btnTierElite = ViewBindings.findChildViewById(rootView, id);
      if (btnTierElite == null) {
        break missingId;
      }

      id = R.id.btn_tier_warmup;
      Button btnTierWarmup = ViewBindings.findChildViewById(rootView, id);
      if (btnTierWarmup == null) {
        break missingId;
      }

      id = R.id.btn_windays_3;
      Button btnWindays3 = ViewBindings.findChildViewById(rootView, id);
      if (btnWindays3 == null) {
        break missingId;
      }

      id = R.id.btn_windays_4;
      Button btnWindays4 = ViewBindings.findChildViewById(rootView, id);
      if (btnWindays4 == null) {
        break missingId;
      }

      id = R.id.btn_windays_5;
      Button btnWindays5 = ViewBindings.findChildViewById(rootView, id);
      if (btnWindays5 == null) {
        break missingId;
      }

      id = R.id.ll_bonus_sports;
      LinearLayout llBonusSports = ViewBindings.findChildViewById(rootView, id);
      if (llBonusSports == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // The header's root is found first, as a plain View, and is only then wrapped, so the null
      // check above covers the include itself.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_contract_existing_receipt;
      TextView tvContractExistingReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvContractExistingReceipt == null) {
        break missingId;
      }

      id = R.id.tv_contract_week;
      TextView tvContractWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvContractWeek == null) {
        break missingId;
      }

      id = R.id.tv_projection_daily;
      TextView tvProjectionDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectionDaily == null) {
        break missingId;
      }

      id = R.id.tv_projection_equiv;
      TextView tvProjectionEquiv = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectionEquiv == null) {
        break missingId;
      }

      id = R.id.tv_tier_desc;
      TextView tvTierDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTierDesc == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view; the cast of rootView happens here,
      // after the searches.
      return new ActivityContractSetupBinding((LinearLayout) rootView, btnSignContract,
          btnTierDiscipline, btnTierElite, btnTierWarmup, btnWindays3, btnWindays4, btnWindays5,
          llBonusSports, binding_pageHeader, scrollContainer, tvContractExistingReceipt,
          tvContractWeek, tvProjectionDaily, tvProjectionEquiv, tvTierDesc);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that no longer matches this class fails with an unchecked exception rather than
    // producing a binding with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
