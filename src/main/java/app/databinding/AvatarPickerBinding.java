/*
 * Abstract data binding that exposes an avatar picker, a preview image, an overlay image and a
 * progress bar as final fields, each assigned once from the constructor arguments a concrete
 * subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerView;

public abstract class AvatarPickerBinding extends ViewDataBinding  {

    @NonNull
    public final AvatarPickerView avatarPicker;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ImageView overlayImage;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Arguments map to fields by position, so a subclass must pass them in the declared order.
     */
    protected AvatarPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarPickerView avatarPicker, ImageView previewImage, ImageView overlayImage,
        ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);

        this.avatarPicker = avatarPicker;
        this.previewImage = previewImage;
        this.overlayImage = overlayImage;
        this.progressBar = progressBar;
  }

}
