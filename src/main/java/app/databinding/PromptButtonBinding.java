/*
 * Wraps a layout holding one button and offers static entry points that bind an existing view to
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class PromptButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  protected PromptButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  public static PromptButtonBinding bindView(@NonNull View view) {
    // Passes the default binding component from DataBindingUtil so callers need not supply one.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromptButtonBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Asks the base class to bind the view against prompt_button_layout and casts the returned
    // binding to this type.
    return (PromptButtonBinding) bind(bindingComponent, view, R.layout.prompt_button_layout);
  }
}
