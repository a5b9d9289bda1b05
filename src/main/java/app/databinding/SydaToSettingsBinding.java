/*
 * Binds a settings screen made of section and configuration views, plus an included header that
 * has its own binding. INCLUDES and VIEW_IDS direct mapBindings to fill 26 slots: the root in slot
 * 0, the header binding in slot 1 and the 24 settings views in slots 2 to 25. This class binds no
 * variables. Instead, invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to the header binding as well. That keeps the header's state, lifecycle and rebinds
 * in step with the parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout;
import com.garlelia.android.crew.ui.settings.ButtonedStatusConfigurationLayout;
import com.garlelia.android.crew.ui.settings.SectionLayout;
import com.garlelia.android.crew.ui.settings.StatusConfigurationLayout;

public class SydaToSettingsBinding extends SettingsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Sized to the same 26 slots that mapBindings fills.
    INCLUDES = new ViewDataBinding.IncludedLayouts(26);
    // Inside the root (slot 0), the include tagged header is bound with R.layout.header and its
    // binding is placed in slot 1.
    INCLUDES.setIncludes(0, 
        new String[] {"header"},
        new int[] {1},
        new int[] {R.layout.header});
    VIEW_IDS = new SparseIntArray();
    // Ids start at 2 because slots 0 and 1 hold the root and the included header.
    VIEW_IDS.put(R.id.crew_pro_settings_no_network_banner, 2);
    VIEW_IDS.put(R.id.crew_pro_settings_subscription_section, 3);
    VIEW_IDS.put(R.id.crew_pro_settings_crew_pro_status_configuration, 4);
    VIEW_IDS.put(R.id.crew_pro_settings_add_ons_section, 5);
    VIEW_IDS.put(R.id.crew_pro_settings_schedules_configuration, 6);
    VIEW_IDS.put(R.id.crew_pro_settings_tasks_configuration, 7);
    VIEW_IDS.put(R.id.crew_pro_settings_organization_section, 8);
    VIEW_IDS.put(R.id.crew_pro_settings_only_admins_can_add_coworkers_configuration, 9);
    VIEW_IDS.put(R.id.crew_pro_settings_only_admins_can_post_announcements_configuration, 10);
    VIEW_IDS.put(R.id.crew_pro_settings_only_admins_can_create_new_groups_configuration, 11);
    VIEW_IDS.put(R.id.crew_pro_settings_only_admins_can_create_new_location_groups_configuration, 12);
    VIEW_IDS.put(R.id.crew_pro_settings_manage_coworkers_configuration, 13);
    VIEW_IDS.put(R.id.crew_pro_settings_manage_all_groups_configuration, 14);
    VIEW_IDS.put(R.id.crew_pro_settings_profanity_filter_configuration, 15);
    VIEW_IDS.put(R.id.crew_pro_settings_report_content_configuration, 16);
    VIEW_IDS.put(R.id.crew_pro_settings_daily_activity_reports_section, 17);
    VIEW_IDS.put(R.id.crew_pro_settings_attendance_log_configuration, 18);
    VIEW_IDS.put(R.id.crew_pro_settings_announcement_views_configuration, 19);
    VIEW_IDS.put(R.id.crew_pro_settings_daily_shift_time_off_configuration, 20);
    VIEW_IDS.put(R.id.crew_pro_settings_task_completion_configuration, 21);
    VIEW_IDS.put(R.id.crew_pro_settings_email_activity_reports_configuration, 22);
    VIEW_IDS.put(R.id.crew_pro_settings_conversations_section, 23);
    VIEW_IDS.put(R.id.crew_pro_settings_enabled_files_configuration, 24);
    VIEW_IDS.put(R.id.crew_pro_settings_enabled_gifs_configuration, 25);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  // included header layout
  @Nullable
  private final HeaderBinding2 mboundView1;

  /**
   * All bits set, so the screen reads as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1;

  public SydaToSettingsBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, INCLUDES, VIEW_IDS));
  }

  private SydaToSettingsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 24 settings views are passed in the superclass's parameter order, not slot order; the
    // header binding is not among them and is kept only in mboundView1.
    super(bindingComponent, root, 0
        , (SectionLayout)bindings[5]
        , (BooleanConfigurationLayout)bindings[19]
        , (BooleanConfigurationLayout)bindings[18]
        , (SectionLayout)bindings[23]
        , (ButtonedStatusConfigurationLayout)bindings[4]
        , (SectionLayout)bindings[17]
        , (BooleanConfigurationLayout)bindings[20]
        , (StatusConfigurationLayout)bindings[22]
        , (BooleanConfigurationLayout)bindings[24]
        , (BooleanConfigurationLayout)bindings[25]
        , (StatusConfigurationLayout)bindings[14]
        , (StatusConfigurationLayout)bindings[13]
        , (TextView)bindings[2]
        , (BooleanConfigurationLayout)bindings[9]
        , (BooleanConfigurationLayout)bindings[11]
        , (BooleanConfigurationLayout)bindings[12]
        , (BooleanConfigurationLayout)bindings[10]
        , (SectionLayout)bindings[8]
        , (BooleanConfigurationLayout)bindings[15]
        , (BooleanConfigurationLayout)bindings[16]
        , (StatusConfigurationLayout)bindings[6]
        , (SectionLayout)bindings[3]
        , (BooleanConfigurationLayout)bindings[21]
        , (StatusConfigurationLayout)bindings[7]
    );

    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);

    this.mboundView1 = (HeaderBinding2)bindings[1];
    // Makes the header binding a child of this one, so its rebind requests go through this
    // binding.
    setContainedBinding(this.mboundView1);

    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    // The header is invalidated too, so a full rebind also refreshes it.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The screen counts as pending while the header has unbound changes, even after its own flag
    // is cleared.
    if (mboundView1.hasPendingBindings()) {
      return true;
    }

    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist here; any id yields true.
    boolean variableSet = true;

    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same lifecycle owner, so any LiveData it observes follows the parent's
    // lifecycle.
    this.mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId
  ) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The parent has no expressions of its own, so clearing the flag suffices before the header
      // is rebound.
      mDirtyFlags = 0;
    }
    // Runs the header's pending bindings within this pass.
    executeBindingsOn(mboundView1);
  }
}
