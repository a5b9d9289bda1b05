/*
 * Abstract binding for view_item_coworker_link_employees exposing a title TextView and a Button,
 * both assigned once by a subclass constructor. inflate adds the default component and calls
 * inflateWithComponent, which inflates the layout through ViewDataBinding.inflateInternal. bind
 * wraps an already inflated root of that layout.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_coworker_link_employees: a title and the button that starts linking.
 */
public abstract class TitleVerifyBase extends ViewDataBinding {


    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button verifyButton;


    /**
     * titleText and verifyButton must be passed in this order. The other two arguments go
     * unchanged to ViewDataBinding.
     */
    protected TitleVerifyBase(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, Button verifyButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.verifyButton = verifyButton;
    }

    @NonNull
    public static TitleVerifyBase inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static TitleVerifyBase inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated view to root. False only uses root for layout
        // parameters.
        return ViewDataBinding.<TitleVerifyBase>inflateInternal(inflater, R.layout.view_item_coworker_link_employees, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TitleVerifyBase bind(@NonNull View view) {
        // The view must be a root of view_item_coworker_link_employees, or the returned binding
        // cannot be cast to this type.
        return (TitleVerifyBase)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_coworker_link_employees);
    }
}
