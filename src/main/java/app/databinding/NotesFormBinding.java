/*
 * Holds typed references to a notes EditText and a label TextView for a layout with no bound
 * variables. Both are set in the constructor after ViewDataBinding is initialised.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NotesFormBinding extends ViewDataBinding {
  @NonNull
  public final EditText notesForm;

  @NonNull
  public final TextView notesLabel;

  protected NotesFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText notesForm, TextView notesLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notesForm = notesForm;
    this.notesLabel = notesLabel;
  }
}
