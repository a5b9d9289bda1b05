/*
 * Exposes the single card view of a card layout as a public final field, set once by the protected
 * constructor that a concrete subclass calls.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CrewCardBinding extends ViewDataBinding {
    @NonNull
    public final com.garlelia.android.crew.card.CrewCardView card;

    protected CrewCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.garlelia.android.crew.card.CrewCardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }
}
