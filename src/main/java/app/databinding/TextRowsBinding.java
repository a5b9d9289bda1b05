/*
 * Abstract binding that exposes six text views and an action button of a row layout; the
 * constructor stores each view a concrete subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextRowsBinding extends ViewDataBinding  {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final TextView sixthText;

    /**
     * The button sits fourth, between thirdText and fourthText; the six TextViews are otherwise
     * told apart only by position.
     */
    protected TextRowsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText, TextView secondText, TextView thirdText, Button actionButton,
        TextView fourthText, TextView fifthText, TextView sixthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.actionButton = actionButton;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

}
