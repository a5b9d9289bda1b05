/*
 * Abstract binding base that exposes an action button and a RecyclerView as final public fields.
 * DeliveryExceptionBinding fills them from its mapped views, and the constructor passes the
 * remaining arguments up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final RecyclerView itemList;

    protected ButtonRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button actionButton, RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.itemList = itemList;
    }
}
