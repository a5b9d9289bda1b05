/*
 * Abstract binding for a layout with an action button, a cancel button, a recycler list and a
 * nested HeaderBinding2. Each field is assigned once in the constructor and never reassigned.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final HeaderBinding2 headerPanel;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;

    /**
     * Subclasses pass the views in this exact parameter order; the two buttons share a type.
     */
    protected ButtonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button actionButton, HeaderBinding2 headerPanel,
        android.widget.Button cancelButton, androidx.recyclerview.widget.RecyclerView itemList) {
            super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.headerPanel = headerPanel;
        this.cancelButton = cancelButton;
        this.itemList = itemList;
    }

}
