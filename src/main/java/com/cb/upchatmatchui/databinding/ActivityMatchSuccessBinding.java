/*
 * Binds the match-success layout, R.layout.activity_match_success, to eleven typed child fields:
 * avatar images and their background, the call and hi buttons with their layouts, the close button
 * and several text views. inflate builds the tree and always ends in bind, which resolves every ID
 * in a fixed order and constructs the binding only when none is missing. The root is kept private
 * and exposed through getRoot as a ConstraintLayout.
 */
package com.cb.upchatmatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.upchatmatchui.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityMatchSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarBg;

  @NonNull
  public final LinearLayout callHerBtn;

  @NonNull
  public final ConstraintLayout callLayout;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView hiBtn;

  @NonNull
  public final LinearLayout hiLayout;

  @NonNull
  public final RoundedImageView otherAvatarImg;

  @NonNull
  public final RoundedImageView selfAvatarImg;

  @NonNull
  public final TextView tv1;

  /**
   * Typed as plain View, so callers get only View methods from this field and must cast for
   * anything more specific.
   */
  @NonNull
  public final View tvTitle;

  /**
   * Takes every view already resolved by bind. Argument order follows field order, so adding a
   * view means changing this signature and the call in bind together.
   */
  private ActivityMatchSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarBg, @NonNull LinearLayout callHerBtn,
      @NonNull ConstraintLayout callLayout, @NonNull AppCompatImageView closeBtn,
      @NonNull TextView contentTv, @NonNull ImageView hiBtn, @NonNull LinearLayout hiLayout,
      @NonNull RoundedImageView otherAvatarImg, @NonNull RoundedImageView selfAvatarImg,
      @NonNull TextView tv1, @NonNull View tvTitle) {
    this.rootView = rootView;
    this.avatarBg = avatarBg;
    this.callHerBtn = callHerBtn;
    this.callLayout = callLayout;
    this.closeBtn = closeBtn;
    this.contentTv = contentTv;
    this.hiBtn = hiBtn;
    this.hiLayout = hiLayout;
    this.otherAvatarImg = otherAvatarImg;
    this.selfAvatarImg = selfAvatarImg;
    this.tv1 = tv1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no addView call is made.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout params from it, while false keeps the inflater
    // from attaching; the addView below does that when asked.
    View root = inflater.inflate(R.layout.activity_match_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Worked case: if call_layout is missing, avatar_bg and call_her_btn resolve, id is set to
    // R.id.call_layout, the lookup returns null, and the break jumps past the return to the throw.
    // Later views such as close_btn are never looked up.
    missingId: {
      id = R.id.avatar_bg;
      AppCompatImageView avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.call_her_btn;
      LinearLayout callHerBtn = ViewBindings.findChildViewById(rootView, id);
      if (callHerBtn == null) {
        break missingId;
      }

      id = R.id.call_layout;
      ConstraintLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.hi_btn;
      ImageView hiBtn = ViewBindings.findChildViewById(rootView, id);
      if (hiBtn == null) {
        break missingId;
      }

      id = R.id.hi_layout;
      LinearLayout hiLayout = ViewBindings.findChildViewById(rootView, id);
      if (hiLayout == null) {
        break missingId;
      }

      id = R.id.other_avatar_img;
      RoundedImageView otherAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatarImg == null) {
        break missingId;
      }

      id = R.id.self_avatar_img;
      RoundedImageView selfAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (selfAvatarImg == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // Last lookup; only after it passes do all eleven views reach the constructor.
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes the layout file's top element is one;
      // callLayout is a separate ConstraintLayout child, not the root.
      return new ActivityMatchSuccessBinding((ConstraintLayout) rootView, avatarBg, callHerBtn,
          callLayout, closeBtn, contentTv, hiBtn, hiLayout, otherAvatarImg, selfAvatarImg, tv1,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching a missing-view failure must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
