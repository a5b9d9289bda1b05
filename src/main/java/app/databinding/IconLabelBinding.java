package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
    @NonNull
    public final View accent;

    @NonNull
    public final TextView label;

    /**
     * Positional: the plain View is accent and the TextView is label; both must be non-null.
     */
    protected IconLabelBinding(Object bindingComponent, View root, int localFieldCount, View accent, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.accent = accent;
        this.label = label;
    }
}
