/*
 * Binds the edit profile screen, a LinearLayout whose nickname and introduction inputs, the boy
 * and girl radio buttons with their containers, a hint text and a save text are exposed as final
 * fields. The inflate methods create the layout and pass its root to bind, which resolves all
 * eleven children by id in a fixed order. A complete set yields the binding; the first id that
 * cannot be found stops the search and is reported by name in a NullPointerException. The binding
 * only holds references: it sets no listeners and keeps no state between the radio buttons.
 */
package com.cb.upchatmineui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.upchatmineui.R;

/**
 * 编辑资料界面
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editHint;

  /**
   * A plain EditText, unlike the AppCompatEditText used for the nickname; the layout decides each
   * class and bind must match it.
   */
  @NonNull
  public final EditText etIntroduction;

  @NonNull
  public final AppCompatEditText etNick;

  @NonNull
  public final LinearLayout llBoy;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llGirl;

  /**
   * A CardView despite the ll prefix its neighbours share with real LinearLayouts.
   */
  @NonNull
  public final CardView llIntroduction;

  @NonNull
  public final LinearLayout llNick;

  /**
   * Each radio button sits in its own container, llBoy or llGirl; nothing here groups them, so any
   * rule that only one is checked lives in the code that uses the binding.
   */
  @NonNull
  public final AppCompatRadioButton rbBoy;

  @NonNull
  public final AppCompatRadioButton rbGirl;

  @NonNull
  public final TextView tvSave;

  /**
   * Private; reachable only through bind after every view has been found, so no field can be null.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView editHint,
      @NonNull EditText etIntroduction, @NonNull AppCompatEditText etNick,
      @NonNull LinearLayout llBoy, @NonNull LinearLayout llGender, @NonNull LinearLayout llGirl,
      @NonNull CardView llIntroduction, @NonNull LinearLayout llNick,
      @NonNull AppCompatRadioButton rbBoy, @NonNull AppCompatRadioButton rbGirl,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.editHint = editHint;
    this.etIntroduction = etIntroduction;
    this.etNick = etNick;
    this.llBoy = llBoy;
    this.llGender = llGender;
    this.llGirl = llGirl;
    this.llIntroduction = llIntroduction;
    this.llNick = llNick;
    this.rbBoy = rbBoy;
    this.rbGirl = rbGirl;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form, which never attaches and so never needs a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since this runs whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any lookup below that returns null jumps out of this block with id already set to that
    // lookup, skipping the rest.
    missingId: {
      id = R.id.edit_hint;
      TextView editHint = ViewBindings.findChildViewById(rootView, id);
      if (editHint == null) {
        break missingId;
      }

      id = R.id.et_introduction;
      EditText etIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (etIntroduction == null) {
        break missingId;
      }

      id = R.id.et_nick;
      AppCompatEditText etNick = ViewBindings.findChildViewById(rootView, id);
      if (etNick == null) {
        break missingId;
      }

      id = R.id.ll_boy;
      LinearLayout llBoy = ViewBindings.findChildViewById(rootView, id);
      if (llBoy == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.ll_girl;
      LinearLayout llGirl = ViewBindings.findChildViewById(rootView, id);
      if (llGirl == null) {
        break missingId;
      }

      id = R.id.ll_introduction;
      CardView llIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (llIntroduction == null) {
        break missingId;
      }

      id = R.id.ll_nick;
      LinearLayout llNick = ViewBindings.findChildViewById(rootView, id);
      if (llNick == null) {
        break missingId;
      }

      id = R.id.rb_boy;
      AppCompatRadioButton rbBoy = ViewBindings.findChildViewById(rootView, id);
      if (rbBoy == null) {
        break missingId;
      }

      id = R.id.rb_girl;
      AppCompatRadioButton rbGirl = ViewBindings.findChildViewById(rootView, id);
      if (rbGirl == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, the type getRoot returns.
      return new ActivityEditProfileBinding((LinearLayout) rootView, editHint, etIntroduction, etNick,
          llBoy, llGender, llGirl, llIntroduction, llNick, rbBoy, rbGirl, tvSave);
    }
    // Turns the failed numeric id into its resource name, e.g. naming tv_save when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
