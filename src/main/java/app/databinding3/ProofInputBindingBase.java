/*
 * Declares the views of a proof input layout (a TextInputEditText with a label and a hint
 * TextView) and a bindable ProofViewModel property named proof. Concrete bindings supply the views
 * through the constructor in the order proofInput, labelText, hintText, and implement setProof.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import io.crew.tasks.proof.ProofViewModel;

public abstract class ProofInputBindingBase extends ViewDataBinding {
  protected ProofInputBindingBase(Object bindingComponent, View root, int localFieldCount
      , TextInputEditText proofInput, TextView labelText, TextView hintText) {
    super(bindingComponent, root, localFieldCount);
    this.proofInput = proofInput;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @Bindable
  protected ProofViewModel mProof;

  @NonNull
  public final TextInputEditText proofInput;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  public abstract void setProof(@Nullable ProofViewModel proof);
}
