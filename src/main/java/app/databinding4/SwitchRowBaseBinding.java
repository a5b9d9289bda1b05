package app.databinding4;

import com.garlelia.android.crew.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for a switch row. The four views are final and set once in the constructor. In
 * SwitchRowBinding, switchControl is the view mapped from R.id.cl_switch.
 */
public abstract class SwitchRowBaseBinding extends ViewDataBinding {

    @NonNull
    public final SwitchCompat switchControl;

    @NonNull
    public final TextView crossLocationHeader;

    @NonNull
    public final TextView textExplanation;

    @NonNull
    public final View topDivider;

    protected SwitchRowBaseBinding(Object bindingComponent, View root, int localFieldCount
        , SwitchCompat switchControl
        , TextView crossLocationHeader
        , TextView textExplanation
        , View topDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.switchControl = switchControl;
        this.crossLocationHeader = crossLocationHeader;
        this.textExplanation = textExplanation;
        this.topDivider = topDivider;
    }

}
