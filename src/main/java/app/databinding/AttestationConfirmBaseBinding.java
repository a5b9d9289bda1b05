/*
 * Base binding that holds the single EditText of an attestation confirmation layout; a concrete
 * subclass finds that view and passes it up through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AttestationConfirmBaseBinding extends ViewDataBinding {

    @NonNull
    public final EditText confirmTextInput;

    protected AttestationConfirmBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText confirmTextInput
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmTextInput = confirmTextInput;
    }
}
