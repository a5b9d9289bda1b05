/*
 * Base binding for an org dropdown list item. It holds the name and subtitle text views, the org
 * logo and the pro badge, plus the item value in mItem. setItem is left to a subclass, and the
 * inflate methods build an instance from the dropdown item layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.org.OrgItemViewItem;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.home.OrgLogoImageView;
import com.garlelia.android.crew.ui.home.ProBadgeImageView;

public abstract class OrgsDropdownItemBinding extends ViewDataBinding {
  /**
   * The value behind setItem; it starts as null.
   */
  @Bindable
  protected OrgItemViewItem mItem;

    @NonNull
  public final TextView nameText;
    @NonNull
  public final OrgLogoImageView orgLogo;
    @NonNull
  public final TextView subtitleText;
    @NonNull
  public final ProBadgeImageView proBadge;

  protected OrgsDropdownItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, OrgLogoImageView orgLogoView, TextView subtitleText,
      ProBadgeImageView proBadge) {
    super(_bindingComponent, _root, _localFieldCount);

    this.nameText = nameText;
    // The constructor parameter orgLogoView is stored under the field name orgLogo.
    this.orgLogo = orgLogoView;
    this.subtitleText = subtitleText;
    this.proBadge = proBadge;

  }

  public abstract void setItem(@Nullable OrgItemViewItem item);

  @NonNull
  public static OrgsDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default binding component registered with DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrgsDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // With attachToParent true the inflated root is added to parent; with false, parent only
    // supplies layout parameters.
    return ViewDataBinding.<OrgsDropdownItemBinding>inflateInternal(inflater, R.layout.orgs_dropdown_list_item, parent, attachToParent, bindingComponent);
  }

}
