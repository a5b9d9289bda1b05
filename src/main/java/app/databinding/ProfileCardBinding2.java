/*
 * Gives typed access to the many views of a profile card layout. These include an included
 * MessageAttestationBinding, whose own views are reached through that field rather than directly.
 * A subclass maps the inflated layout and passes every view to the protected constructor, which
 * stores each in a final field. The references never change afterwards, and no bind method is
 * declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class ProfileCardBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * This field holds a whole binding for an included layout, not a view; its views, such as the
   * attestation layouts, are reached through it.
   */
  @NonNull
  public final MessageAttestationBinding attestationInclude;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Typed only as View, so only generic view operations are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView roleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * The arguments come in the same order as the fields are declared and are stored one to one, so
   * a subclass must pass each view in that exact position. Two swapped views of the same type
   * would still compile but bind the wrong views.
   */
  protected ProfileCardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleText, ImageView iconImage, LinearLayout headerLayout,
      FrameLayout frameLayout, MessageAttestationBinding attestationInclude, TextView subtitleText,
      LinearLayout contentLayout, FrameLayout badgeFrame, LinearLayout footerLayout,
      RelativeLayout cardLayout, ImageView statusIcon, AppCompatTextView nameText,
      LinearLayout infoLayout, View divider, AppCompatTextView roleText, TextView dateText,
      AvatarImageView avatarImage, TextView countText, TextView footnoteText,
      LinearLayout actionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.headerLayout = headerLayout;
    this.frameLayout = frameLayout;
    this.attestationInclude = attestationInclude;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.badgeFrame = badgeFrame;
    this.footerLayout = footerLayout;
    this.cardLayout = cardLayout;
    this.statusIcon = statusIcon;
    this.nameText = nameText;
    this.infoLayout = infoLayout;
    this.divider = divider;
    this.roleText = roleText;
    this.dateText = dateText;
    this.avatarImage = avatarImage;
    this.countText = countText;
    this.footnoteText = footnoteText;
    this.actionLayout = actionLayout;
  }
}
