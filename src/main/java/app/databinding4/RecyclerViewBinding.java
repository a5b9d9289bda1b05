/*
 * Abstract data-binding base for a layout whose one exposed view is a RecyclerView, which
 * subclasses pass in through the constructor and which is stored in a final public field.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    protected RecyclerViewBinding(Object bindingComponent, View root, int fieldId,
                                  RecyclerView recyclerView) {
        super(bindingComponent, root, fieldId);
        this.recyclerView = recyclerView;
    }
}
