/*
 * Exposes a header text and a divider for the reported-content header layout, with static inflate
 * methods that create the view and its binding together.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class ReportedContentHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final View divider;

  protected ReportedContentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.divider = divider;
  }

  @NonNull
  public static ReportedContentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportedContentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates reported_content_header into root, attaching it only when attachToRoot is true, and
    // casts the resulting binding to this type.
    return (ReportedContentHeaderBinding) inflateInternal(inflater, R.layout.reported_content_header, root, attachToRoot, bindingComponent);
  }
}
