/*
 * Gives typed access to the ten required child views of the item_match_history layout, whose root
 * is a ConstraintLayout. Either inflate overload builds the tree and calls bind; bind resolves
 * each child by id in a fixed order, and the private constructor stores the results. A missing
 * child stops binding with a NullPointerException naming that child's resource, so no field of a
 * returned instance is null.
 */
package com.cb.upchatmatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.upchatmatchui.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemMatchHistoryBinding implements ViewBinding {
  /**
   * Top-level view, returned by getRoot(); it is never looked up itself, since the child searches
   * start below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final RoundedImageView ivOnlineStatusRound;

  @NonNull
  public final ImageView ivVideoCall;

  @NonNull
  public final LinearLayoutCompat llCountry;

  @NonNull
  public final ImageView shadowView;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, with every lookup already checked as non-null.
   */
  private ItemMatchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull RoundedImageView ivAvatar,
      @NonNull ImageView ivCountry, @NonNull ImageView ivLevel,
      @NonNull RoundedImageView ivOnlineStatusRound, @NonNull ImageView ivVideoCall,
      @NonNull LinearLayoutCompat llCountry, @NonNull ImageView shadowView,
      @NonNull TextView tvCountryName, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.ivAvatar = ivAvatar;
    this.ivCountry = ivCountry;
    this.ivLevel = ivLevel;
    this.ivOnlineStatusRound = ivOnlineStatusRound;
    this.ivVideoCall = ivVideoCall;
    this.llCountry = llCountry;
    this.shadowView = shadowView;
    this.tvCountryName = tvCountryName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is inflated without container layout params and stays detached.
   */
  @NonNull
  public static ItemMatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root by hand; with attachToParent true, a
   * null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ItemMatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_match_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is declared outside the labelled block so the
    // failure path can still report it.
    int id;
    // The ten lookups run top to bottom and the first null breaks out, so when both ivLevel and
    // tvName are absent, only iv_level is reported.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_online_status_round;
      RoundedImageView ivOnlineStatusRound = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineStatusRound == null) {
        break missingId;
      }

      id = R.id.iv_video_call;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.llCountry;
      LinearLayoutCompat llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      ImageView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout but has all ten
      // children fails with ClassCastException.
      return new ItemMatchHistoryBinding((ConstraintLayout) rootView, imageView2, ivAvatar,
          ivCountry, ivLevel, ivOnlineStatusRound, ivVideoCall, llCountry, shadowView,
          tvCountryName, tvName);
    }
    // Runs only after a break; the resource name in the message identifies the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
