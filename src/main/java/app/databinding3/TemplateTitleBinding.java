/*
 * Declares a header layout with a public title text view and a TemplateViewModel variable. A
 * subclass supplies the view and implements the setter that stores the model and schedules a
 * rebind.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import io.crew.tasks.template.TemplateViewModel;

public abstract class TemplateTitleBinding extends ViewDataBinding {

    @Bindable
    protected TemplateViewModel templateViewModel;
    @NonNull
    public final TextView titleText;

    protected TemplateTitleBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

    /**
     * Implementations mark the model as changed, so its LiveData are re-read on the next pass;
     * null clears the shown text.
     */
    public abstract void setTemplateViewModel(@Nullable TemplateViewModel templateViewModel);
}
