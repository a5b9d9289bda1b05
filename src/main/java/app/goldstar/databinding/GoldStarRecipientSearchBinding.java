/*
 * Abstract binding for the search bar, holding the EditText search and the TextView searchIcon,
 * which the fragment binding includes at its slot 1.
 */
package app.goldstar.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GoldStarRecipientSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText search;

  @NonNull
  public final TextView searchIcon;

  protected GoldStarRecipientSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText search, TextView searchIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.search = search;
    this.searchIcon = searchIcon;
  }
}
