/*
 * Holds typed references to the views of the fragment_match layout so callers do not repeat id
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind finds each
 * required child by id and fails on the first one missing, naming its resource; otherwise it hands
 * every reference to the private constructor. getRoot() returns the top-level ConstraintLayout,
 * which is the same object as cslRoot.
 */
package com.cb.upchatmatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.upchatmatchui.R;
import com.ui.view.BroadcastView;

public final class FragmentMatchBinding implements ViewBinding {
  /**
   * Top-level view of the layout; it is kept private and exposed only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BroadcastView broadcastView;

  /**
   * Same object as rootView: bind takes it by casting the root, because the root is not one of its
   * own children and a child search would not find it.
   */
  @NonNull
  public final ConstraintLayout cslRoot;

  @NonNull
  public final LottieAnimationView dayBoxBtn;

  @NonNull
  public final TextView dayBoxStatusTv;

  @NonNull
  public final FrameLayout flCameraContainer;

  @NonNull
  public final ImageView ivGenderImg;

  @NonNull
  public final ImageView ivMatchHistory;

  @NonNull
  public final LinearLayoutCompat llChooseGender;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvGenderName;

  @NonNull
  public final TextView tvStartTips;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the final fields
   * is null.
   */
  private FragmentMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull BroadcastView broadcastView, @NonNull ConstraintLayout cslRoot,
      @NonNull LottieAnimationView dayBoxBtn, @NonNull TextView dayBoxStatusTv,
      @NonNull FrameLayout flCameraContainer, @NonNull ImageView ivGenderImg,
      @NonNull ImageView ivMatchHistory, @NonNull LinearLayoutCompat llChooseGender,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tvGenderName,
      @NonNull TextView tvStartTips) {
    this.rootView = rootView;
    this.broadcastView = broadcastView;
    this.cslRoot = cslRoot;
    this.dayBoxBtn = dayBoxBtn;
    this.dayBoxStatusTv = dayBoxStatusTv;
    this.flCameraContainer = flCameraContainer;
    this.ivGenderImg = ivGenderImg;
    this.ivMatchHistory = ivMatchHistory;
    this.llChooseGender = llChooseGender;
    this.lottieView = lottieView;
    this.tvGenderName = tvGenderName;
    this.tvStartTips = tvStartTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params for the root;
   * attaching is done separately by addView. When attachToParent is true, parent must be non-null,
   * or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so a break out of the labelled block leaves id
   * naming the first missing view. Lookups run in field order, so if both dayBoxBtn and
   * tvStartTips are absent, the error names day_box_btn.
   */
  @NonNull
  public static FragmentMatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.broadcastView;
      BroadcastView broadcastView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this cast runs only after
      // broadcastView has been found.
      ConstraintLayout cslRoot = (ConstraintLayout) rootView;

      id = R.id.day_box_btn;
      LottieAnimationView dayBoxBtn = ViewBindings.findChildViewById(rootView, id);
      if (dayBoxBtn == null) {
        break missingId;
      }

      id = R.id.day_box_status_tv;
      TextView dayBoxStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (dayBoxStatusTv == null) {
        break missingId;
      }

      id = R.id.flCameraContainer;
      FrameLayout flCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCameraContainer == null) {
        break missingId;
      }

      id = R.id.ivGenderImg;
      ImageView ivGenderImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderImg == null) {
        break missingId;
      }

      id = R.id.ivMatchHistory;
      ImageView ivMatchHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchHistory == null) {
        break missingId;
      }

      id = R.id.llChooseGender;
      LinearLayoutCompat llChooseGender = ViewBindings.findChildViewById(rootView, id);
      if (llChooseGender == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tvGenderName;
      TextView tvGenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderName == null) {
        break missingId;
      }

      id = R.id.tvStartTips;
      TextView tvStartTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTips == null) {
        break missingId;
      }

      return new FragmentMatchBinding((ConstraintLayout) rootView, broadcastView, cslRoot,
          dayBoxBtn, dayBoxStatusTv, flCameraContainer, ivGenderImg, ivMatchHistory,
          llChooseGender, lottieView, tvGenderName, tvStartTips);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
