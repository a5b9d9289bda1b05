/*
 * Base binding that exposes the views of an employee option layout with two parallel choices, any
 * and each. Each choice has a click area, a radio button, a title and a description, and a header
 * sits above them. A subclass supplies the views in constructor order, and the fields are final.
 */
package app.databinding3;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EmployeeOptionsBaseBinding extends ViewDataBinding {
  @NonNull
  public final View anyClickArea;

  @NonNull
  public final TextView anyEmployeeDescription;

  @NonNull
  public final TextView anyEmployeeTitle;

  @NonNull
  public final RadioButton anyRadio;

  @NonNull
  public final View eachClickArea;

  @NonNull
  public final TextView eachEmployeeDescription;

  @NonNull
  public final TextView eachEmployeeTitle;

  @NonNull
  public final RadioButton eachRadio;

  @NonNull
  public final TextView header;

  /**
   * Several parameters share a type (five TextView, two RadioButton, two View), so a call that
   * swaps positions still compiles; callers must keep this order exactly.
   */
  protected EmployeeOptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anyClickArea, TextView anyEmployeeDescription, TextView anyEmployeeTitle,
      RadioButton anyRadio, View eachClickArea, TextView eachEmployeeDescription,
      TextView eachEmployeeTitle, RadioButton eachRadio, TextView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anyClickArea = anyClickArea;
    this.anyEmployeeDescription = anyEmployeeDescription;
    this.anyEmployeeTitle = anyEmployeeTitle;
    this.anyRadio = anyRadio;
    this.eachClickArea = eachClickArea;
    this.eachEmployeeDescription = eachEmployeeDescription;
    this.eachEmployeeTitle = eachEmployeeTitle;
    this.eachRadio = eachRadio;
    this.header = header;
  }

}
