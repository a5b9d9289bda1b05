/*
 * Abstract binding pairing a ViewPager with a TabLayout from manage_availability_layout. Static
 * bind methods attach a binding to an inflated view: the one-argument form supplies
 * DataBindingUtil's default component and delegates to the two-argument form.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class ManageAvailabilityBinding extends ViewDataBinding {
	@NonNull
	public final androidx.viewpager.widget.ViewPager pager;
	@NonNull
	public final com.google.android.material.tabs.TabLayout tabs;
	protected ManageAvailabilityBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
			@NonNull androidx.viewpager.widget.ViewPager pager, @NonNull com.google.android.material.tabs.TabLayout tabs) {
		super(_bindingComponent, _root, _localFieldCount);
		this.pager = pager;
		this.tabs = tabs;
	}
	public static ManageAvailabilityBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ManageAvailabilityBinding bind(@NonNull View view, @Nullable Object component) {
		// Casts the binding the library returns for manage_availability_layout. A view from any
		// other layout does not produce this type.
		return (ManageAvailabilityBinding) ViewDataBinding.bind(component, view, R.layout.manage_availability_layout);
	}
}
