/*
 * Base binding that exposes the views of a switch layout as final fields, each set once by a
 * subclass. The views are a barrier and a group used as ConstraintLayout helpers, five text views
 * and a SwitchCompat toggle.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchBaseBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView caption;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView value;

  /**
   * Parameter order differs from field order: group comes after subtitle and value before toggle.
   * With five TextView parameters, a misordered call still compiles, so callers must match this
   * signature.
   */
  protected SwitchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView caption, TextView label, TextView note, TextView subtitle,
      Group group, TextView value, SwitchCompat toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.caption = caption;
    this.group = group;
    this.label = label;
    this.note = note;
    this.subtitle = subtitle;
    this.toggle = toggle;
    this.value = value;
  }

}
