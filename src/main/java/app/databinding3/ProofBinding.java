/*
 * Declares the views of a proof row: a title, two check boxes, a description and an action text.
 * It also declares the ProofViewModel they are bound to. Subclasses fill the view fields through
 * the constructor and implement setProofViewModel to store the model and schedule a rebind.
 */
package app.databinding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import io.crew.tasks.proof.ProofViewModel;

public abstract class ProofBinding extends ViewDataBinding {

    @Bindable
    protected ProofViewModel proofViewModel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CheckBox requiredCheckBox;
    @NonNull
    public final CheckBox completedCheckBox;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView actionText;

    protected ProofBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, CheckBox requiredCheckBox, CheckBox completedCheckBox, TextView descriptionText, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.requiredCheckBox = requiredCheckBox;
        this.completedCheckBox = completedCheckBox;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
    }

    /**
     * Implementations store the model and mark it changed, so the next pass re-reads its LiveData;
     * null is allowed and clears the shown values.
     */
    public abstract void setProofViewModel(@Nullable ProofViewModel proofViewModel);
}
