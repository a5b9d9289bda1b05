/*
 * Holds a contact row's title, subtitle, detail and footer text views and their LinearLayout
 * container. The four TextViews share a type, so a subclass must keep the constructor's parameter
 * order or the fields will point at the wrong views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TeamResourceContactBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView footer;

  protected TeamResourceContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, LinearLayout container, TextView subtitle, TextView detail, TextView footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.container = container;
    this.subtitle = subtitle;
    this.detail = detail;
    this.footer = footer;
  }
}
