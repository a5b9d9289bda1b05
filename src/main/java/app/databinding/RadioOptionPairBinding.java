/*
 * Abstract binding base exposing two RadioOptionView fields, set once in the constructor after
 * ViewDataBinding receives the component, root and observed-field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.profile.RadioOptionView;

public abstract class RadioOptionPairBinding extends ViewDataBinding {

    @NonNull
    public final RadioOptionView firstOption;

    @NonNull
    public final RadioOptionView secondOption;

    protected RadioOptionPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RadioOptionView firstOption, RadioOptionView secondOption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }
}
