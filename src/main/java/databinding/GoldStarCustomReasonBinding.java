/*
 * Abstract base binding for fragment_gold_star_custom_reason. It exposes the included reason card
 * as its own GoldStarReasonCardBinding, along with the submit Button. inflate uses the default
 * binding component and delegates to inflateWithComponent, which inflates the layout through
 * ViewDataBinding.inflateInternal. bind wraps an existing root view of the same layout instead of
 * inflating one.
 */
package databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import app.goldstar.databinding.GoldStarReasonCardBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for fragment_gold_star_custom_reason: the reason card the member writes in, and the submit button under it.
 */
public abstract class GoldStarCustomReasonBinding extends ViewDataBinding {


    /**
     * A nested binding, so the card's views are reached through goldStar rather than directly on
     * this class.
     */
    @NonNull
    public final GoldStarReasonCardBinding goldStar;

    @NonNull
    public final Button submitButton;


    /**
     * A subclass must pass the included card's binding first and the button second.
     */
    protected GoldStarCustomReasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            GoldStarReasonCardBinding goldStar, Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goldStar = goldStar;
        this.submitButton = submitButton;
    }

    @NonNull
    public static GoldStarCustomReasonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static GoldStarCustomReasonBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The explicit type argument fixes the return type, so no cast is needed here.
        return ViewDataBinding.<GoldStarCustomReasonBinding>inflateInternal(inflater, R.layout.fragment_gold_star_custom_reason, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GoldStarCustomReasonBinding bind(@NonNull View view) {
        // The cast assumes view is the root of a fragment_gold_star_custom_reason layout.
        return (GoldStarCustomReasonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_gold_star_custom_reason);
    }
}
