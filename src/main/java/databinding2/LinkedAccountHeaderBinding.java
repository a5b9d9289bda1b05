/*
 * Typed view handle for the view_item_linked_accounts_header layout, holding its AvatarImageView2
 * and its name TextView as final fields set by the protected constructor. Inflation goes through
 * ViewDataBinding.inflateInternal with that layout id, and the three-argument inflate fills in
 * DataBindingUtil's default component.
 */
package databinding2;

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

public abstract class LinkedAccountHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView2 avatar;

  @NonNull
  public final TextView name;

  protected LinkedAccountHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView2 avatar, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
  }

  @NonNull
  public static LinkedAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; it is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkedAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passing attachToRoot false leaves the inflated view detached so its eventual parent can add
    // it later.
    return ViewDataBinding.<LinkedAccountHeaderBinding>inflateInternal(inflater, R.layout.view_item_linked_accounts_header, root, attachToRoot, bindingComponent);
  }
}
