/*
 * Holds five views of a layout as public final fields, each assigned once by the constructor. A
 * subclass locates the views first, and the binding component, root view and observed-field count
 * go up to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AttachmentListBinding extends ViewDataBinding {

  @NonNull
  public final TextView action;

  @NonNull
  public final RecyclerView attachmentRecycler;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView proImageView;

  /**
   * The parameter order differs from any slot order, so a subclass must cast and pass each view in
   * exactly this order.
   */
  protected AttachmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView action, RecyclerView attachmentRecycler, View divider, TextView header,
      ImageView proImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.attachmentRecycler = attachmentRecycler;
    this.divider = divider;
    this.header = header;
    this.proImageView = proImageView;
  }
}
