/*
 * Abstract binding for the member details item layout that exposes its description, avatar icon,
 * options and title views as public final fields, which subclasses fill through the protected
 * constructor. The static inflate methods inflate R.layout.view_item_details_member through
 * ViewDataBinding.inflateInternal, and the three-argument form passes DataBindingUtil's default
 * component.
 */
package app.details.binding;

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

public abstract class MemberDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final AvatarImageView2 icon;

  @NonNull
  public final TextView options;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the field order description, icon, options, title, not the order of the view
   * indexes, so subclasses must pass the views in this order.
   */
  protected MemberDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView description, AvatarImageView2 icon, TextView options,
                                 TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.icon = icon;
    this.options = options;
    this.title = title;
  }

  @NonNull
  public static MemberDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, and root may be null.
    return ViewDataBinding.<MemberDetailsBinding>inflateInternal(inflater, R.layout.view_item_details_member, root, attachToRoot, component);
  }
}
