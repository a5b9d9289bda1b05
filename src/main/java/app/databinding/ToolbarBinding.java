/*
 * Abstract binding that holds four nested bindings for included layouts, each exposed as a public
 * final field and stored by the protected constructor after ViewDataBinding is initialised.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AvatarTextBinding topBar;

  @NonNull
  public final BottomModalsBinding searchBar;

  @NonNull
  public final QuotedMessageBinding footer;

  @NonNull
  public final ViewOnlyBinding actionButton;

  /**
   * The nested bindings are only stored; nothing here forwards invalidation or the lifecycle owner
   * to them.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarTextBinding topBar, BottomModalsBinding searchBar, QuotedMessageBinding footer,
      ViewOnlyBinding actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.searchBar = searchBar;
    this.footer = footer;
    this.actionButton = actionButton;
  }
}
