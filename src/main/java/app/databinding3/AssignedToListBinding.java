/*
 * Abstract data-binding base for a layout with a title TextView above a RecyclerView. It exposes
 * both views as final fields and keeps the bound view model in mItem, which only an implementation
 * of setItem fills.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AssignedToListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    /**
     * Holds the bound view model; it stays null until setItem runs and may be set back to null.
     */
    @Bindable
    protected io.crew.tasks.assignedto.AssignedToViewModel mItem;

    /**
     * Stores the two views exactly as the subclass passes them; the view arguments come after the
     * local field count.
     */
    protected AssignedToListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView title, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.recyclerView = recyclerView;
    }

    public abstract void setItem(
            @Nullable io.crew.tasks.assignedto.AssignedToViewModel item);
}
