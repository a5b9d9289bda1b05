/*
 * Declares references to the eleven views of crew_camera_layout and the static entry points that
 * inflate or bind that layout as a data binding. The inflate and bind overloads without a
 * component pass DataBindingUtil's default one to the deprecated overloads, which call
 * ViewDataBinding with R.layout.crew_camera_layout. CrewCameraLayoutBindingImpl in this document
 * fills the fields by passing views from its bindings array to the protected constructor. The
 * field set here and the slot map there must therefore change together.
 */
package com.garlelia.android.crew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.garlelia.android.crew.recording.AutoFitTextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for crew_camera_layout: the camera preview, the flash, switch, mode and gallery buttons, the
 * photo, video and stop shutters, and the elapsed recording time.
 */
public abstract class CrewCameraLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button captureShutterButton;
    @NonNull
    public final TextView elapsedTimeText;
    @NonNull
    public final Button flashButton;
    @NonNull
    public final Button modeButton;
    /**
     * Despite sitting among the buttons, this is the layout root: CrewCameraLayoutBindingImpl
     * fills it from slot 0.
     */
    @NonNull
    public final RelativeLayout cameraRoot;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final AutoFitTextureView previewView;
    @NonNull
    public final Button shutterButton;
    @NonNull
    public final Button sideButton;
    @NonNull
    public final Button switchCameraButton;
    @NonNull
    public final Button videoShutterButton;

    /**
     * Parameters are positional and seven of them are Buttons, so swapping two button arguments
     * still compiles and silently wires the wrong views; keep the order in step with
     * CrewCameraLayoutBindingImpl.
     */
    protected CrewCameraLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button captureShutterButton
        , TextView elapsedTimeText
        , Button flashButton
        , Button modeButton
        , RelativeLayout cameraRoot
        , FrameLayout previewContainer
        , AutoFitTextureView previewView
        , Button shutterButton
        , Button sideButton
        , Button switchCameraButton
        , Button videoShutterButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captureShutterButton = captureShutterButton;
        this.elapsedTimeText = elapsedTimeText;
        this.flashButton = flashButton;
        this.modeButton = modeButton;
        this.cameraRoot = cameraRoot;
        this.previewContainer = previewContainer;
        this.previewView = previewView;
        this.shutterButton = shutterButton;
        this.sideButton = sideButton;
        this.switchCameraButton = switchCameraButton;
        this.videoShutterButton = videoShutterButton;
    }

    @NonNull
    public static CrewCameraLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app set one through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CrewCameraLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CrewCameraLayoutBinding>inflateInternal(inflater, R.layout.crew_camera_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CrewCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CrewCameraLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the layout root's layout_ attributes are not applied.
        return ViewDataBinding.<CrewCameraLayoutBinding>inflateInternal(inflater, R.layout.crew_camera_layout, null, false, component);
    }

    public static CrewCameraLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CrewCameraLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of crew_camera_layout for the cast to this type to hold.
        return (CrewCameraLayoutBinding)bind(component, view, R.layout.crew_camera_layout);
    }
}
