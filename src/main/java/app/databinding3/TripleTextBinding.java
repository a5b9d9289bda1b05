/*
 * Stores three TextViews, description, edit and header, as final fields set once in the
 * constructor. HeaderDescriptionBinding supplies them from its mapped slots 2, 3 and 1.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TripleTextBinding extends ViewDataBinding {

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView header;

  protected TripleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView edit, TextView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.edit = edit;
    this.header = header;
  }
}
