/*
 * Abstract binding base that holds two text views as final public fields. NotesBinding supplies
 * them from its mapped views, and the constructor forwards the component, root and observed-field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AvailabilityNotesEntryBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    protected AvailabilityNotesEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
