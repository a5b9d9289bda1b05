/*
 * Abstract binding for a prompt screen with a custom input field, a TextView and a Button, plus
 * static bind methods that attach to an inflated organization_introduction view. The one-argument
 * bind uses the default binding component and delegates to the deprecated two-argument form, which
 * casts the base result to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.InputEditText;

public abstract class OrganizationIntroductionBinding extends ViewDataBinding {
  @NonNull
  public final InputEditText inputField;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final Button okButton;

  protected OrganizationIntroductionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InputEditText inputField, TextView promptText, Button okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.promptText = promptText;
    this.okButton = okButton;
  }

  public static OrganizationIntroductionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrganizationIntroductionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for this view.
    return (OrganizationIntroductionBinding)bind(component, view, R.layout.organization_introduction);
  }
}
