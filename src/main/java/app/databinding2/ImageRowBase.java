/*
 * Typed access to the avatar image, container and name text of view_item_coworker_team_resources,
 * plus inflate and bind entry points. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Those send
 * inflation to inflateInternal and binding to ViewDataBinding's bind for this layout, and both
 * results are cast to ImageRowBase.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for view_item_coworker_team_resources: an image with a name.
 */
public abstract class ImageRowBase extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TextView nameText;

    /**
     * Parameter order avatarImage, containerLayout, nameText matches the field order; subclasses
     * must pass the views in it.
     */
    protected ImageRowBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarImage
        , ConstraintLayout containerLayout
        , TextView nameText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.containerLayout = containerLayout;
        this.nameText = nameText;
    }

    @NonNull
    public static ImageRowBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImageRowBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated root is added to root; with it false, root, if
        // given, only supplies layout parameters.
        return ViewDataBinding.<ImageRowBase>inflateInternal(inflater, R.layout.view_item_coworker_team_resources, root, attachToRoot, component);
    }

    @NonNull
    public static ImageRowBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImageRowBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false: the root comes back detached and without layout
        // parameters taken from a parent.
        return ViewDataBinding.<ImageRowBase>inflateInternal(inflater, R.layout.view_item_coworker_team_resources, null, false, component);
    }

    public static ImageRowBase bind(@NonNull View view) {
        // Two-step chain: the default component is fetched here, then the deprecated overload does
        // the lookup.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageRowBase bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_coworker_team_resources for the cast to this type to hold.
        return (ImageRowBase)bind(component, view, R.layout.view_item_coworker_team_resources);
    }
}
