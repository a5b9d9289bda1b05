/*
 * Holds the views of a media preview layout for a subclass to fill: several TextViews, a
 * CircularTextureView, an avatar image, three LinearLayouts, a SeekBar, a divider View and a
 * nested attestation binding. All are final and are set once in the constructor after the base
 * binding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MediaPreviewBinding extends ViewDataBinding {
    @NonNull
  public final TextView title;
    @NonNull
  public final com.garlelia.android.crew.ui.common.CircularTextureView textureView;
    @NonNull
  public final io.crew.extendedui.avatar.AvatarImageView avatarView;
    @NonNull
  public final LinearLayout leftContainer;
    @NonNull
  public final LinearLayout centerContainer;
    @NonNull
  public final LinearLayout rightContainer;
    @NonNull
  public final TextView durationText;
    @NonNull
  public final TextView positionText;
    /**
     * A nested binding object for an included layout, not a View; its views are reached through
     * its own fields.
     */
    @NonNull
  public final app.databinding.MessageAttestationBinding messageAttestation;
    @NonNull
  public final TextView startText;
    @NonNull
  public final TextView endText;
    @NonNull
  public final SeekBar seekBar;
    @NonNull
  public final View divider;

  /**
   * The parameter order must match the subclass's call. The texture view and avatar come right
   * after title, and the nested binding sits between positionText and startText.
   */
  protected MediaPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title, com.garlelia.android.crew.ui.common.CircularTextureView textureView,
      io.crew.extendedui.avatar.AvatarImageView avatarView, LinearLayout leftContainer,
      LinearLayout centerContainer, LinearLayout rightContainer, TextView durationText,
      TextView positionText, app.databinding.MessageAttestationBinding messageAttestation,
      TextView startText, TextView endText, SeekBar seekBar, View divider) {
    super(_bindingComponent, _root, _localFieldCount);

    this.title = title;
    this.textureView = textureView;
    this.avatarView = avatarView;
    this.leftContainer = leftContainer;
    this.centerContainer = centerContainer;
    this.rightContainer = rightContainer;
    this.durationText = durationText;
    this.positionText = positionText;
    this.messageAttestation = messageAttestation;
    this.startText = startText;
    this.endText = endText;
    this.seekBar = seekBar;
    this.divider = divider;

  }

}
