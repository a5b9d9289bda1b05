/*
 * Abstract binding exposing an avatar view plus name and status TextViews for the multiday member
 * item, with static factories. inflate passes the default binding component to
 * inflateWithComponent, which inflates the member item layout and casts the result.
 * MemberAvatarBinding is a subclass that supplies the three views.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView2;

public abstract class MultidayMemberBinding extends ViewDataBinding {
    @NonNull
    public final AvatarImageView2 avatarView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView statusView;

    /**
     * Views arrive in avatar, name, status order and stay fixed for the binding's lifetime.
     */
    protected MultidayMemberBinding(Object bindingComponent, View root, int localFieldCount, AvatarImageView2 avatarView, TextView nameView, TextView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.statusView = statusView;
    }

    @NonNull
    public static MultidayMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MultidayMemberBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast fails with ClassCastException if that layout yields a different binding type.
        return ((MultidayMemberBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_item_multiday_member, root, attachToRoot, bindingComponent));
    }
}
