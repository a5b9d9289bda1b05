/*
 * Abstract binding for a messaging screen that exposes its header, attachment and composer rows,
 * two RecyclerViews, the text input with its labels, a Toolbar and a nested binding for an
 * included footer layout. The protected constructor forwards the component, root and local field
 * count to ViewDataBinding and then stores each view a subclass resolved. There are no variables
 * or static bind helpers here.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.ui.message.components.AttachmentLayout;

public abstract class MessageBinding extends ViewDataBinding {
  @NonNull
  public final View header;

  @NonNull
  public final LinearLayout attachmentsRow;

  @NonNull
  public final LinearLayout composerRow;

  @NonNull
  public final AttachmentLayout attachmentLayout;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final RecyclerView recipientList;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView charCountText;

  @NonNull
  public final TextView sendLabel;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is a nested binding rather than a view, so it keeps its own pending-binding state.
   */
  @NonNull
  public final HomeToolbarBinding2 footerLayout;

  /**
   * Thirteen positional parameters, with pairs of the same type (two Views, two LinearLayouts, two
   * RecyclerViews, two TextViews), so the order must match the field each value is meant for.
   */
  protected MessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View header, LinearLayout attachmentsRow, LinearLayout composerRow,
      AttachmentLayout attachmentLayout, RecyclerView messageList, RecyclerView recipientList,
      View divider, TextView charCountText, TextView sendLabel, RelativeLayout inputContainer,
      EditText messageInput, Toolbar toolbar, HomeToolbarBinding2 footerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.attachmentsRow = attachmentsRow;
    this.composerRow = composerRow;
    this.attachmentLayout = attachmentLayout;
    this.messageList = messageList;
    this.recipientList = recipientList;
    this.divider = divider;
    this.charCountText = charCountText;
    this.sendLabel = sendLabel;
    this.inputContainer = inputContainer;
    this.messageInput = messageInput;
    this.toolbar = toolbar;
    this.footerLayout = footerLayout;
  }
}
