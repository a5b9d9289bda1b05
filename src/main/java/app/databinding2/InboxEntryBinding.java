/*
 * Gives typed access to the thirteen views of view_item_inbox_entry, one inbox row, and the ways
 * to obtain a binding for it. Callers either inflate the layout through inflate, which reaches
 * inflateInternal with the default component, or wrap an already inflated row with bind. The
 * binding only stores these views and sets none of them, so callers fill the texts, images and
 * indicators themselves.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import io.crew.extendedui.avatar.AvatarImageView2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_inbox_entry: one inbox row (sliding content over a swipe background) with its icon or avatars, title, subtitle, description, time, and the unread and muted indicators.
 */
public abstract class InboxEntryBinding extends ViewDataBinding {


    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final LinearLayout entryContainer;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final AvatarImageView2 multiAvatarPrimary;

    @NonNull
    public final AvatarImageView2 multiAvatarSecondary;

    @NonNull
    public final AvatarImageView2 multiAvatarSolo;

    @NonNull
    public final TextView mutedIndicator;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView swipeBackground;

    @NonNull
    public final FrameLayout swipeableContent;

    @NonNull
    public final TextView timestampTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final View unreadIndicator;


    /**
     * Views arrive in the same order as the fields, descriptionTextView first and unreadIndicator
     * last. A subclass must pass them in exactly this order: each is stored by position and
     * several share a type, so a swap compiles but puts the wrong view in a field.
     */
    protected InboxEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView descriptionTextView, LinearLayout entryContainer, ImageView iconImageView, AvatarImageView2 multiAvatarPrimary, AvatarImageView2 multiAvatarSecondary, AvatarImageView2 multiAvatarSolo, TextView mutedIndicator, TextView subtitleTextView, TextView swipeBackground, FrameLayout swipeableContent, TextView timestampTextView, TextView titleTextView, View unreadIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionTextView = descriptionTextView;
        this.entryContainer = entryContainer;
        this.iconImageView = iconImageView;
        this.multiAvatarPrimary = multiAvatarPrimary;
        this.multiAvatarSecondary = multiAvatarSecondary;
        this.multiAvatarSolo = multiAvatarSolo;
        this.mutedIndicator = mutedIndicator;
        this.subtitleTextView = subtitleTextView;
        this.swipeBackground = swipeBackground;
        this.swipeableContent = swipeableContent;
        this.timestampTextView = timestampTextView;
        this.titleTextView = titleTextView;
        this.unreadIndicator = unreadIndicator;
    }

    @NonNull
    public static InboxEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through with the default component; with attachToRoot false
        // the row is returned detached.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static InboxEntryBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<InboxEntryBinding>inflateInternal(inflater, R.layout.view_item_inbox_entry, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InboxEntryBinding bind(@NonNull View view) {
        // Only for the root of view_item_inbox_entry; the cast throws ClassCastException for
        // another binding type.
        return (InboxEntryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_inbox_entry);
    }
}
