/*
 * Abstract binding for a help dialog with a header image, a title, a description, a learn-more
 * text, a beacon container and a close button. The constructor stores each view it receives in a
 * public final field.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HelpDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView learnMore;

  @NonNull
  public final FrameLayout beaconContainer;

  /**
   * Outermost FrameLayout of the dialog. The subclass passes slot 0 of its mapped views here, so
   * this field is the layout root.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView closeButton;

  protected HelpDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView headerImage, TextView learnMore, FrameLayout beaconContainer,
      FrameLayout root, TextView title, ImageView closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.headerImage = headerImage;
    this.learnMore = learnMore;
    this.beaconContainer = beaconContainer;
    this.root = root;
    this.title = title;
    this.closeButton = closeButton;
  }
}
