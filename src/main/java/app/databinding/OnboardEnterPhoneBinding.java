/*
 * Abstract binding for onboard_enter_phone_number: a scroll view with a title, an icon, an
 * InputEditText for the number, a country label, a next button and helper text. The constructor
 * stores these views, and the static bind helpers attach the binding to a view inflated from that
 * layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.InputEditText;

public abstract class OnboardEnterPhoneBinding extends ViewDataBinding  {

    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final InputEditText phoneInput;
    @NonNull
    public final TextView countryLabel;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final TextView helperText;

    /**
     * Seven views come in field order; titleText, countryLabel and helperText are all TextViews,
     * so only position separates them.
     */
    protected OnboardEnterPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ScrollView scrollView, TextView titleText, ImageView iconImage, InputEditText phoneInput,
        TextView countryLabel, Button nextButton, TextView helperText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.scrollView = scrollView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.phoneInput = phoneInput;
        this.countryLabel = countryLabel;
        this.nextButton = nextButton;
        this.helperText = helperText;
  }

    public static OnboardEnterPhoneBinding bind(@NonNull View view) {
        // Convenience overload that uses DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnboardEnterPhoneBinding bind(@NonNull View view, @Nullable Object component) {
        // Asks the library for the binding of this layout id and narrows it to this type.
        return (OnboardEnterPhoneBinding)bind(component, view, R.layout.onboard_enter_phone_number);
    }

}
