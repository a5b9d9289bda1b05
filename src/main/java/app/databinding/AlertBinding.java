/*
 * Declares the views of the reconciliation_item layout as public final fields and provides static
 * entry points that either inflate that layout or wrap a root that is already inflated. Each entry
 * point ends in inflateInternal or bind with R.layout.reconciliation_item, and the data-binding
 * library returns the concrete subclass it built for that layout, typed here as this class. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for reconciliation_item: the exception row with its type, subject, description, status and edit action.
 */
public abstract class AlertBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout actionContainer;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subjectText;
    /**
     * Guidelines are invisible ConstraintLayout positioning helpers; they are bound like any other
     * view with an id.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final View statusIndicator;

    /**
     * Seven arguments are TextView or LinearLayout, so the compiler cannot catch a swapped pair;
     * the subclass's call order alone decides which view lands in which field.
     */
    protected AlertBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout actionContainer
        , TextView typeText
        , LinearLayout infoContainer
        , TextView descriptionText
        , TextView actionButton
        , TextView statusText
        , TextView subjectText
        , Guideline guideline
        , Guideline guidelineEnd
        , View statusIndicator
        ) {
        // Fields are assigned only after the base constructor returns, since super must be the
        // first statement.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionContainer = actionContainer;
        this.typeText = typeText;
        this.infoContainer = infoContainer;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.statusText = statusText;
        this.subjectText = subjectText;
        this.guideline = guideline;
        this.guidelineEnd = guidelineEnd;
        this.statusIndicator = statusIndicator;
    }

    @NonNull
    public static AlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout through the data-binding library so the result is the binding for
        // that layout, not a bare view.
        return ViewDataBinding.<AlertBinding>inflateInternal(inflater, R.layout.reconciliation_item, root, attachToRoot, component);
    }

    @NonNull
    public static AlertBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout_ attributes on the layout's root are not applied until the
        // view is added to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument form with a null parent and attachToRoot false.
        return ViewDataBinding.<AlertBinding>inflateInternal(inflater, R.layout.reconciliation_item, null, false, component);
    }

    public static AlertBinding bind(@NonNull View view) {
        // Uses whatever default component is set on DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of reconciliation_item for the cast to this type to hold.
        return (AlertBinding)bind(component, view, R.layout.reconciliation_item);
    }
}
