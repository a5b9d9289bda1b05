/*
 * Holds a typed reference to one FragmentContainerView, which a subclass supplies through the
 * constructor, so callers can host fragments in it without a lookup by id.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding extends ViewDataBinding {

    public final @NonNull FragmentContainerView fragmentContainer;

    protected FragmentContainerBinding(Object bindingComponent, View root, int localFieldCount, FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }
}
