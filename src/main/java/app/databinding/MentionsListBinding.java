/*
 * Abstract binding that holds a LinearLayout container and a MaxHeightRecyclerView; the
 * constructor stores both views that a concrete subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.MaxHeightRecyclerView;

/** Binds Mentions List to RecyclerView. */
public abstract class MentionsListBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;
  @NonNull
  public final MaxHeightRecyclerView atMentionRecyclerView;

  /**
   * The container comes before the recycler view in the argument list.
   */
  protected MentionsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, MaxHeightRecyclerView atMentionRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.atMentionRecyclerView = atMentionRecyclerView;
  }
}
