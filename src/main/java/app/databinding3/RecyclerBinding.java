/*
 * Declares a layout with one RecyclerView and a TemplateViewModel variable. A subclass supplies
 * the view through the constructor and implements the setter for the model.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.crew.tasks.template.TemplateViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {

    @Bindable
    protected TemplateViewModel templateViewModel;
    @NonNull
    public final RecyclerView recyclerView;

    protected RecyclerBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations receive the model that setVariable passes in for the matching id; null is
     * accepted.
     */
    public abstract void setTemplateViewModel(@Nullable TemplateViewModel templateViewModel);
}
