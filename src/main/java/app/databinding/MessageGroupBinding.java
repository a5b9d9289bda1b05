/*
 * Holds typed references to a message group's views: three RecyclerViews, a container, a
 * MessageToLocationGroupView, a MessageToView and two text views. A subclass constructor passes
 * all eight in one call. The fields are final, so replacing a view means building a new binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.ui.message.components.MessageToLocationGroupView;
import com.garlelia.android.crew.ui.message.components.MessageToView;

public abstract class MessageGroupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MessageToLocationGroupView locationGroupView;

  @NonNull
  public final MessageToView messageView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Several parameters share a type, so a subclass must pass each view in this exact order.
   * Swapping two RecyclerViews or two TextViews would still compile but would wire the wrong view
   * to each field.
   */
  protected MessageGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView, LinearLayout container, MessageToLocationGroupView locationGroupView,
      MessageToView messageView, RecyclerView secondRecyclerView, RecyclerView thirdRecyclerView,
      TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.container = container;
    this.locationGroupView = locationGroupView;
    this.messageView = messageView;
    this.secondRecyclerView = secondRecyclerView;
    this.thirdRecyclerView = thirdRecyclerView;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
