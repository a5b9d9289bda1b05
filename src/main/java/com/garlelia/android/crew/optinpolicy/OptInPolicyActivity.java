/*
 * Runs the opt-in policy screen for one organization by handing its work to an
 * OptInPolicyController built from the app component and the launch arguments. The controller's
 * view model feeds the data-bound layout. Any change on that view model rebuilds the options menu,
 * which shows the submit item only while the state allows submitting. Selecting submit calls the
 * controller, and the controller is destroyed with the activity. Launcher starts the screen with
 * the organization id stored as an extra.
 */
package com.garlelia.android.crew.optinpolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.databinding.OptInPolicyBinding;
import app.base.OrganizationPermissionActivity;

public final class OptInPolicyActivity extends OrganizationPermissionActivity {

    public static final Launcher launcher = new Launcher();

    private OptInPolicyController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The controller must exist before the property callback and the binding below, because
        // both read its view model.
        controller = new OptInPolicyController(this.getAppComponent(), this.getLaunchArguments(), null, this, null, 20, null);

        if (this.controller != null) {
            BaseObservable viewModel = this.controller.getViewModel();
            if (viewModel != null) {
                // Every property change invalidates the menu, so onCreateOptionsMenu runs again
                // and rechecks canSubmit against the current state.
                viewModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        OptInPolicyActivity.this.invalidateOptionsMenu();
                    }
                });
            }
        }

        OptInPolicyBinding binding = (OptInPolicyBinding) DataBindingUtil.setContentView(this, R.layout.opt_in_policy);
        OptInPolicyController currentController = this.controller;

        // A missing controller binds a null view model rather than failing.
        binding.setViewModel(currentController != null ? currentController.getViewModel() : null);
        currentController = this.controller;

        if (currentController != null) {
            // start runs last, after the callback and the binding are in place, so changes it
            // makes reach both the menu and the layout.
            currentController.start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        OptInPolicyController currentController = this.controller;
        if (currentController != null) {
            OptInPolicyViewModel viewModel = currentController.getViewModel();
            if (viewModel != null) {
                OptInPolicyState state = viewModel.getState();
                // The menu is inflated only when a controller, view model and state all exist and
                // the state can submit; in every other case the super call leaves the submit item
                // out.
                if (state != null && state.canSubmit()) {
                    this.getMenuInflater().inflate(R.menu.opt_in_policy, menu);
                    return true;
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        OptInPolicyController currentController = this.controller;
        if (currentController != null) {
            currentController.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        // Only the submit item is handled here, and it reports handled even when there is no
        // controller to submit.
        if (item.getItemId() != R.id.submit) {
            handled = super.onOptionsItemSelected(item);
        } else {
            OptInPolicyController currentController = this.controller;
            if (currentController != null) {
                currentController.submit();
            }

            handled = true;
        }

        return handled;
    }

    /**
     * The private constructor makes the static launcher field the only instance.
     */
    public static final class Launcher {

        private Launcher() {

        }

        public final void start(Context context, String organizationId) {

            Bundle bundle = new Bundle();
            // The id is stored under "organizationId"; a null id is stored as it is.
            bundle.putString("organizationId", organizationId);
            Intent intent = new Intent(context, OptInPolicyActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
