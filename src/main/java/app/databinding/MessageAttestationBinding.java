/*
 * Exposes a message's attestation views, a confirmed layout and a pending layout with their texts,
 * and attaches that binding to an inflated view. bind(View) adds the default component, and the
 * overload resolves the binding by the message_attestation layout id and casts it.
 * ProfileCardBinding2 holds an instance of this binding as an included layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class MessageAttestationBinding extends ViewDataBinding {
  /** Shown once the reader has confirmed the message. */
  @NonNull
  public final LinearLayout attestationConfirmedLayout;

  @NonNull
  public final TextView confirmationText;

  /** Shown while the confirmation is still asked for. */
  @NonNull
  public final LinearLayout attestationConfirmPendingLayout;

  @NonNull
  public final TextView bodyText;

  /** The confirm button of the pending layout. */
  @NonNull
  public final TextView headerText;

  /**
   * The fields are final and set once here from views a subclass has already mapped;
   * _localFieldCount goes to the base class to size its table of observed fields.
   */
  protected MessageAttestationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout attestationConfirmedLayout, TextView confirmationText,
      LinearLayout attestationConfirmPendingLayout, TextView bodyText, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attestationConfirmedLayout = attestationConfirmedLayout;
    this.confirmationText = confirmationText;
    this.attestationConfirmPendingLayout = attestationConfirmPendingLayout;
    this.bodyText = bodyText;
    this.headerText = headerText;
  }

  public static MessageAttestationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAttestationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MessageAttestationBinding)bind(component, view, R.layout.message_attestation);
  }
}
