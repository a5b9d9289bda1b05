/*
 * Base binding for a layout that exposes its six views as public final fields, three of them
 * RadioButtons. It also offers static helpers that bind a view that is already inflated. bindView
 * forwards to bindViewWithComponent with the library's default component. That helper asks
 * ViewDataBinding to bind the view against the end date availability layout id and casts the
 * result to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class EndDateAvailabilityBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RadioButton optionOneRadio;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final RadioButton optionTwoRadio;
    @NonNull
    public final RadioButton optionThreeRadio;

    protected EndDateAvailabilityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
        , RadioButton optionOneRadio
        , Button saveButton
        , RadioButton optionTwoRadio
        , RadioButton optionThreeRadio
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.optionOneRadio = optionOneRadio;
        this.saveButton = saveButton;
        this.optionTwoRadio = optionTwoRadio;
        this.optionThreeRadio = optionThreeRadio;
    }
    /**
     * Uses DataBindingUtil's default component, which is null unless the app has set one.
     */
    public static EndDateAvailabilityBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Serves callers that supply their own component, which is typed as Object and passed to bind
     * as given.
     */
    @Deprecated
    public static EndDateAvailabilityBinding bindViewWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (EndDateAvailabilityBinding)bind(bindingComponent, view, R.layout.end_date_availability_layout);
    }
}
