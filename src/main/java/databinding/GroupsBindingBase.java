/*
 * Abstract ViewDataBinding base that adds only a protected constructor forwarding the binding
 * component, root view and local field count.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class GroupsBindingBase extends ViewDataBinding {

    protected GroupsBindingBase(
            @Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
