/*
 * Abstract data-binding class for activity_file_preview that exposes the layout's ten views as
 * final, non-null fields. The static inflate and bind factories pass
 * R.layout.activity_file_preview to ViewDataBinding, which creates the concrete
 * ActivityFilePreviewBindingImpl and returns it as this type. The overloads without a component
 * argument use DataBindingUtil's default component. The constructor only stores the views it is
 * given.
 */
package com.garlelia.android.crew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for activity_file_preview: a file's preview as an image, a PDF page with page buttons, a video, or its name and type.
 */
public abstract class ActivityFilePreviewBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once, by the constructor, from the views the subclass looks up
     * by id.
     */
    @NonNull
    public final ImageView filePreviewImageView;
    @NonNull
    public final TextView filePreviewMimeTypeTextView;
    @NonNull
    public final TextView filePreviewNameTextView;
    @NonNull
    public final ImageView filePreviewPdfView;
    @NonNull
    public final LinearLayout filePreviewTextView;
    @NonNull
    public final EasyVideoPlayer filePreviewVideoView;
    @NonNull
    public final Button next;
    @NonNull
    public final LinearLayout pdfNavButtons;
    @NonNull
    public final TextView pdfPageCount;
    @NonNull
    public final Button previous;

    /**
     * The subclass supplies _localFieldCount, the number of observable fields the binding tracks;
     * ActivityFilePreviewBindingImpl passes 0. The ten views arrive in the same order as the
     * fields.
     */
    protected ActivityFilePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView filePreviewImageView
        , TextView filePreviewMimeTypeTextView
        , TextView filePreviewNameTextView
        , ImageView filePreviewPdfView
        , LinearLayout filePreviewTextView
        , EasyVideoPlayer filePreviewVideoView
        , Button next
        , LinearLayout pdfNavButtons
        , TextView pdfPageCount
        , Button previous
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filePreviewImageView = filePreviewImageView;
        this.filePreviewMimeTypeTextView = filePreviewMimeTypeTextView;
        this.filePreviewNameTextView = filePreviewNameTextView;
        this.filePreviewPdfView = filePreviewPdfView;
        this.filePreviewTextView = filePreviewTextView;
        this.filePreviewVideoView = filePreviewVideoView;
        this.next = next;
        this.pdfNavButtons = pdfNavButtons;
        this.pdfPageCount = pdfPageCount;
        this.previous = previous;
    }

    /**
     * Inflates into the given parent. With attachToRoot false, root is only used to build the
     * inflated view's layout params.
     */
    @NonNull
    public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds the binding registered for its id; the
        // generic type parameter types the result as this class.
        return ViewDataBinding.<ActivityFilePreviewBinding>inflateInternal(inflater, R.layout.activity_file_preview, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not generated from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null root and false attachToRoot leave the inflated view detached; the caller must
        // add binding.getRoot() to a parent itself.
        return ViewDataBinding.<ActivityFilePreviewBinding>inflateInternal(inflater, R.layout.activity_file_preview, null, false, component);
    }

    public static ActivityFilePreviewBinding bind(@NonNull View view) {
        // Wraps an already-inflated view instead of inflating a new one, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFilePreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of activity_file_preview for the cast to this type to hold.
        return (ActivityFilePreviewBinding)bind(component, view, R.layout.activity_file_preview);
    }
}
