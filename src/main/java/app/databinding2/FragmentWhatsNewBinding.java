/*
 * Gives typed access to the four views of the fragment_whats_new layout and the ways to inflate
 * it. Both inflate overloads end in inflateWithComponent, which has the data binding library
 * inflate R.layout.fragment_whats_new and returns the binding it builds, cast to this type. The
 * concrete binding for the layout must extend this class for that cast to hold, and it supplies
 * the views through the constructor.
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
import androidx.recyclerview.widget.RecyclerView;


/**
 * Base binding for fragment_whats_new: the app version, the list of what is new, and the close and review buttons.
 */
public abstract class FragmentWhatsNewBinding extends ViewDataBinding {
    @NonNull
    public final TextView versionText;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button reviewButton;

    /**
     * Subclasses pass the views in the order versionText, recycler, backButton, reviewButton;
     * localFieldCount goes unchanged to ViewDataBinding.
     */
    protected FragmentWhatsNewBinding(Object bindingComponent, View root, int localFieldCount, TextView versionText, RecyclerView recycler, Button backButton, Button reviewButton) {
        super(bindingComponent, root, localFieldCount);
        this.versionText = versionText;
        this.recycler = recycler;
        this.backButton = backButton;
        this.reviewButton = reviewButton;
    }

    @NonNull
    public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToRoot false, so the returned root is not added to any
        // view group and the caller must attach it.
        return inflate(inflater, null, false);
    }

    @Deprecated
    @NonNull
    public static FragmentWhatsNewBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only when the binding made for R.layout.fragment_whats_new is a
        // FragmentWhatsNewBinding; otherwise it throws ClassCastException.
        return ((FragmentWhatsNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_whats_new, root, attachToRoot, bindingComponent));
    }
}
