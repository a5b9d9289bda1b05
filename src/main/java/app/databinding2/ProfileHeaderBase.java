/*
 * Provides typed references to the drawer layout fragment_drawer: an avatar view, the user's name
 * and recognition text, and text entries for profile, notifications, settings, help and close. It
 * can inflate the layout afresh through inflate, which passes the default component to
 * inflateWithComponent, or bind a drawer view already in the tree through bind; in both paths the
 * library picks the concrete binding from the layout id, and that binding passes the found views
 * to the constructor.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import io.crew.extendedui.avatar.AvatarImageView2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for fragment_drawer: the user's avatar, name and recognition line, and the profile, notifications, settings, help and close entries.
 */
public abstract class ProfileHeaderBase extends ViewDataBinding {


    @NonNull
    public final AvatarImageView2 avatar;

    @NonNull
    public final TextView close;

    @NonNull
    public final TextView help;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView notifications;

    @NonNull
    public final TextView profile;

    @NonNull
    public final TextView recognitionText;

    @NonNull
    public final TextView settings;


    /**
     * Arguments come in alphabetical order, which differs from the order of the views in the
     * layout.
     */
    protected ProfileHeaderBase(Object _bindingComponent, View _root, int _localFieldCount,
            AvatarImageView2 avatar, TextView close, TextView help, TextView name, TextView notifications, TextView profile, TextView recognitionText, TextView settings) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.close = close;
        this.help = help;
        this.name = name;
        this.notifications = notifications;
        this.profile = profile;
        this.recognitionText = recognitionText;
        this.settings = settings;
    }

    @NonNull
    public static ProfileHeaderBase inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ProfileHeaderBase inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ProfileHeaderBase>inflateInternal(inflater, R.layout.fragment_drawer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProfileHeaderBase bind(@NonNull View view) {
        // The view must be the root of a fragment_drawer layout; the cast assumes that.
        return (ProfileHeaderBase)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_drawer);
    }
}
