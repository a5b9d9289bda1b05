/*
 * Plays audio and video messages from a message list through one shared MediaPlayer and tracks
 * each view holder in a small state machine. handleItemEvent, the message callbacks, the network
 * and user-setting callbacks, recording events and playback completion each submit a task to
 * executor. Those tasks read and change focusedItem, focusedMessage, viewStates, messageToItem and
 * the newMessages queue. Holder view calls are posted to handler. Qualifying new messages are
 * queued and autoplayed one at a time when nothing is playing or waiting. start() must run before
 * item events are accepted, and stop() queues a final cleanup that releases the player and shuts
 * down the executor.
 */
package com.garlelia.android.crew.ui.popupmedia;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.CrewError;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.network.AssetsNetworkApi;
import com.garlelia.android.crew.ui.message.MessageListItemListener;
import com.garlelia.android.crew.ui.message.MessageListViewItem;
import com.garlelia.android.crew.util.NetworkDetector;

import app.data.MessageRepository;

import app.events3.EventBusHolder;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;

import kotlin.Unit;

import io.crew.android.models.message.Message;
import io.crew.android.models.user.MediaAutoDownloadSetting;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;

import logging.Logger;
import logging.LoggerProvider;

import app.model.ExtendedAttributes;

import org.apache.commons.lang3.ObjectUtils;

import app.rx3.RxUtils;

import chat.typing.LocalStore;

import app.util3.ExecutorFactory;

import app.message.viewholder.MediaMessageViewHolder;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.events4.EventBus;

