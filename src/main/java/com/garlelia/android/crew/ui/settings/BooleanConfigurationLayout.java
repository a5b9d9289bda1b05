/*
 * A settings row with icon, name, description and a switch whose user toggles are passed to a
 * ToggleListener. Child views come from the layout returned by getLayoutId, so a subclass may swap
 * the layout as long as it keeps the same ids. setChecked changes the switch without reporting it,
 * while user toggles reach the listener once setConfigurationListener has installed the shared
 * change listener.
 */
package com.garlelia.android.crew.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.R;

public class BooleanConfigurationLayout extends BaseConfigurationLayout {
	/**
	 * One shared instance, so setChecked can detach and reattach the same listener; it does
	 * nothing until a ToggleListener is set.
	 */
	@NonNull private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (configurationListener == null) {
				return;
			}
			
			configurationListener.onToggled(isChecked);
		}
	};
	
	@NonNull private final ImageView iconView;
	@NonNull private final TextView iconTextView;
	@NonNull private final TextView nameView;
	@NonNull private final TextView descriptionView;
	/**
	 * Protected so subclasses can reach the switch directly.
	 */
	@NonNull protected final CompoundButton switchView;
	
	@Nullable private ToggleListener configurationListener;
	
	public BooleanConfigurationLayout(@NonNull Context context) {
		this(context, null);
	}
	
	public BooleanConfigurationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BooleanConfigurationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// getLayoutId is called from the constructor, so a subclass override runs before that
		// subclass's own fields are set and must not depend on them.
		LayoutInflater.from(context).inflate(getLayoutId(), this);
		
		iconView = findViewById(R.id.add_on_configuration_boolean_icon);
		iconTextView = findViewById(R.id.add_on_configuration_boolean_icon_text);
		nameView = findViewById(R.id.add_on_configuration_boolean_name);
		descriptionView = findViewById(R.id.add_on_configuration_boolean_description);
		switchView = findViewById(R.id.add_on_configuration_boolean_switch);
	}
	
	@NonNull @Override protected TextView getDescriptionView() {
		return descriptionView;
	}
	
	@NonNull @Override protected TextView getIconTextView() {
		return iconTextView;
	}
	
	@NonNull @Override public ImageView getIconView() {
		return iconView;
	}
	
	@LayoutRes protected int getLayoutId() {
		return R.layout.add_on_configuration_boolean_layout;
	}
	
	@NonNull @Override protected TextView getNameView() {
		return nameView;
	}
	
	@NonNull public CompoundButton getSwitchView() {
		return switchView;
	}
	
	/**
	 * Reattaches the shared listener even before a ToggleListener exists; its null check keeps it
	 * silent until then.
	 */
	public void setChecked(boolean checked) {
		// Update the switch without notifying the listener
		switchView.setOnCheckedChangeListener(null);
		
		switchView.setChecked(checked);
		
		switchView.setOnCheckedChangeListener(checkedChangeListener);
	}
	
	/**
	 * The switch reports nothing until this call attaches the change listener.
	 */
	public void setConfigurationListener(@NonNull ToggleListener configurationListener) {
		this.configurationListener = configurationListener;
		
		switchView.setOnCheckedChangeListener(checkedChangeListener);
	}
	
	/**
	 * Keeps the switch's enabled state in step with the row.
	 */
	@Override public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		switchView.setEnabled(enabled);
	}
}
