package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the task assign screen: assign to someone, or assign to no one.
 */
public abstract class AssignOptionsBinding extends ViewDataBinding {
    @NonNull
    public final TextView assignClickArea;

    @NonNull
    public final TextView noAssignClickArea;

    protected AssignOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView assignClickArea, TextView noAssignClickArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assignClickArea = assignClickArea;
        this.noAssignClickArea = noAssignClickArea;
    }
}
