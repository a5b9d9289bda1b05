/*
 * Holds direct references to the views of an avatar-editing layout: an included header binding, a
 * text input, a label and an UploadableAvatarImageLayout. A concrete subclass finds these views
 * and passes them to the protected constructor. The constructor first sets up the base
 * ViewDataBinding, then stores each view in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarEditBinding extends ViewDataBinding {
    @NonNull
    public final HeaderBinding2 header;
    @NonNull
    public final EditText input;
    @NonNull
    public final TextView label;
    @NonNull
    public final com.garlelia.android.crew.ui.common.UploadableAvatarImageLayout avatar;

    protected AvatarEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderBinding2 header, EditText input, TextView label, com.garlelia.android.crew.ui.common.UploadableAvatarImageLayout avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.input = input;
        this.label = label;
        this.avatar = avatar;
    }
}
