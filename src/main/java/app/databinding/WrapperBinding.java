/*
 * Abstract binding whose only field is the nested AvatarThreeTextBinding of an included layout,
 * stored once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WrapperBinding extends ViewDataBinding  {

    @NonNull
    public final AvatarThreeTextBinding content;

    protected WrapperBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull
        AvatarThreeTextBinding content) {
        super(_bindingComponent, _root, _localFieldCount);

        this.content = content;
  }

}
