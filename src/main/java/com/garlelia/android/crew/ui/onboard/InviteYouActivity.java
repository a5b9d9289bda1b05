/*
 * Shows a full-screen invite screen with a back control, a share button and a remotely loaded
 * image. onCreate sets up an untitled full-screen window, inflates the layout and checks that the
 * required views exist. It then wires the back view to finishActivity and the share button to a
 * system chooser carrying a plain-text invite message, and starts the image load last.
 */
package com.garlelia.android.crew.ui.onboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import app.image.GlideImageLoader;
import logging.LoggerProvider;
import logging.Logger;

public class InviteYouActivity extends BaseCrewActivity {

    @NonNull
    private static final Logger logger = LoggerProvider.LOGGER.get();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this call and the
        // fullscreen flag come before super.onCreate and setContentView; requesting them later
        // makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_you);

        View backView = findViewById(R.id.back);

        final ViewGroup containerView = (ViewGroup) findViewById(R.id.container);
        final Button shareButton = (Button) findViewById(R.id.share);

        final ImageView mInviteImageView = findViewById(R.id.invite_image_view);

        // A missing container, share button or back view ends the screen with
        // IllegalStateException instead of failing later on a null view.
        if (containerView == null || shareButton == null || backView == null) {
            throw new IllegalStateException("can't find views");
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View unused) {
                finishActivity();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View unused) {
                final Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The share_crew string is formatted with the invite address as its argument, and
                // the result becomes the EXTRA_TEXT of the send intent.
                final String shareString = getResources().getString(
                            R.string.share_crew,
                            "https://invite.example/how-to-invite");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                final Intent shareIntent = Intent.createChooser(sendIntent, "Select app to share");

                if (shareIntent == null) {
                    return;
                }

                // If no app can handle the chooser, the ActivityNotFoundException is logged and a
                // short toast is shown instead of crashing the screen.
                try {
                    startActivity(shareIntent);
                } catch (final ActivityNotFoundException e) {
                    logger.error("", "InviteYouActivity", e, false);
                    Toast.makeText(InviteYouActivity.this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Loads the invite picture into the image view by its public id.
        GlideImageLoader.INSTANCE.loadPublicId("get_an_invite_android_uoeanr", mInviteImageView);
    }
}
