/*
 * Holds the progress bar of an uploading row. The subclass finds the bar, casts it from its slot
 * array and passes it in, and the constructor stores it once.
 */
package app.databinding5;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View reference for an uploading document row: its progress.
 */
public abstract class FileProgressBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progress;

    protected FileProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
    }
}
