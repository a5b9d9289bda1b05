/*
 * Holds typed references to the proof upload screen's views: an upload text, an image preview, a
 * remove text and a submit button. A subclass passes the found views to the constructor, which
 * stores them in final fields for callers to use directly.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the proof upload screen: pick an image, its preview, remove it, and submit.
 */
public abstract class AbstractProofUploadBinding extends ViewDataBinding {
    @NonNull
    public final TextView uploadImage;

    @NonNull
    public final ImageView imagePreview;

    @NonNull
    public final TextView imageRemove;

    @NonNull
    public final Button submitButton;

    protected AbstractProofUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView uploadImage, ImageView imagePreview, TextView imageRemove, Button submitButton) {
        // Passes the observable count to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.uploadImage = uploadImage;
        this.imagePreview = imagePreview;
        this.imageRemove = imageRemove;
        this.submitButton = submitButton;
    }
}
