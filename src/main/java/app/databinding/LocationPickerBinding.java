/*
 * Abstract binding base holding a content view, a LinearLayout, a title text view and a Toolbar.
 * It also has a bindable LocationPickerAdapterViewModel, which outside code can change only
 * through the abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.profile.location.adapter.LocationPickerAdapterViewModel;

public abstract class LocationPickerBinding extends ViewDataBinding {

    @NonNull
    public final View contentView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Protected with no getter, so only this class and its subclasses can read it; it stays null
     * until assigned.
     */
    @Bindable
    protected LocationPickerAdapterViewModel mViewModel;

    protected LocationPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View contentView, LinearLayout contentLayout, TextView titleText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * Nullable, so a concrete binding must handle a missing model.
     */
    public abstract void setViewModel(@Nullable LocationPickerAdapterViewModel viewModel);
}
