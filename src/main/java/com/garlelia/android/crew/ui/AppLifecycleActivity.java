/*
 * Finishes after every run. A null intent, missing extras, a missing operation or an unrecognized
 * value all go straight to finish().
 */
package com.garlelia.android.crew.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.session.LogoutController;

/**
 * Runs the operation named by the "operation" extra ("logout" or "restart") and finishes.
 */
public final class AppLifecycleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // getExtras() is checked for null first, because calling getString on a missing bundle
        // would throw.
        final String operation = (intent != null && intent.getExtras() != null)
                ? intent.getExtras().getString("operation")
                : null;

        if (operation != null) {
            switch (operation) {
                case "logout":
                    handleLogout();
                    break;
                case "restart":
                    handleRestart();
                    break;
            }
        }

        finish();
    }

    /**
     * Each handler creates a fresh LogoutController, and none is kept on the activity.
     */
    private void handleLogout() {
        LogoutController controller = new LogoutController();
        controller.logout();
    }

    private void handleRestart() {
        LogoutController controller = new LogoutController();
        controller.goToOnboarding();
    }
}
