/*
 * A view binding that looks up the login screen's four views under a given root and keeps them in
 * final fields. bind tries each id in turn inside a labelled block; the first missing view breaks
 * out, and the id left in the local variable names it in the thrown error. The binding is built
 * only when all four views are found.
 */
package com.cb.upchatloginui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.upchatloginui.R;

/**
 * Binding for activity_login: the logo, the visitor and password login entries and the terms
 * notice.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final TextView ivVisitorLogin;

  @NonNull
  public final TextView tvPasswordLogin;

  @NonNull
  public final TextView tvPolicy;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoginLogo,
      @NonNull TextView ivVisitorLogin, @NonNull TextView tvPasswordLogin,
      @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.ivLoginLogo = ivLoginLogo;
    this.ivVisitorLogin = ivVisitorLogin;
    this.tvPasswordLogin = tvPasswordLogin;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it is the missing one.
    missingId: {
      id = R.id.ivLoginLogo;
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.ivVisitorLogin;
      TextView ivVisitorLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitorLogin == null) {
        break missingId;
      }

      id = R.id.tvPasswordLogin;
      TextView tvPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLogin == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, ivLoginLogo, ivVisitorLogin,
          tvPasswordLogin, tvPolicy);
    }
    // getResourceName gives the full name, such as package:id/tvPolicy when tvPolicy is the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
