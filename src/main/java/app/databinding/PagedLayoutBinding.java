/*
 * Base binding for a paged screen that exposes a header binding, a ViewPager and four other views
 * as public final fields. The protected constructor passes the binding component, root and local
 * field count to ViewDataBinding before storing each argument. Every field is therefore set once
 * the constructor returns and never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class PagedLayoutBinding extends ViewDataBinding {

    @NonNull
    public final HeaderBinding2 headerBinding;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final Button submitButton;

    protected PagedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderBinding2 headerBinding
        , LinearLayout contentLayout
        , TextView titleText
        , ProgressBar progressBar
        , ViewPager viewPager
        , Button submitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.viewPager = viewPager;
        this.submitButton = submitButton;
    }
}
