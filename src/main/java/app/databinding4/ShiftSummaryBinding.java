package app.databinding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import ui.binding.AvatarProgressBinding;

public abstract class ShiftSummaryBinding extends ViewDataBinding
{
    /**
     * This is an included binding, not a View. The subclass registers it with setContainedBinding,
     * so its pending bindings count toward this one.
     */
    @NonNull
    public final AvatarProgressBinding avatarWithProgress;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final LinearLayout textFieldGroup;

    /**
     * textView is the name and textView2 is the status. The LinearLayout is last even though it is
     * declared last too.
     */
    protected ShiftSummaryBinding(Object obj, View view, int i2, AvatarProgressBinding avatarProgressBinding, TextView textView, TextView textView2, LinearLayout linearLayout)
    {
        super(obj, view, i2);
        this.avatarWithProgress = avatarProgressBinding;
        this.nameView = textView;
        this.statusView = textView2;
        this.textFieldGroup = linearLayout;
    }
}
