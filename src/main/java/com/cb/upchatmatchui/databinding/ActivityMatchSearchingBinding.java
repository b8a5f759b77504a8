/*
 * Binds the match-searching layout to typed fields for six child views: two image views, the
 * rounded avatar, a Lottie animation, a marquee view and a text view. The inflate overloads create
 * the tree from R.layout.activity_match_searching and pass it to bind. bind checks each ID in
 * declaration order and either returns a full binding or throws, naming the first absent view.
 */
package com.cb.upchatmatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.upchatmatchui.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ui.view.marquee.MarqueeView;

public final class ActivityMatchSearchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final RoundedImageView ivUserAcatar;

  @NonNull
  public final LottieAnimationView lottieMatching;

  @NonNull
  public final MarqueeView tvBottomText;

  @NonNull
  public final TextView tvMatchingAnim;

  private ActivityMatchSearchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivHangUp,
      @NonNull RoundedImageView ivUserAcatar, @NonNull LottieAnimationView lottieMatching,
      @NonNull MarqueeView tvBottomText, @NonNull TextView tvMatchingAnim) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHangUp = ivHangUp;
    this.ivUserAcatar = ivUserAcatar;
    this.lottieMatching = lottieMatching;
    this.tvBottomText = tvBottomText;
    this.tvMatchingAnim = tvMatchingAnim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an activity's content view: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate, so the root is added with addView only after
    // inflation, and a null parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_match_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchSearchingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so when a lookup returns null the break leaves id
    // pointing at that view. For example, if lottieMatching is absent, the three views found
    // before it are dropped and the message names lottieMatching.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHangUp;
      ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.ivUserAcatar;
      RoundedImageView ivUserAcatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAcatar == null) {
        break missingId;
      }

      id = R.id.lottieMatching;
      LottieAnimationView lottieMatching = ViewBindings.findChildViewById(rootView, id);
      if (lottieMatching == null) {
        break missingId;
      }

      id = R.id.tvBottomText;
      MarqueeView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tvMatchingAnim;
      TextView tvMatchingAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchingAnim == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new ActivityMatchSearchingBinding((ConstraintLayout) rootView, ivClose, ivHangUp,
          ivUserAcatar, lottieMatching, tvBottomText, tvMatchingAnim);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
