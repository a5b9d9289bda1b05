package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Views of the message attestation layout. This type is also nested as an include inside
 * ProfileCardBinding2.
 */
public abstract class MessageAttestationBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView countText;

  /**
   * The three TextView and two LinearLayout parameters share types, so their order decides which
   * field gets which view.
   */
  protected MessageAttestationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, LinearLayout leftLayout, LinearLayout rightLayout,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.countText = countText;
  }

  /**
   * Uses the default DataBindingComponent. The view must come from message_attestation.
   */
  public static MessageAttestationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAttestationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from message_attestation.
    return (MessageAttestationBinding)bind(component, view, R.layout.message_attestation);
  }
}
