/*
 * Finds the activity behind a context and shows the dialog there, tagged with its class's simple
 * name.
 */
package com.cb.base.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's dialogs: shown with their arguments over the screen that the given context belongs to;
 * a context that is no screen shows nothing.
 */
public abstract class BaseNewDialog extends DialogFragment {

    public void showDialog(@Nullable Context context, @Nullable Bundle bundle) {
        // Unwraps wrappers, such as a themed context, until it reaches the activity. A null,
        // application or other context with no activity behind it ends the loop, and nothing is
        // shown.
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof FragmentActivity) {
            setArguments(bundle);
            show(((FragmentActivity) context).getSupportFragmentManager(), getClass().getSimpleName());
        }
    }
}
