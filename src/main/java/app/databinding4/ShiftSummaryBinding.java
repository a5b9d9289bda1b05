/*
 * Abstract binding for a shift summary row. It exposes a nested AvatarProgressBinding for an
 * included layout, a name TextView, a status TextView and the LinearLayout that groups the text
 * fields.
 */
package app.databinding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import ui.binding.AvatarProgressBinding;

public abstract class ShiftSummaryBinding extends ViewDataBinding
{
    @NonNull
    public final AvatarProgressBinding avatarWithProgress;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final LinearLayout textFieldGroup;

    /**
     * The included layout arrives as its own binding object, not as a view, so the subclass can
     * observe it and run its bindings.
     */
    protected ShiftSummaryBinding(Object bindingComponent, View root, int localFieldCount, AvatarProgressBinding avatarWithProgress, TextView nameView, TextView statusView, LinearLayout textFieldGroup)
    {
        super(bindingComponent, root, localFieldCount);
        this.avatarWithProgress = avatarWithProgress;
        this.nameView = nameView;
        this.statusView = statusView;
        this.textFieldGroup = textFieldGroup;
    }
}
