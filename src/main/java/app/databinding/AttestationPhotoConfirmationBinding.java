/*
 * Declares the seven views of the attestation_photo_confirmation layout and provides static ways
 * to get a binding for it, by inflating the layout or by wrapping a root already inflated. Every
 * path reaches inflateInternal or bind with R.layout.attestation_photo_confirmation, and the
 * library returns the layout's concrete subclass, cast to this type. Overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for attestation_photo_confirmation: the photo to confirm, its header and text, and the close, replace and send actions.
 */
public abstract class AttestationPhotoConfirmationBinding extends ViewDataBinding {
    @NonNull
    public final TextView closeButton;
    /**
     * Typed as a plain View, so any view class in the layout fits here.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView replacePhotoButton;
    @NonNull
    public final TextView sendButton;

    /**
     * Five of the seven arguments are TextView, so the order of the subclass's call is all that
     * puts each view in the right field; a swap still compiles.
     */
    protected AttestationPhotoConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView closeButton
        , View divider
        , ImageView photoImage
        , TextView contentText
        , TextView headerText
        , TextView replacePhotoButton
        , TextView sendButton
        ) {
        // Runs before any field is assigned, as Java requires super first.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.divider = divider;
        this.photoImage = photoImage;
        this.contentText = contentText;
        this.headerText = headerText;
        this.replacePhotoButton = replacePhotoButton;
        this.sendButton = sendButton;
    }

    @NonNull
    public static AttestationPhotoConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true the view is added to root; if false, root only supplies the
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AttestationPhotoConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflating through the data-binding library yields the binding object rather than a bare
        // view.
        return ViewDataBinding.<AttestationPhotoConfirmationBinding>inflateInternal(inflater, R.layout.attestation_photo_confirmation, root, attachToRoot, component);
    }

    @NonNull
    public static AttestationPhotoConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so layout_ attributes on the layout's root stay unapplied until the
        // view gets a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AttestationPhotoConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Matches the three-argument form called with a null parent and attachToRoot false.
        return ViewDataBinding.<AttestationPhotoConfirmationBinding>inflateInternal(inflater, R.layout.attestation_photo_confirmation, null, false, component);
    }

    public static AttestationPhotoConfirmationBinding bind(@NonNull View view) {
        // Relies on the default component of DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AttestationPhotoConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of attestation_photo_confirmation for the cast to this type to hold.
        return (AttestationPhotoConfirmationBinding)bind(component, view, R.layout.attestation_photo_confirmation);
    }
}
