package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the core row of the task detail screen: title, due date, proof status, description and completion text.
 */
public abstract class AbstractProofDetailsBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView dueDate;

    @NonNull
    public final TextView proofStatus;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView completed;

    protected AbstractProofDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, TextView dueDate, TextView proofStatus, TextView description, TextView completed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.dueDate = dueDate;
        this.proofStatus = proofStatus;
        this.description = description;
        this.completed = completed;
    }
}
