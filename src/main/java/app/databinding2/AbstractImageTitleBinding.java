/*
 * Gives typed access to the header's close button and text, which a concrete subclass passes into
 * the protected constructor. The non-deprecated inflate and bind overloads add DataBindingUtil's
 * default component and call the deprecated ones. Those deprecated overloads in turn call
 * inflateInternal or the base bind with this layout id. Wiring the close button's clicks is left
 * to callers.
 */
package app.databinding2;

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
 * Base for sq_migration_header: a header text with a close button.
 */
public abstract class AbstractImageTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView migrationCloseButton;
    @NonNull
    public final TextView migrationTextHeader;

    protected AbstractImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView migrationCloseButton
        , TextView migrationTextHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.migrationCloseButton = migrationCloseButton;
        this.migrationTextHeader = migrationTextHeader;
    }

    @NonNull
    public static AbstractImageTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root. False only borrows root's layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractImageTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds the binding registered for this layout id. The generic type
        // relies on it extending this class.
        return ViewDataBinding.<AbstractImageTitleBinding>inflateInternal(inflater, R.layout.sq_migration_header, root, attachToRoot, component);
    }

    @NonNull
    public static AbstractImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with no parent, so the view is created detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractImageTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null and false, so the root has no parent layout params until it is added
        // somewhere.
        return ViewDataBinding.<AbstractImageTitleBinding>inflateInternal(inflater, R.layout.sq_migration_header, null, false, component);
    }

    public static AbstractImageTitleBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractImageTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of sq_migration_header for the cast to this type to hold.
        return (AbstractImageTitleBinding)bind(component, view, R.layout.sq_migration_header);
    }
}
