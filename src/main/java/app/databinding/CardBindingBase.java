/*
 * Abstract binding for a card with a header holding a title and subtitle, a content frame, an
 * expandable details frame, a toggle button and a footer with primary and secondary action
 * buttons. The protected constructor stores the views that a subclass finds in the layout. In this
 * document, CardViewBinding finds them through its id-to-slot table. The static inflate and bind
 * methods build the card with its binding from card_view, using DataBindingUtil's default
 * component unless one is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.ui.common.TypefacedToggleButton;

import com.garlelia.android.crew.R;

/**
 * Base for card_view: header, content, an expandable details frame toggled by checkBox, and a footer with two actions.
 */
public abstract class CardBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout cardContentContainer;
    /**
     * CardViewBinding fills this field from the card_expand_button id (slot 7).
     */
    @NonNull
    public final TypefacedToggleButton checkBox;
    /**
     * CardViewBinding fills this field from card_expansion_container (slot 5).
     */
    @NonNull
    public final FrameLayout details;
    @NonNull
    public final RelativeLayout cardFooterContainer;
    @NonNull
    public final LinearLayout cardHeaderContainer;
    @NonNull
    public final TextView cardPrimaryActionButton;
    @NonNull
    public final TextView cardSecondaryActionButton;
    @NonNull
    public final TextView cardSubtitle;
    @NonNull
    public final TextView cardTitle;

    /**
     * This parameter order fixes the order in which CardViewBinding passes its slots: 4, 7, 5, 6,
     * 1, 9, 8, 3, 2. If one side changes without the other, views land in the wrong fields, or the
     * casts there throw a ClassCastException at run time.
     */
    protected CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout cardContentContainer
        , TypefacedToggleButton checkBox
        , FrameLayout details
        , RelativeLayout cardFooterContainer
        , LinearLayout cardHeaderContainer
        , TextView cardPrimaryActionButton
        , TextView cardSecondaryActionButton
        , TextView cardSubtitle
        , TextView cardTitle
        ) {
        // The base constructor takes the root; the card's own root view is not kept as a field
        // here.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardContentContainer = cardContentContainer;
        this.checkBox = checkBox;
        this.details = details;
        this.cardFooterContainer = cardFooterContainer;
        this.cardHeaderContainer = cardHeaderContainer;
        this.cardPrimaryActionButton = cardPrimaryActionButton;
        this.cardSecondaryActionButton = cardSecondaryActionButton;
        this.cardSubtitle = cardSubtitle;
        this.cardTitle = cardTitle;
    }

    /**
     * A non-null root gives the card root its layout parameters, and attachToRoot adds the card to
     * root at once.
     */
    @NonNull
    public static CardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CardBindingBase>inflateInternal(inflater, R.layout.card_view, root, attachToRoot, component);
    }

    /**
     * The card root comes back without a parent and without parent layout parameters.
     */
    @NonNull
    public static CardBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CardBindingBase>inflateInternal(inflater, R.layout.card_view, null, false, component);
    }

    /**
     * Wraps an existing card_view root, using the default component.
     */
    public static CardBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of card_view for the cast to this type to hold.
        return (CardBindingBase)bind(component, view, R.layout.card_view);
    }
}
