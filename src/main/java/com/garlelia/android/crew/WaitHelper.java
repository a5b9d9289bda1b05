/*
 * Shows and dismisses one indeterminate, cancellable progress dialog on the application's current
 * activity, with an optional callback that runs when the user cancels it. showDialog builds the
 * dialog and wires a cancel listener and a key listener, and both lead into dismiss. dismiss drops
 * the reference so that a later show can create a fresh dialog. The progressDialog field is the
 * shared state: a show while a dialog is showing does nothing. Failures to show or dismiss are
 * logged, not thrown.
 */
package com.garlelia.android.crew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import logging.Logger;
import logging.LoggerProvider;

public class WaitHelper {
    // Interface for what callers do when the dialog is cancelled.
    public interface WaitCallback {
        void onCancel();
    }

    @NonNull
    private static final Logger logger = LoggerProvider.LOGGER.get();

    @NonNull
    private final Application application;

    @Nullable
    private Dialog progressDialog;

    public WaitHelper() {
        this(Application.getInstance());
    }

    WaitHelper(@NonNull Application application) {
        this.application = application;
    }

    /**
     * Returns true only when a dialog is showing and a callback exists. It dismisses first and
     * calls onCancel after, so the callback sees the field already cleared.
     */
    private boolean dismissAndNotify(@Nullable WaitCallback waitCallback) {
        final boolean showing = progressDialog != null && progressDialog.isShowing();

        // Nothing to handle unless the dialog is showing.
        if (!showing) {
            return false;
        }

        // Without a callback the event is not consumed here.
        if (waitCallback == null) {
            return false;
        }

        dismiss();

        waitCallback.onCancel();

        return true;
    }

    private void showDialog(@Nullable WaitCallback waitCallback) {
        // Is it already showing?
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        try {
            final AppCompatActivity activity = application.getCurrentActivity();

            // Can't show if we don't have an Activity.
            if (activity == null) {
                return;
            }

            // The two true arguments make the dialog indeterminate and cancellable, and the title
            // and message are null.
            progressDialog = ProgressDialog.show(activity, null, null, true, true);
            final Window window = progressDialog.getWindow();

            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Replaces the default content with the custom layout after the dialog has been shown.
            progressDialog.setContentView(R.layout.progress);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // The dialog is already dismissed here, so notify directly.
                    if (progressDialog == dialogInterface) {
                        // The field is cleared only when the cancelled dialog is the one still
                        // held, so a stale dialog's cancel leaves a newer one alone. The callback
                        // runs either way.
                        dismiss();
                    }

                    if (waitCallback != null) {
                        waitCallback.onCancel();
                    }
                }
            });
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Enter passes through to default handling. With a callback, the first event
                    // of any other key, such as back's key-down, dismisses the dialog and runs
                    // onCancel. Without one, back falls through to the dialog's own cancel path.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        return false;
                    }

                    return dismissAndNotify(waitCallback);
                }
            });
        } catch (Exception e) {
            // The exception is swallowed, and the field may then hold a dialog that never showed.
            // The next show replaces it, and the next dismiss forgets it.
            logger.warning("Unable to wait", "WaitHelper", e, true);
        }
    }

    public void dismiss() {
        if (progressDialog == null) {
            return;
        }

        // A held dialog that is no longer showing is only forgotten, and dismiss is not called on
        // it.
        if (!progressDialog.isShowing()) {
            progressDialog = null;

            return;
        }

        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            logger.warning("Unable to cancel", "WaitHelper", e, true);
        }

        // Cleared even when dismiss threw, so the next show always builds a new dialog.
        progressDialog = null;
    }

    public void showWithCallback(@Nullable WaitCallback waitCallback) {
        showDialog(waitCallback);
    }

    public void show() {
        showDialog(null);
    }
}
