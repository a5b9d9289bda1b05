/*
 * Holds the six views of a proof row that a subclass finds in its layout and passes to the
 * constructor; it declares no variables.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the proof row of the task detail screen: reply, instructions, uploader, action and the uploaded image.
 */
public abstract class UploadedFileBinding extends ViewDataBinding {
    @NonNull
    public final TextView userText;

    @NonNull
    public final TextView instructions;

    @NonNull
    public final TextView uploadedBy;

    @NonNull
    public final TextView action;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout imageContainer;

    /**
     * Order matters: userText, instructions, uploadedBy and action are all TextViews, so a
     * subclass that passes them in another order would compile yet put text in the wrong view.
     */
    protected UploadedFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView userText, TextView instructions, TextView uploadedBy, TextView action, ImageView image, FrameLayout imageContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userText = userText;
        this.instructions = instructions;
        this.uploadedBy = uploadedBy;
        this.action = action;
        this.image = image;
        this.imageContainer = imageContainer;
    }
}