public class PopupMediaPlaybackController
    implements MediaPlayer.OnCompletionListener, NetworkDetector.NetworkStateListener {
  @NonNull static final Logger LOG = LoggerProvider.LOGGER.get();
  static final String TAG = "PopupMediaPlbckCntrllr";
  @NonNull private final String userId;
  @NonNull final MediaPlayer player;
  @NonNull private final ExecutorService executor;
  @NonNull final Handler handler;
  @NonNull private final EventBus eventBus;
  @NonNull private final AssetsNetworkApi assetsApi;
  @NonNull private final AudioVisualizerController visualizer;
  /**
   * Autoplay queue, iterated in Message's natural order; a TreeSet without a comparator requires
   * Message to be Comparable.
   */
  @NonNull private final SortedSet<Message> newMessages = new TreeSet<>();
  /**
   * A holder with no entry here has not been bound or was recycled.
   */
  @NonNull final Map<MediaMessageViewHolder, ViewState> viewStates = new HashMap<>();
  /**
   * A two-way map, so each message has at most one holder and each holder at most one message.
   */
  @NonNull final BidiMap<Message, MediaMessageViewHolder> messageToItem = new DualHashBidiMap<>();
  /**
   * The holder currently using the shared player; it is set and cleared together with
   * focusedMessage.
   */
  @Nullable MediaMessageViewHolder focusedItem;
  @NonNull private NetworkDetector.NetworkType networkType;
  @Nullable private Surface surface;
  @Nullable Message focusedMessage;
  private final CompositeDisposable disposables = new CompositeDisposable();
  MessageRepository messageSource;
  /**
   * Starts at NEVER, so onNewMessages queues nothing until onUserLoaded runs.
   */
  @NonNull private MediaAutoDownloadSetting autoDownloadSetting = MediaAutoDownloadSetting.NEVER;

  /**
   * Set by the recording bus event; while true, clicks, autoplay and playback on surface creation
   * are refused.
   */
  boolean recording = false;
  private boolean started = false;

  public PopupMediaPlaybackController(
      @NonNull final String userId,
      @NonNull final AudioVisualizerController visualizer,
      @NonNull final AssetsNetworkApi assetsApi) {
    this(
        new MediaPlayer(),
        Application.getInstance().getHandler(),
        ExecutorFactory.createNamedExecutor("popup-media-playback"),
        EventBusHolder.getBus(),
        userId,
        assetsApi,
        visualizer,
        NetworkDetector.NetworkType.NONE);
  }

  /**
   * isRecreating true is the soft reset used after errors. It drops the queue and focus, stops the
   * player and demotes every active holder to SURFACE_CREATED so it can be played again; the maps
   * are kept. false is the final shutdown run from stop().
   */
  private void cleanup(final boolean isRecreating) {
    newMessages.clear();
    teardownMediaPlayerAndSurface();
    focusedItem = null;
    focusedMessage = null;
    if (isRecreating) {
      for (Map.Entry<MediaMessageViewHolder, ViewState> entry : viewStates.entrySet()) {
        final ViewState viewState = entry.getValue();
        switch (viewState) {
          case SURFACE_CREATED:
            // Fall-through
          case SURFACE_DESTROYED:
            continue;
          case WAITING_FOR_SURFACE_CREATION:
            // fall-through
          case PLAYING:
            // fall-through
          case PAUSED:
            // fall-through
          case PLAYED:
            final MediaMessageViewHolder item = entry.getKey();
            // messageToItem is read in reverse to find the holder's message.
            final Message itemMessage = messageToItem.getKey(item);
            setViewState(item, itemMessage, ViewState.SURFACE_CREATED);
            notifyItemUpdated(item);
            break;
          case BOUND:
            break;
          default:
            {
              final IllegalStateException e =
                  new IllegalStateException("Unknown viewState: " + viewState);
              LOG.warning("cleanup: reporting to rollbar", TAG, e, true);
            }
        }
      }
    } else {
      player.release(); // "Once the object is released it cannot be used any further".
      viewStates.clear();
      messageToItem.clear();
      // This runs inside a task on this same executor; shutdownNow discards any tasks still
      // waiting.
      executor.shutdownNow();
      visualizer.release();
    }
  }

  /**
   * Common error path: soft-reset with cleanup(true) so the list stays usable, then log the
   * exception with reporting enabled.
   */
  final void cleanupAndReport(@NonNull final IllegalStateException e) {
    final boolean RECREATING = true;
    cleanup(RECREATING);
    LOG.warning("cleanupAndReportException", TAG, e, true);
  }

  /**
   * Turns buffering notices from the player into holder calls on the handler; returning false
   * reports the info as not handled.
   */
  private static class PlaybackInfoListener implements MediaPlayer.OnInfoListener {
    @NonNull private final MediaMessageViewHolder viewHolder;
    @NonNull private final Handler handler;

    public PlaybackInfoListener(
        @NonNull final MediaMessageViewHolder viewHolder, @NonNull final Handler handler) {
      this.viewHolder = viewHolder;
      this.handler = handler;
    }

    @Override
    public boolean onInfo(final MediaPlayer mp, int what, final int extra) {
      switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
          handler.post(
              new Runnable() {
                @Override
                public void run() {
                  viewHolder.onVideoCompleted();
                }
              });
          break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
          handler.post(
              new Runnable() {
                @Override
                public void run() {
                  viewHolder.onPlaybackStarted();
                }
              });
          break;
        default:
          break;
      }
      return false;
    }
  }

  /**
   * Video takes precedence when a message carries both; returns null for a null message or one
   * with neither.
   */
  @Nullable
  private static String getPublicId(@Nullable final Message message) {
    if (message == null) {
      LOG.debug("getPublicId: message was null", TAG);
      return null;
    }
    final String publicId;
    if (message.video != null) {
      publicId = message.video.publicId;
    } else if (message.audio != null) {
      publicId = message.audio.publicId;
    } else {
      LOG.warning(
          "getPublicId: called for neither audio nor video: id="
              + message.getId(),
          TAG, null, null);
      return null;
    }
    return publicId;
  }

  /**
   * Takes a message off the autoplay queue and, if its holder is the focused one, stops playback
   * and drops focus.
   */
  private void removeMessage(@NonNull final Message message) {
    newMessages.remove(message);
    final MediaMessageViewHolder item = messageToItem.get(message);
    if (item == null) {
      return;
    }
    if (focusedItem != null) {
      if (focusedItem == item) {
        // Audio drops the surface reference first, so teardown only resets the player.
        if (message.hasAudio()) {
          releaseSurface();
        }
        teardownMediaPlayerAndSurface();
        focusedItem = null;
        focusedMessage = null;
      }
      messageToItem.remove(message);
      viewStates.remove(item);
    }
  }

  /**
   * Adapters that return Unit.INSTANCE so the Rx subscriptions in start() can call the void
   * handlers.
   */
  private Unit onMessageUpdatedRx(Message message) {
    onMessageUpdated(message);
    return Unit.INSTANCE;
  }

  private Unit onMessageRemovedRx(Message message) {
    onMessageRemoved(message);
    return Unit.INSTANCE;
  }

  /**
   * Starts one holder. It resolves the public id, resets the player, fetches the redirect URL
   * synchronously and sets the data source. It then attaches listeners and, for video, a Surface
   * on the holder's SurfaceTexture, prepares, fades in and marks the holder PLAYING. Every failure
   * hides the holder's views and soft-resets through cleanupAndReport.
   */
  final void play(@NonNull final MediaMessageViewHolder mediaMessageViewHolder, @NonNull final Message message) {
    final String publicId = getPublicId(message);
    LOG.debug("play publicId: " + publicId, TAG);
    if (TextUtils.isEmpty(publicId)) {
      final IllegalStateException e = new IllegalStateException("play: noPublicId: " + message);
      cleanupAndReport(e);
      return;
    }
    notifyItemLoading(mediaMessageViewHolder);
    // reset() returns the player to its Idle state, the only state in which setDataSource is
    // allowed.
    player.setSurface(null);
    player.reset();
    final String url;
    try {
      // Fetch errors can arrive through this callback or as an exception in the catch below; both
      // hide the views and soft-reset.
      final LocalStore.ErrorCallback callback = new LocalStore.ErrorCallback() {
        @Override
        public void onError(@NonNull final CrewError crewError) {
          notifyItemReset(mediaMessageViewHolder);
          notifyItemUpdated(mediaMessageViewHolder);
          final IllegalStateException e = new IllegalStateException(
              "Couldn't get RedirectUrl; crewError: " + crewError);
          cleanupAndReport(e);
        }
      };
      url = assetsApi.fetchRedirect(publicId, callback).location;
    } catch (Exception e) {
      notifyItemReset(mediaMessageViewHolder);
      notifyItemUpdated(mediaMessageViewHolder);
      cleanupAndReport(new IllegalStateException("Couldn't get RedirectUrl", e));
      return;
    }
    LOG.debug("play url: " + url, TAG);

    try {
      player.setDataSource(url);
    } catch (Exception e) {
      notifyItemReset(mediaMessageViewHolder);
      notifyItemUpdated(mediaMessageViewHolder);
      cleanupAndReport(new IllegalStateException("play: setDataSource failed", e));
      return;
    }

    final MediaPlayer.OnInfoListener onInfoListener =
        new PlaybackInfoListener(mediaMessageViewHolder, handler);
    player.setOnInfoListener(onInfoListener);

    player.setOnCompletionListener(this);

    // Audio plays without a surface; only video needs the holder's texture.
    if (message.hasAudio()) {
      LOG.debug("play: won't set surface since this is audio", TAG);
    } else {
      final SurfaceTexture surfaceTexture = mediaMessageViewHolder.getSurfaceTexture();
      if (surfaceTexture == null) {
        notifyItemReset(mediaMessageViewHolder);
        notifyItemUpdated(mediaMessageViewHolder);
        cleanupAndReport(new IllegalStateException("play: got a null SurfaceTexture"));
        return;
      }
      // Kept in surface so teardownMediaPlayerAndSurface can release it later.
      surface = new Surface(surfaceTexture);
      player.setSurface(surface);
    }

    try {
      // prepare() is synchronous, so this executor task waits here until the source is ready or
      // fails.
      player.prepare();
    } catch (Exception e) {
      notifyItemReset(mediaMessageViewHolder);
      notifyItemUpdated(mediaMessageViewHolder);
      cleanupAndReport(new IllegalStateException("play: prepare failed", e));
      return;
    }

    notifyItemPlaying(mediaMessageViewHolder);
    startMedia();

    setViewState(mediaMessageViewHolder, message, ViewState.PLAYING);
    LOG.debug("playing: " + message, TAG);
  }

  /**
   * Autoplay step, retried after events that may free the player or bind a queued message. It
   * picks the first queued message whose holder is mapped. It refuses while recording or while the
   * focused holder is PLAYING or WAITING_FOR_SURFACE_CREATION. Example: queue {a, b}, with only b
   * mapped and in BOUND. b leaves the queue, takes focus and becomes WAITING_FOR_SURFACE_CREATION;
   * it plays when its SURFACE_CREATED event arrives.
   */
  final void playNextNewMessageIfIdle() {
    if (recording) {
      final String reason = "won't autoplay since recording";
      LOG.debug(reason, TAG);
      return;
    }
    if (newMessages.isEmpty()) {
      LOG.debug("playNextNewMessageIfIdle: No new messages to auto play", TAG);
      return;
    }

    Message firstMessage = null;
    MediaMessageViewHolder firstMessageItem = null;

    // Unmapped messages stay queued so a later BOUND event can pick them up.
    for (final Message message : newMessages) {
      final MediaMessageViewHolder item = messageToItem.get(message);
      if (item == null) {
        LOG.debug(
                "playNextNewMessageIfIdle: want to play message but not bound yet: "
                    + message,
                TAG);
        continue;
      }
      firstMessageItem = item;
      firstMessage = message;
      break;
    }

    if (firstMessageItem == null) {
      LOG.debug("playNextNewMessageIfIdle: no new messages have been bound yet", TAG);
      return;
    }

    if (focusedItem == null || focusedMessage == null) {
      LOG.debug(
              "playNextNewMessageIfIdle: no currently focused item, clear to play: "
              + firstMessage, TAG);
    } else {

      final ViewState currentFocusedItemState = viewStates.get(focusedItem);
      // A focused holder without state is logged and treated as idle.
      if (currentFocusedItemState == null) {
        final String msg =
                "playNextNewMessageIfIdle: has current item but no state: " + focusedItem;
        LOG.warning(msg, TAG, null, null);

      } else {
        switch (currentFocusedItemState) {
          case PLAYING:
            {
              final String reason =
                      "playNextNewMessageIfIdle: won't interrupt current playback of: "
                              + focusedItem;
              LOG.debug(reason, TAG);

              return;
            }
          case WAITING_FOR_SURFACE_CREATION:
            {
              final String reason =
                      "playNextNewMessageIfIdle: won't autoplay since element is waiting to play";
              LOG.debug(reason, TAG);

              return;
            }
          case BOUND:
            // Fall-through
          case PAUSED:
            // Fall-through
          case PLAYED:
            // Fall-through
          case SURFACE_CREATED:
            // An idle focused holder is demoted so it can replay on a later click, and loses focus
            // below.
            setViewState(focusedItem, focusedMessage, ViewState.SURFACE_CREATED);
            notifyItemUpdated(focusedItem);
            break;
          case SURFACE_DESTROYED:
            LOG.error(
              "playNextNewMessageIfIdle: currentFocusedItemState = SURFACE_DESTROYED: " +
                    "should never happen, but we can recover", TAG, null, null);
            break;
        }
      }
    }

    final ViewState firstMessageItemViewState = viewStates.get(firstMessageItem);
    // Returning here leaves the message queued, although the previous focus was already demoted
    // above.
    if (firstMessageItemViewState == null) {
      LOG.debug("playNextNewMessageIfIdle: first message has not been bound yet", TAG);

      return;
    }
    LOG.debug("autoplaying: " + firstMessage, TAG);

    // Taken off the queue before playing, so the next call moves on to the next queued message.
    newMessages.remove(firstMessage);
    focusedItem = firstMessageItem;
    focusedMessage = firstMessage;
    // Clear whatever the shared player held before it is reused.
    teardownMediaPlayerAndSurface();
    switch (firstMessageItemViewState) {
      case BOUND:
        setViewState(firstMessageItem, firstMessage, ViewState.WAITING_FOR_SURFACE_CREATION);
        notifyItemBound(firstMessageItem);
        notifyItemLoading(firstMessageItem);
        break;
      case WAITING_FOR_SURFACE_CREATION:
        break;
      // The surface already exists, so playback starts now instead of waiting for an event.
      case SURFACE_CREATED:
        play(firstMessageItem, firstMessage);
        break;
      case PLAYING:
        // pass-through
      case PLAYED:
        // pass-through
      case PAUSED:
        // pass-through
      case SURFACE_DESTROYED:
        // pass-through
      default:
        {
          String msg =
              "playNextNewMessageIfIdle: firstMessageItemViewState was unexpected: "
              + firstMessageItemViewState;
          final IllegalStateException e = new IllegalStateException(msg);
          cleanupAndReport(e);
        }
    }
  }

  /**
   * Starts the player, then fades the volume in 11 steps: millisecondsLeft runs from 10 to 0,
   * giving (10 - millisecondsLeft) * 0.1, so 0.0, 0.1 and on up to 1.0. Each step sleeps 50 ms,
   * about 550 ms in all on the calling thread; an interrupt ends the fade at the last volume set.
   */
  final void startMedia() {
    player.start();
    // Gradually fade up the volume.
    int millisecondsLeft = 10;
    while (millisecondsLeft >= 0) {
      final float volume = Math.min(1.0f, (10 - millisecondsLeft) * 0.1f);
      player.setVolume(volume, volume);
      millisecondsLeft--;
      try {
        final int millisecondsEachLoop = 50;
        Thread.sleep(millisecondsEachLoop);
      } catch (InterruptedException e) {
        LOG.error("startMedia", TAG, e, false);
        break;
      }
    }
  }

  /**
   * Stops and unfocuses the focused holder so recording does not overlap playback, and clears the
   * autoplay queue so nothing starts afterwards.
   */
  private void handleRecordingStarted() {
    if (focusedItem == null || focusedMessage == null) {
      LOG.debug("on(PopupMediaRecordingStateChangeEvent): no focused item", TAG);
    } else {
      final ViewState viewState = viewStates.get(focusedItem);
      // A holder with no state has nothing to reset, like BOUND.
      switch (viewState != null ? viewState : ViewState.BOUND) {
        // WAITING is first set to BOUND, then falls through and is overwritten with
        // SURFACE_CREATED, so every active state ends as SURFACE_CREATED.
        case WAITING_FOR_SURFACE_CREATION:
          setViewState(focusedItem, focusedMessage, ViewState.BOUND);
          // Fall-through
        case PLAYING:
          // Fall-through
        case PAUSED:
          // Fall-through
        case PLAYED:
          setViewState(focusedItem, focusedMessage, ViewState.SURFACE_CREATED);
          break;
        case BOUND:
          // Fall-through
        case SURFACE_CREATED:
          break;
        case SURFACE_DESTROYED:
          break;
        default:
          break;
      }
      final MediaMessageViewHolder localViewHolder = focusedItem;
      final Message localMessage = focusedMessage;
      focusedItem = null;
      focusedMessage = null;
      if (localMessage != null) {
        final boolean localHasAudio = localMessage.hasAudio();
      }
      teardownMediaPlayerAndSurface();

      // localViewHolder is non-null here because this branch requires a focused item.
      notifyItemUpdated(localViewHolder);
    }
    if (!newMessages.isEmpty()) {
      LOG.debug(
          "on(PopupMediaRecordingStateChangeEvent): clearing mNewMessageSet on recording start",
          TAG);
      newMessages.clear();
    }
  }

  final void releaseSurface() {
    if (surface == null) {
      return;
    }
    // Only drops the reference; the surface itself is not released here.
    surface = null;
  }

  /**
   * Each player call has its own try, so one failure still lets the rest, including reset, run.
   * The Surface is released only if play() created one for video and releaseSurface has not
   * already cleared the reference.
   */
  final void teardownMediaPlayerAndSurface() {
    try {
      player.setSurface(null);
    } catch (Exception e) {
      LOG.warning("setSurface exception", TAG, e, true);
    }

    try {
      player.setOnInfoListener(null);
    } catch (Exception e) {
      LOG.warning("setOnInfoListener error", TAG, e, true);
    }

    try {
      player.setOnCompletionListener(null);
    } catch (Exception e) {
      LOG.warning("setOnCompletionListener", TAG, e, true);
    }

    try {
      player.reset();
    } catch (Exception e) {
      LOG.warning("reset exception", TAG, e, true);
    }

    if (surface == null) {
      LOG.debug("teardownMediaPlayerAndSurface: no surface to tear down", TAG);

      return;
    }

    surface.release();
    surface = null;
  }

  /**
   * Requires a focused item and message; otherwise it soft-resets through cleanupAndReport.
   */
  final void toggleVisualizationPauseIfAppropriate() {
    if (focusedItem == null || focusedMessage == null) {
      final IllegalStateException e =
          new IllegalStateException(
              "toggleVisualizationPauseIfAppropriate: mCurrentFocusedItem == null ||"
                  + " mCurrentFocusedItemMessage == null");
      cleanupAndReport(e);
      return;
    }

    if (!focusedMessage.hasAudio()) {
      LOG.debug(
          "toggleVisualizationPauseIfAppropriate: not an audio message, so won't visualize", TAG);

      return;
    }
  }

  /**
   * Maps the message to the item and records the state. A holder previously mapped to this message
   * loses its state entry. Because messageToItem is a BidiMap, put also removes any other message
   * mapped to this item. Example: with m1 to h1 and m2 to h2, setViewState(h2, m1, S) drops h1's
   * state and the m2 entry, leaving m1 to h2 with state S.
   */
  final void setViewState(
      @NonNull final MediaMessageViewHolder item,
      @NonNull final Message message,
      @NonNull final ViewState viewState) {
    final MediaMessageViewHolder oldItem = messageToItem.get(message);
    if (oldItem != null) {
      if (item != oldItem) {
        viewStates.remove(oldItem);
      }
    }
    messageToItem.put(message, item);
    viewStates.put(item, viewState);
  }

  /**
   * Usual order for one holder: BOUND, WAITING_FOR_SURFACE_CREATION, SURFACE_CREATED, PLAYING and
   * PAUSED alternating on clicks, then PLAYED after completion. Nothing here stores
   * SURFACE_DESTROYED; a destroyed surface sends the holder back to BOUND.
   */
  enum ViewState {
    BOUND,
    WAITING_FOR_SURFACE_CREATION,
    SURFACE_DESTROYED,
    SURFACE_CREATED,
    PLAYING,
    PAUSED,
    PLAYED,
  }

  /**
   * Each notify method only posts a single holder call to handler, so it can be called from
   * executor tasks; the call runs later on the handler.
   */
  private void notifyItemReset(@NonNull final MediaMessageViewHolder viewHolder) {
    handler.post(
      new Runnable() {
        @Override
        public void run() {
          viewHolder.onSurfaceReleased();
        }
      });
  }

  /**
   * Holder lifecycle and click events accepted by handleItemEvent and acted on by EventRunnable.
   */
  public enum EventType {
    BOUND,
    SURFACE_CREATED,
    SURFACE_DESTROYED,
    CLICKED,
    DETACHED,
    RECYCLED,
  }

  final void notifyItemUpdated(final MediaMessageViewHolder viewHolder) {
    handler.post(
      new Runnable() {
        @Override
        public void run() {
          viewHolder.hideTextureView();
        }
      });
  }

  final void notifyItemLoading(@NonNull final MediaMessageViewHolder item) {
    handler.post(
      new Runnable() {
        @Override
        public void run() {
          item.onVideoCompleted();
        }
      });
  }

  final void notifyItemPaused(@NonNull final MediaMessageViewHolder viewHolder) {
    handler.post(
      new Runnable() {
        @Override
        public void run() {
          viewHolder.onPlaybackPaused();
        }
      });
  }

  final void notifyItemPlaying(@NonNull final MediaMessageViewHolder viewHolder) {
    handler.post(
      new Runnable() {
        @Override
        public void run() {
          viewHolder.onPlaybackStarted();
        }
      });
  }

  final void notifyItemBound(final MediaMessageViewHolder viewHolder) {
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            viewHolder.showTextureView();
          }
        });
  }

  /**
   * Takes every collaborator as an argument; the public constructor supplies a new MediaPlayer,
   * the application handler, a named executor, the global bus and network type NONE.
   */
  PopupMediaPlaybackController(
      @NonNull final MediaPlayer player,
      @NonNull final Handler handler,
      @NonNull final ExecutorService executor,
      @NonNull final EventBus eventBus,
      @NonNull final String userId,
      @NonNull final AssetsNetworkApi assetsApi,
      @NonNull final AudioVisualizerController visualizer,
      @NonNull final NetworkDetector.NetworkType networkType) {
    this.player = player;
    this.handler = handler;
    this.executor = executor;
    this.eventBus = eventBus;
    this.userId = userId;
    this.assetsApi = assetsApi;
    this.visualizer = visualizer;
    this.networkType = networkType;

    // messageSource is not assigned anywhere else here, and start() and stop() dereference it.
    Application.getInstance().getComponent().inject(this);
  }

  /**
   * Ignored unless start() has run. listItem.getMessage() is called here on the caller's thread, before
   * the event moves to the executor.
   */
  public void handleItemEvent(
      @NonNull final EventType eventType,
      @NonNull final MediaMessageViewHolder viewHolder,
      @Nullable MessageListViewItem listItem,
      @NonNull final MessageListItemListener listener) {
    if (!started) {
      return;
    }
    if (listItem != null) {
      listItem.getMessage();
    }

    // The event is applied on the executor, together with the other state changes.
    executor.submit(new EventRunnable(this, viewHolder, eventType, listItem, listener));
  }

  /**
   * Does nothing if already started. Registers for bus events and routes inserts to
   * onMessageUpdated and deletes to onMessageRemoved, both of which move to the executor.
   */
  public void start() {
    if (started) {
      // Don't reregister
      return;
    }
    eventBus.register(this);
    started = true;
    messageSource.startListening();

    disposables.add(
        RxUtils.subscribeFlowable(
            messageSource.getInsertSubject(), PopupMediaPlaybackController.this::onMessageUpdatedRx));

    disposables.add(
        RxUtils.subscribeFlowable(
            messageSource.getDeleteSubject(), PopupMediaPlaybackController.this::onMessageRemovedRx));

  }

  @Override
  public void onNetworkTypeChanged(@NonNull final NetworkDetector.NetworkType networkType) {
    executor.submit(
        new Runnable() {
          @Override
          public void run() {
            // Runs on the executor so networkType is read and written together with onNewMessages.
            if (ObjectUtils.equals(PopupMediaPlaybackController.this.networkType, networkType)) {
              // Nothing to do here
              return;
            }
            PopupMediaPlaybackController.this.networkType = networkType;
            // Switching to GENERAL under WIFI_ONLY drops queued autoplay messages; other changes
            // keep them.
            if (PopupMediaPlaybackController.this.autoDownloadSetting
                    == MediaAutoDownloadSetting.WIFI_ONLY
                && PopupMediaPlaybackController.this.networkType
                    == NetworkDetector.NetworkType.GENERAL) {
              if (newMessages.isEmpty()) {
                // Nothing to do here
                return;
              }
              final String reason =
                  "onNetworkTypeUpdated: clearing new messages because of"
                      + " mMediaAutoDownloadSetting: "
                      + PopupMediaPlaybackController.this.autoDownloadSetting;
              LOG.debug(reason, TAG);
              newMessages.clear();
            }
          }
        });
  }

  public void onMessageRemoved(final Message message) {
    executor.submit(
        new Runnable() {
          @Override
          public void run() {
            removeMessage(message);
            playNextNewMessageIfIdle();
          }
        });
  }

  public void onUserLoaded(@Nullable final ExtendedAttributes attrs) {
    executor.submit(
        new Runnable() {
          @Override
          public void run() {
            // Missing attributes or a missing setting mean ALWAYS.
            if (attrs == null || attrs.getAutomaticallyDownload() == null) {
              autoDownloadSetting = MediaAutoDownloadSetting.ALWAYS;
              return;
            }
            autoDownloadSetting = attrs.getAutomaticallyDownload();
            // Same rule as a network change: WIFI_ONLY on a GENERAL network empties the queue.
            if (autoDownloadSetting == MediaAutoDownloadSetting.WIFI_ONLY
                && networkType == NetworkDetector.NetworkType.GENERAL) {
              if (newMessages.isEmpty()) {
                // Nothing to do here
                return;
              }
              final String reason =
                  "onUserLoaded: clearing new messages because of"
                      + " mMediaAutoDownloadSetting: "
                      + autoDownloadSetting;
              LOG.debug(reason, TAG);
              newMessages.clear();
            }
          }
        });
  }

  /**
   * Unregisters and stops listening right away, then queues cleanup(false), which releases the
   * player and shuts down the executor.
   */
  public void stop() {
    if (!started) {
      return;
    }
    eventBus.unregister(this);
    started = false;
    visualizer.release();
    messageSource.stopListening();
    disposables.clear();
    executor.submit(
      new Runnable() {
        @Override
        public void run() {
          final boolean RECREATING = false;
          cleanup(RECREATING);
        }
      });
  }

  /**
   * NEVER rejects every batch, and WIFI_ONLY rejects any network other than WIFI, NONE included.
   * Of the rest, messages sent by userId, deleted by a user or without playable media are skipped,
   * and the remainder is queued. Example: WIFI_ONLY on GENERAL drops the whole batch.
   */
  public void onNewMessages(final Set<Message> messages) {
    executor.submit(
        new Runnable() {
          @Override
          public void run() {
            if (autoDownloadSetting == MediaAutoDownloadSetting.NEVER) {
              LOG.debug(
                  "ignoring new messages because of setting: "
                      + autoDownloadSetting,
                  TAG);
              return;
            } else if (autoDownloadSetting == MediaAutoDownloadSetting.WIFI_ONLY
                && networkType != NetworkDetector.NetworkType.WIFI) {
              LOG.debug(
                  "ignoring new messages because of setting: "
                      + autoDownloadSetting
                      + " and network type: "
                      + networkType,
                  TAG);
              return;
            }
            for (final Message message : messages) {
              final boolean fromSelf = message.fromId != null && TextUtils.equals(userId, message.fromId.getId());
              final boolean isUnplayableMedia = !message.hasPlayableMedia();
              if (fromSelf || message.getUserDeleted() || isUnplayableMedia) {
                continue;
              }
              newMessages.add(message);
            }
            playNextNewMessageIfIdle();
          }
        });
  }

  public void onMessageUpdated(final Message message) {
    executor.submit(
        new Runnable() {
          @Override
          public void run() {
            // A user-deleted message is unmapped and stopped first; autoplay is retried on every
            // update.
            if (message.getUserDeleted()) {
              removeMessage(message);
            }
            playNextNewMessageIfIdle();
          }
        });
  }

  /**
   * Passes a null list item; in EventRunnable only the RECYCLED and DETACHED branches run without
   * reading it.
   */
  public void onItemEvent(
      @NonNull final EventType eventType,
      @NonNull final MediaMessageViewHolder viewHolder,
      @NonNull final MessageListItemListener listener) {
    handleItemEvent(eventType, viewHolder, null, listener);
  }

  /**
   * Same teardown as the RECORDING_STARTED bus event, but the recording flag is left unchanged.
   */
  public void onRecordingStarted() {
    executor.submit(
        new Runnable() {
          @Override
          public void run() {
            handleRecordingStarted();
          }
        });
  }

  /**
   * Otto bus handler; the flag change and the teardown both happen on the executor.
   */
  @com.squareup.otto.Subscribe
  public void on(PopupMediaRecordingStateChangeEvent event) {
    executor.submit(
        new Runnable() {
          @Override
          public void run() {
            final PopupMediaRecordingStateChangeEvent.RecordingStateChange state = event.state;
            switch (state) {
              case RECORDING_STARTED:

                recording = true;
                handleRecordingStarted();
                break;

              case RECORDING_STOPPED:

                recording = false;
                break;

              default:
                {
                  final IllegalStateException e =
                      new IllegalStateException("on(PopupMediaRecordingStateChangeEvent):"
                          + " encountered unknown RecordingStateChange: " + state);
                  cleanupAndReport(e);
                  return;
                }
            }
          }
        });
  }

  /**
   * Called by MediaPlayer at the end of playback; the work moves to the executor. The focused
   * holder becomes PLAYED and its texture view is hidden.
   */
  @Override
  public void onCompletion(final MediaPlayer mp) {
    executor.submit(
        new Runnable() {
          @Override
          public void run() {
            if (focusedItem == null || focusedMessage == null) {
              final String msg =
                  "onCompletion: mCurrentFocusedItem == null || mCurrentFocusedItemMessage == null";
              LOG.warning(msg, TAG, null, null);
            } else {
              if (focusedMessage.hasAudio()) {
                releaseSurface();
              }

              setViewState(focusedItem, focusedMessage, ViewState.PLAYED);
              notifyItemUpdated(focusedItem);
            }
            // Listeners are cleared so a click on a PLAYED holder registers the completion
            // listener again; then the next queued message may autoplay.
            player.setOnCompletionListener(null);
            player.setOnInfoListener(null);
            playNextNewMessageIfIdle();
          }
        });
  }
}
