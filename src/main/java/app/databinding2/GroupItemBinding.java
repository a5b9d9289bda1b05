/*
 * Typed holder for three TextViews (count, groupImage and name), each set once by a subclass
 * through the protected constructor and never reassigned.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GroupItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView groupImage;

    @NonNull
    public final TextView name;

    /**
     * The subclass supplies these from slots 3, 1 and 2, so parameter order differs from slot
     * order.
     */
    protected GroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView count, TextView groupImage, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.groupImage = groupImage;
        this.name = name;
    }
}
