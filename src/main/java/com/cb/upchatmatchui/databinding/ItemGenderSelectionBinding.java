/*
 * Binds the item_gender_selection layout, a ConstraintLayout root holding five required child
 * views, to typed final fields. The inflate overloads create the tree and delegate to bind. bind
 * looks up each child by id and throws on the first one absent, so a returned instance has all
 * fields set.
 */
package com.cb.upchatmatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.upchatmatchui.R;

public final class ItemGenderSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAcatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvGender;

  /**
   * Called only from bind, once all five lookups are non-null.
   */
  private ItemGenderSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAcatar, @NonNull ImageView ivVip, @NonNull RelativeLayout rlAvatar,
      @NonNull TextView tvFree, @NonNull TextView tvGender) {
    this.rootView = rootView;
    this.ivAcatar = ivAcatar;
    this.ivVip = ivVip;
    this.rlAvatar = rlAvatar;
    this.tvFree = tvFree;
    this.tvGender = tvGender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGenderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params; addView then
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gender_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenderSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies the missing view; for
    // example, if only tvFree is absent, the message names tvFree's resource.
    missingId: {
      id = R.id.ivAcatar;
      ImageView ivAcatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAcatar == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, but only after
      // all five children were found.
      return new ItemGenderSelectionBinding((ConstraintLayout) rootView, ivAcatar, ivVip, rlAvatar,
          tvFree, tvGender);
    }
    // Converts the saved id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
