/*
 * Typed holder for the view_item_rate_app_main layout. It keeps the image, the loveUsingCrew text,
 * and the yes and no text views in final fields set by a subclass. Its static inflate methods
 * create the tree and return the binding for it.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class RateAppBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView loveUsingCrew;

    @NonNull
    public final TextView no;

    @NonNull
    public final TextView yes;

    /**
     * Parameters run image, loveUsingCrew, no, yes, so a subclass must pass no before yes even if
     * its slots are ordered the other way.
     */
    protected RateAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView image, TextView loveUsingCrew, TextView no, TextView yes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.loveUsingCrew = loveUsingCrew;
        this.no = no;
        this.yes = yes;
    }

    /**
     * Default-component inflate. attachToRoot only takes effect when root is non-null.
     */
    @NonNull
    public static RateAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static RateAppBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<RateAppBinding>inflateInternal(inflater, R.layout.view_item_rate_app_main, root, attachToRoot, bindingComponent);
    }
}
