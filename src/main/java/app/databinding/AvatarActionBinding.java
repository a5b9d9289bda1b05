/*
 * Holds typed references to the ten views of an avatar row with two buttons, and declares two
 * bindable variables, a VoipCallViewState item and a click listener, whose setters a concrete
 * subclass must supply. The base ViewDataBinding keeps the root view and the count of observed
 * fields; this class only stores the view references it is handed, once, in its constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.voip.VoipCallViewState;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class AvatarActionBinding extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  /**
   * May be null, since setItem accepts a null state.
   */
  @Bindable
  protected VoipCallViewState item;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Each view arrives already resolved and is assigned to its final field exactly once; the Button
   * and TextView parameters share types, so swapped arguments would still compile.
   */
  protected AvatarActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, LinearLayout container, Space spacer, AvatarImageView avatar,
      Button secondaryButton, FrameLayout overlay, TextView nameText, TextView roleText,
      TextView statusText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.container = container;
    this.spacer = spacer;
    this.avatar = avatar;
    this.secondaryButton = secondaryButton;
    this.overlay = overlay;
    this.nameText = nameText;
    this.roleText = roleText;
    this.statusText = statusText;
    this.footerText = footerText;
  }

  public abstract void setItem(@Nullable VoipCallViewState item);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
