/*
 * Abstract binding for the recipient row in the reason screen, exposing an AvatarImageView2 avatar
 * and a TextView name that the protected constructor assigns once. Both inflate overloads end in
 * inflateInternal for R.layout.view_item_gold_star_reason_recipient. The shorter overload supplies
 * DataBindingUtil's default component.
 */
package app.goldstar.databinding;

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

public abstract class GoldStarReasonRecipientItemBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView2 avatar;

  @NonNull
  public final TextView name;

  protected GoldStarReasonRecipientItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarImageView2 avatar, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
  }

  @NonNull
  public static GoldStarReasonRecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GoldStarReasonRecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the recipient row and returns its binding. When attachToRoot is true the view is
    // also added to root.
    return ViewDataBinding.<GoldStarReasonRecipientItemBinding>inflateInternal(inflater, R.layout.view_item_gold_star_reason_recipient, root, attachToRoot, component);
  }
}
