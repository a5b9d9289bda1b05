/*
 * Holds the progress bar and retry text of an uploading document card. The subclass passes both in
 * after casting slots 1 and 2 of its slot array, and the constructor stores each one once.
 */
package app.databinding5;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for an uploading document card: its progress and refresh.
 */
public abstract class ProgressBorderBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView retry;

    /**
     * The progress bar comes first and the retry view second; the subclass must pass them in this
     * order.
     */
    protected ProgressBorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progress, TextView retry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.retry = retry;
    }
}
