/*
 * Base binding for a bottom modal that exposes its six views as public final fields. A concrete
 * subclass looks the views up and passes them to the protected constructor. The parameters are
 * positional, so the subclass must follow this exact order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BottomModalBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView iconImageText;
    @NonNull
    public final EditText inputEditText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout modalContainer;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass tracks.
     */
    protected BottomModalBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , ImageView iconImage
        , TextView iconImageText
        , EditText inputEditText
        , TextView messageText
        , LinearLayout modalContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.iconImageText = iconImageText;
        this.inputEditText = inputEditText;
        this.messageText = messageText;
        this.modalContainer = modalContainer;
    }
}
