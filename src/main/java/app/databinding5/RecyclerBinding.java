/*
 * Holds the RecyclerView of the file listing and the move button. The subclass casts both from its
 * slot array and passes them in, the list first and the button second, and the constructor stores
 * them once.
 */
package app.databinding5;

import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the file browser: the listing and the move-here button.
 */
public abstract class RecyclerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button moveButton;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, Button moveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.moveButton = moveButton;
    }
}
