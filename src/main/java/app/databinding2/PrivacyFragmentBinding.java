/*
 * Exposes the six views of the privacy policy screen from fragment_privacy as final, typed fields:
 * title and body text, the accept and sign-out buttons, and the two learn-more links. The inflate
 * overloads all end in inflateWithComponent, which has the data binding library inflate the layout
 * and casts the result to this type; a subclass supplies the looked-up views through the
 * constructor.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Base binding for fragment_privacy: the privacy policy dialog's title, body, accept button, the two learn-more links and sign-out.
 */
public abstract class PrivacyFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView body;
    @NonNull
    public final Button acknowledge;
    @NonNull
    public final TextView privacyLearnMore;
    @NonNull
    public final TextView termsLearnMore;
    @NonNull
    public final Button signOut;

    /**
     * Argument order matches field order; the four TextViews are interchangeable to the compiler,
     * so a swap would go unnoticed.
     */
    protected PrivacyFragmentBinding(Object bindingComponent, View root, int localFieldCount, TextView title, TextView body, Button acknowledge, TextView privacyLearnMore, TextView termsLearnMore, Button signOut) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.body = body;
        this.acknowledge = acknowledge;
        this.privacyLearnMore = privacyLearnMore;
        this.termsLearnMore = termsLearnMore;
        this.signOut = signOut;
    }

    @NonNull
    public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached view with no parent layout parameters applied; the caller attaches
        // it.
        return inflate(inflater, null, false);
    }

    @Deprecated
    @NonNull
    public static PrivacyFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ((PrivacyFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_privacy, root, attachToRoot, bindingComponent));
    }
}
