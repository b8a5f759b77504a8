/*
 * Binds the chat card screen, a ConstraintLayout with ten required children: several images, three
 * texts, a LinearLayout used as the send control and two fields typed as plain View. The inflate
 * methods create that layout and pass its root to bind, which searches for each child by id in a
 * fixed order. Only when all ten are found does it build the binding; the first one missing ends
 * the search and its resource name goes into a NullPointerException, so later ids are never
 * checked.
 */
package com.cb.upchatmineui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.upchatmineui.R;

public final class ActivityChatCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for it and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View animView;

  /**
   * Typed as a LinearLayout even though the id names a button, so click listeners go on the layout
   * itself.
   */
  @NonNull
  public final LinearLayout btnSend;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChatCard;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvChatCard;

  @NonNull
  public final TextView tvChatCardNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Also a plain View; the binding only guarantees it exists, not its class.
   */
  @NonNull
  public final View viewBottomBg;

  /**
   * Private; every field is set once here from bind's lookups and never changes afterwards.
   */
  private ActivityChatCardBinding(@NonNull ConstraintLayout rootView, @NonNull View animView,
      @NonNull LinearLayout btnSend, @NonNull ImageView ivBack, @NonNull ImageView ivChatCard,
      @NonNull ImageView ivFlag, @NonNull ImageView ivTop, @NonNull TextView tvChatCard,
      @NonNull TextView tvChatCardNum, @NonNull TextView tvTitle, @NonNull View viewBottomBg) {
    this.rootView = rootView;
    this.animView = animView;
    this.btnSend = btnSend;
    this.ivBack = ivBack;
    this.ivChatCard = ivChatCard;
    this.ivFlag = ivFlag;
    this.ivTop = ivTop;
    this.tvChatCard = tvChatCard;
    this.tvChatCardNum = tvChatCardNum;
    this.tvTitle = tvTitle;
    this.viewBottomBg = viewBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the result the layout root rather than the parent, which
    // is what bind expects to receive.
    View root = inflater.inflate(R.layout.activity_chat_card, parent, false);
    if (attachToParent) {
      // Only called when attachToParent is true, so a null parent together with true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order below, so the first null one decides which id the exception names;
    // e.g. a layout missing both ivFlag and tvTitle reports ivFlag.
    missingId: {
      id = R.id.anim_view;
      View animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.btnSend;
      LinearLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivChatCard;
      ImageView ivChatCard = ViewBindings.findChildViewById(rootView, id);
      if (ivChatCard == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tvChatCard;
      TextView tvChatCard = ViewBindings.findChildViewById(rootView, id);
      if (tvChatCard == null) {
        break missingId;
      }

      id = R.id.tvChatCardNum;
      TextView tvChatCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChatCardNum == null) {
        break missingId;
      }

      // This id is tv_title while its neighbours use camel-case ids; the field is still named
      // tvTitle.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomBg;
      View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, matching getRoot's return
      // type, or it throws a ClassCastException.
      return new ActivityChatCardBinding((ConstraintLayout) rootView, animView, btnSend, ivBack,
          ivChatCard, ivFlag, ivTop, tvChatCard, tvChatCardNum, tvTitle, viewBottomBg);
    }
    // Reached only through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
