/*
 * Abstract binding base whose only view field is a RecyclerView, assigned once after
 * ViewDataBinding receives the component, root and observed-field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProfileFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView itemList;

    protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
    }
}
