/*
 * Abstract binding base that exposes a RecyclerView and a text view as final public fields. They
 * are set once in the constructor, after ViewDataBinding receives the component, root and
 * observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EmptyListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    protected EmptyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView itemList, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.emptyText = emptyText;
    }
}
