/*
 * Wraps the layout_marquee layout, a LinearLayoutCompat root with a single required TextView, in a
 * binding object. The inflate overloads create the tree and call bind, which fails with a
 * NullPointerException naming marqueeDesc if that child is absent.
 */
package com.cb.upchatmatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.upchatmatchui.R;

public final class LayoutMarqueeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView marqueeDesc;

  private LayoutMarqueeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView marqueeDesc) {
    this.rootView = rootView;
    this.marqueeDesc = marqueeDesc;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMarqueeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMarqueeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; the addView below attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_marquee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMarqueeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.marqueeDesc;
      TextView marqueeDesc = ViewBindings.findChildViewById(rootView, id);
      if (marqueeDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new LayoutMarqueeBinding((LinearLayoutCompat) rootView, marqueeDesc);
    }
    // Reached only when marqueeDesc was not found; id still holds its id, which is turned into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
