package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding exposing one LinearLayout. It has no bind or inflate helpers of its own.
 */
public abstract class ContainerBinding4 extends ViewDataBinding {
  @NonNull public final LinearLayout container;

  protected ContainerBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
