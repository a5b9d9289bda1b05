/*
 * Plays one video from the URL in the "video_url" intent extra, using an ExoPlayer shown in a
 * PlayerView. onCreate parses the URL and binds the views, onStart builds the player and starts
 * playback, and onStop and onDestroy release it, so a player exists only while the activity is
 * started. The nullable player field is the shared state: initializePlayer and releasePlayer both
 * check it, so repeated calls do nothing. Playback state callbacks drive the progress view, and
 * onNewIntent swaps in a new video by releasing the player and building a new one.
 */
package com.garlelia.android.crew.ui.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.OrganizationActivity;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.ProgressView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import logging.Logger;
import logging.LoggerProvider;

public class PlayerAboveKitKatActivity extends OrganizationActivity implements Player.Listener {

    private static final Logger logger = LoggerProvider.LOGGER.get();
    private PlayerView playerView;
    private ProgressView progressView;
    /**
     * Null whenever no player is live. Only initializePlayer sets it and only releasePlayer clears
     * it.
     */
    @Nullable
    private SimpleExoPlayer player;
    /**
     * createMediaSource reads this, so it must be set before initializePlayer runs.
     */
    private Uri videoUri;

    /**
     * Builds a progressive, single-file source. Its HTTP requests carry a user agent naming "Crew
     * Android", and their transfers are reported to a bandwidth meter.
     */
    @NonNull
    private MediaSource createMediaSource() {
        Context context = getApplicationContext();
        // Create a data source factory to use with the media source.
        DataSource.Factory userAgentHttpFactory = new DefaultDataSourceFactory(
                context, Util.getUserAgent(this, "Crew Android"),
                new DefaultBandwidthMeter.Builder(context).build()
                );
        // Create a media source using the factory above.
        //noinspection ConstantConditions
        return new ProgressiveMediaSource.Factory(userAgentHttpFactory).createMediaSource(MediaItem.fromUri(videoUri));
    }

    @NonNull
    private SimpleExoPlayer createPlayer() {
        Context context = getApplicationContext();
        return new SimpleExoPlayer.Builder(context)
                .build();
    }

    /**
     * The "video_url" key must match the extra read in onCreate and onNewIntent.
     */
    @NonNull
    public static Bundle createArguments(@NonNull String videoUrl) {
        Bundle args = new Bundle();
        args.putString("video_url", videoUrl);
        return args;
    }

    /**
     * Returns early while a player exists, so overlapping lifecycle calls never build a second
     * player.
     */
    private void initializePlayer(boolean playWhenReady) {

        if (player != null) {
            return;
        }

        // Create a player
        this.player = createPlayer();
        playerView.setPlayer(player);

        // Create a media source using the factory above.
        MediaSource mediaSource = createMediaSource();

        // Load the media source into the player
        //noinspection ConstantConditions
        player.setMediaSource(mediaSource);

        // Start playing once ready, if requested.
        player.setPlayWhenReady(playWhenReady);
        // The listener is added before prepare so that the buffering and ready states prepare
        // triggers reach onPlaybackStateChanged.
        player.addListener(this);
        // Show the playback controls.
        if (playWhenReady) {
            playerView.showController();
        }
        player.prepare();

    }

    private void releasePlayer() {

        if (player == null) {
            return;
        }

        player.release();
        // Clearing the field lets the next initializePlayer build a fresh player and source.
        player = null;

    }

    /**
     * Idle and buffering show the indeterminate spinner and ready hides it. At the end,
     * play-when-ready is cleared so the player stays paused.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {

            case Player.STATE_IDLE:
            case Player.STATE_BUFFERING: {
                progressView.showIndeterminate();
                break;
            }

            case Player.STATE_READY: {
                progressView.setVisibility(View.GONE);
                break;
            }

            case Player.STATE_ENDED: {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                break;
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String videoUrlAttribute = intent.getStringExtra("video_url");

        // A null or empty URL finishes the activity before any layout is set.
        if (TextUtils.isEmpty(videoUrlAttribute)) {
            logger.logError(" was missing", "PlayerAboveJellyBean");
            finishActivity();
            return;
        }

        // A parse failure is logged and also finishes the activity.
        try {
            videoUri = Uri.parse(videoUrlAttribute);
        } catch (Exception e) {
            logger.warning("unable to parse video uri", "PlayerAboveJellyBean", e, true);
            finishActivity();
            return;
        }

        setContentView(R.layout.player_activity);
        playerView = findViewById(R.id.video_player);
        playerView.showController();
        this.progressView = findViewById(R.id.video_progress_view);

    }

    /**
     * releasePlayer does nothing if onStop has already released the player.
     */
    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Drops the current player and builds a fresh one for the new intent's video.
        releasePlayer();
        setIntent(intent);
        String videoUrlAttribute = intent.getStringExtra("video_url");
        // If the new intent carries no URL, the previous videoUri is kept and played again.
        if (!TextUtils.isEmpty(videoUrlAttribute)) {
            videoUri = Uri.parse(videoUrlAttribute);
        }
        initializePlayer(true);
    }

    /**
     * Pairs with onStop. Each start builds a new player with a new source and no saved position,
     * so playback starts automatically from the beginning.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initializePlayer(true);
    }

    @Override
    protected void onStop() {
        releasePlayer();
        super.onStop();
    }

}
