/*
 * Abstract binding for the reason card layout, holding six views that the protected constructor
 * assigns once: the card and rays images, the entry image with its RelativeLayout, the entry text
 * and the EditText form. No inflate method is declared here. Instances come from the concrete
 * subclass's constructor, which finds the views and passes them in.
 */
package app.goldstar.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GoldStarReasonCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView card;

  @NonNull
  public final ImageView rays;

  @NonNull
  public final ImageView entryImage;

  @NonNull
  public final RelativeLayout entryImageLayout;

  @NonNull
  public final TextView entryText;

  @NonNull
  public final EditText form;

  protected GoldStarReasonCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView card, ImageView rays, ImageView entryImage, RelativeLayout entryImageLayout,
      TextView entryText, EditText form) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.rays = rays;
    this.entryImage = entryImage;
    this.entryImageLayout = entryImageLayout;
    this.entryText = entryText;
    this.form = form;
  }
}
