/*
 * Declares the typed view references and two bindable inputs for the actionable coworker row
 * layout: a coworker view state and one click listener. A concrete subclass implements the setters
 * and turns them into view updates. The static bind methods attach such a binding to a view
 * already inflated from that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

import app.coworkers.ActionableCoworkerViewState;
import io.crew.extendedui.avatar.AvatarImageView;

public abstract class ActionableCoworkerBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView roleText;

  @Bindable
  protected ActionableCoworkerViewState item;

  /**
   * One listener is shared by the avatar, container and both buttons, so the listener itself must
   * tell the clicked views apart.
   */
  @Bindable
  protected View.OnClickListener clickHandler;

  protected ActionableCoworkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatar, ConstraintLayout container, View divider, Button primaryButton,
      Button secondaryButton, TextView nameText, TextView roleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.container = container;
    this.divider = divider;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.nameText = nameText;
    this.roleText = roleText;
  }

  public abstract void setItem(@Nullable ActionableCoworkerViewState item);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  /**
   * This is the usual entry point; it passes the library's default binding component to the
   * overload below, which does the work.
   */
  public static ActionableCoworkerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind, which creates the binding for this fixed layout id.
   */
  @Deprecated
  public static ActionableCoworkerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActionableCoworkerBinding)bind(component, view, R.layout.actionable_coworker);
  }
}
