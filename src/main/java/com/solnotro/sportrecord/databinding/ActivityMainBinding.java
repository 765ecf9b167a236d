/*
 * Gives typed access to the main screen layout: a fragment container, a bottom bar with a row of
 * five BottomNavTabView tabs, and the root itself. inflate builds R.layout.activity_main and
 * passes the root to bind; bind may also be called on a root that is already inflated. bind
 * searches for the children in order, throws with the resource name of the first one absent, and
 * otherwise stores every reference in a final field.
 */
package com.solnotro.sportrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotro.sportrecord.R;
import com.solnotro.sportrecord.ui.widget.BottomNavTabView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomNavBar;

  @NonNull
  public final LinearLayout bottomNavRow;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Holds the same object as rootView, because bind assigns the cast argument here rather than
   * searching for it; root and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final BottomNavTabView tabDuel;

  @NonNull
  public final BottomNavTabView tabInsight;

  @NonNull
  public final BottomNavTabView tabLedger;

  @NonNull
  public final BottomNavTabView tabMe;

  @NonNull
  public final BottomNavTabView tabPlan;

  /**
   * Only bind calls this, after every tab lookup returned a view.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomNavBar,
      @NonNull LinearLayout bottomNavRow, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout root, @NonNull BottomNavTabView tabDuel,
      @NonNull BottomNavTabView tabInsight, @NonNull BottomNavTabView tabLedger,
      @NonNull BottomNavTabView tabMe, @NonNull BottomNavTabView tabPlan) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.bottomNavRow = bottomNavRow;
    this.fragmentContainer = fragmentContainer;
    this.root = root;
    this.tabDuel = tabDuel;
    this.tabInsight = tabInsight;
    this.tabLedger = tabLedger;
    this.tabMe = tabMe;
    this.tabPlan = tabPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout's own root; attaching, if asked for, happens on the
    // next line.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Called on parent without a check, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is set before its search, so a null result breaks out with id naming the missing
    // view. For example, if tab_ledger is absent, the tab_duel and tab_insight lookups succeed and
    // the message names R.id.tab_ledger.
    missingId: {
      id = R.id.bottom_nav_bar;
      LinearLayout bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.bottom_nav_row;
      LinearLayout bottomNavRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavRow == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This cast runs before the tab lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, even when tabs are also missing.
      LinearLayout root = (LinearLayout) rootView;

      // Each tab must be a BottomNavTabView; a view with the id but another class fails the
      // assignment with ClassCastException.
      id = R.id.tab_duel;
      BottomNavTabView tabDuel = ViewBindings.findChildViewById(rootView, id);
      if (tabDuel == null) {
        break missingId;
      }

      id = R.id.tab_insight;
      BottomNavTabView tabInsight = ViewBindings.findChildViewById(rootView, id);
      if (tabInsight == null) {
        break missingId;
      }

      id = R.id.tab_ledger;
      BottomNavTabView tabLedger = ViewBindings.findChildViewById(rootView, id);
      if (tabLedger == null) {
        break missingId;
      }

      id = R.id.tab_me;
      BottomNavTabView tabMe = ViewBindings.findChildViewById(rootView, id);
      if (tabMe == null) {
        break missingId;
      }

      id = R.id.tab_plan;
      BottomNavTabView tabPlan = ViewBindings.findChildViewById(rootView, id);
      if (tabPlan == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; both casts yield the same object that was
      // stored in root.
      return new ActivityMainBinding((LinearLayout) rootView, bottomNavBar, bottomNavRow,
          fragmentContainer, root, tabDuel, tabInsight, tabLedger, tabMe, tabPlan);
    }
    // Turns the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
