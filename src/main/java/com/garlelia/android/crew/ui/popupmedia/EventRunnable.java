/*
 * Runs one view-holder event for PopupMediaPlaybackController on its executor and advances the
 * controller's per-holder playback state. It first snapshots three things: whether the event's
 * holder is the focused one, the focused holder's ViewState, and whether the focused message has
 * audio. It then switches on the event type. BOUND records state, posts an ItemStateRunnable to
 * the handler and tries autoplay. SURFACE_CREATED starts playback for the focused holder. CLICKED
 * pauses, resumes, cancels or moves focus. DETACHED, RECYCLED and SURFACE_DESTROYED stop the
 * player when the focused holder is involved. Inconsistent states go through cleanupAndReport,
 * which soft-resets the controller.
 */
package com.garlelia.android.crew.ui.popupmedia;

import static com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController.LOG;
import static com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController.TAG;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.ui.message.MessageListItemListener;
import com.garlelia.android.crew.ui.message.MessageListViewItem;
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController.ViewState;

import io.crew.android.models.message.Message;

import app.message.viewholder.MediaMessageViewHolder;

/**
 * Keeps the event's inputs as fields so ItemStateRunnable can read the same holder, list item and
 * listener later on the handler.
 */
class EventRunnable implements Runnable {
  @NonNull
  final PopupMediaPlaybackController controller;
  @NonNull
  final MediaMessageViewHolder viewHolder;
  @NonNull
  final PopupMediaPlaybackController.EventType eventType;
  /**
   * Null when the event came through onItemEvent; of the branches below, only RECYCLED and
   * DETACHED run without reading it.
   */
  @Nullable
  final MessageListViewItem listItem;
  @NonNull
  final MessageListItemListener listener;

  EventRunnable(PopupMediaPlaybackController controller,
                @NonNull MediaMessageViewHolder viewHolder,
                @NonNull PopupMediaPlaybackController.EventType eventType,
                @Nullable MessageListViewItem listItem,
                @NonNull MessageListItemListener listener) {
    this.controller = controller;
    this.viewHolder = viewHolder;
    this.eventType = eventType;
    this.listItem = listItem;
    this.listener = listener;
  }

  @Override
  public void run() {
    // Identity comparison: the event concerns the focused item only if it is the very same holder
    // object.
    final boolean eventForCurrentFocusedItem;
    if (viewHolder == controller.focusedItem) {
      eventForCurrentFocusedItem = true;
    } else {
      eventForCurrentFocusedItem = false;
    }
    // These values are captured before the switch; the branches below change focus and states, so
    // later checks use the snapshots, not live values.
    ViewState currentFocusedItemViewState;
    if (controller.focusedItem == null) {
      currentFocusedItemViewState = null;
    } else {
      currentFocusedItemViewState = controller.viewStates.get(controller.focusedItem);
    }
    final boolean currentFocusedItemHasAudioMessage;
    if (controller.focusedItem == null || controller.focusedMessage == null) {
      currentFocusedItemHasAudioMessage = false;
    } else {
      currentFocusedItemHasAudioMessage = controller.focusedMessage.hasAudio();
    }
    // Null when this holder has never been bound or was recycled.
    ViewState eventItemViewState = controller.viewStates.get(viewHolder);

    switch (eventType) {
      case BOUND:
        if (listItem.getMessage() == null) {
          final IllegalStateException e =
              new IllegalStateException(
                  "on(PopupPopupMessageViewHolderEvent): no message for eventItem: "
                      + viewHolder);
          controller.cleanupAndReport(e);
          return;
        }
        // setViewState also drops the state of any other holder that was mapped to the same
        // message.
        controller.setViewState(viewHolder, listItem.getMessage(), ViewState.BOUND);

        // View work runs on the handler, not this executor thread; ItemStateRunnable reads this
        // runnable's fields there.
        controller.handler.post(new ItemStateRunnable(this));
        // A newly bound holder may be the one a queued new message was waiting for.
        controller.playNextNewMessageIfIdle();
        break;

      case RECYCLED:
        // The holder is forgotten entirely; a later BOUND event has to populate it again.
        controller.viewStates.remove(viewHolder);
        controller.messageToItem.remove(viewHolder);
        if (eventForCurrentFocusedItem) {
          controller.teardownMediaPlayerAndSurface();
          controller.focusedItem = null;
          controller.focusedMessage = null;
        }
        // Fall-through
      case DETACHED:
        // This check uses the snapshot taken before RECYCLED cleared focus, so a recycled focused
        // holder is torn down twice; the second pass finds no surface and only resets the player.
        // Detach alone keeps focus and stored state.
        if (eventForCurrentFocusedItem) {
          controller.teardownMediaPlayerAndSurface();
        }
        break;

      case CLICKED:
        if (listItem.getMessage() == null) {
          final IllegalStateException e =
              new IllegalStateException(
                  "on(PopupPopupMessageViewHolderEvent): no message for eventItem: "
                      + viewHolder);
          controller.cleanupAndReport(e);
          return;
        }
        // Clicks are dropped while recording and, just below, on messages still uploading.
        if (controller.recording) {
          LOG.debug("on(PopupPopupMessageViewHolderEvent): ignoring clicks while recording", TAG);
          return;
        }
        if (listItem.getMessage().isPendingFromClient()) {
          LOG.debug(
              "on(PopupPopupMessageViewHolderEvent): ignoring click on item that is being" + " uploaded",
              TAG);
          return;
        }

        // Click on the focused holder: acts as a toggle driven by its current state.
        if (eventForCurrentFocusedItem) {
          if (currentFocusedItemViewState == null) {
            final IllegalStateException e =
                new IllegalStateException(
                    "on(PopupPopupMessageViewHolderEvent): CLICKED: "
                        + "eventForCurrentFocusedItem and currentFocusedItemViewState == null");
            controller.cleanupAndReport(e);
            return;
          }

          switch (currentFocusedItemViewState) {
            case WAITING_FOR_SURFACE_CREATION:
              // fall-through
            case BOUND:
              // fall-through
            case SURFACE_CREATED:
              // Playback has not started yet, so the click cancels: stop the player, drop focus
              // and hide the holder's texture view.
              controller.teardownMediaPlayerAndSurface();

              final MediaMessageViewHolder localViewHolder = controller.focusedItem;
              // A holder that was waiting goes back to BOUND; BOUND and SURFACE_CREATED keep their
              // value and are written back after the switch.
              if (currentFocusedItemViewState == ViewState.WAITING_FOR_SURFACE_CREATION) {
                currentFocusedItemViewState = ViewState.BOUND;
              }

              controller.focusedItem = null;
              controller.focusedMessage = null;

              controller.notifyItemUpdated(localViewHolder);
              break;
            case PAUSED:
              controller.notifyItemPlaying(controller.focusedItem);

              // Resume from pause; each click flips between PAUSED and PLAYING.
              controller.player.start();
              controller.toggleVisualizationPauseIfAppropriate();
              currentFocusedItemViewState = ViewState.PLAYING;
              break;
            case PLAYING:
              controller.toggleVisualizationPauseIfAppropriate();
              controller.notifyItemPaused(controller.focusedItem);

              controller.player.pause();
              currentFocusedItemViewState = ViewState.PAUSED;
              break;
            // Replay after completion: onCompletion cleared the completion listener, so it is
            // registered again before startMedia restarts the player.
            case PLAYED:
              // reset listener
              controller.player.setOnCompletionListener(controller);

              controller.notifyItemBound(viewHolder);
              controller.notifyItemPlaying(viewHolder);
              controller.startMedia();
              currentFocusedItemViewState = ViewState.PLAYING;
              break;
            case SURFACE_DESTROYED:
            default:
              {
                final IllegalStateException e =
                    new IllegalStateException(
                        "on(PopupPopupMessageViewHolderEvent): CLICKED: "
                            + "unexpected currentFocusedItemViewState: "
                            + currentFocusedItemViewState);
                controller.cleanupAndReport(e);
                return;
              }
          }
          // Writes back the new state; in the cancel case this stores BOUND or SURFACE_CREATED
          // even though focus was dropped.
          controller.setViewState(
              viewHolder, listItem.getMessage(), currentFocusedItemViewState);
        } else {
          // Nothing is focused: this holder takes focus and its own state decides the next step.
          if (currentFocusedItemViewState == null) {
            if (eventItemViewState == null) {
              // The click arrived before this holder's BOUND event ran, so the holder is treated
              // as bound.
              LOG.error(
                  "CLICKED but not yet bound.  Assuming BOUND or else it couldn't have been clicked on.", TAG, null, null);

              eventItemViewState = ViewState.BOUND;
              controller.viewStates.put(viewHolder, ViewState.BOUND);
            }

            controller.focusedItem = viewHolder;
            controller.focusedMessage = listItem.getMessage();

            switch (eventItemViewState) {
              // No surface yet: mark waiting and show the texture and loading views; playback
              // starts when this holder's SURFACE_CREATED event arrives.
              case BOUND:
                {
                  controller.viewStates.put(viewHolder, ViewState.WAITING_FOR_SURFACE_CREATION);

                  controller.notifyItemBound(viewHolder);
                  controller.notifyItemLoading(viewHolder);
                  break;
                }

              // Already waiting; the pending SURFACE_CREATED event will start playback.
              case WAITING_FOR_SURFACE_CREATION:
                {
                  break;
                }

              case PAUSED:
                // Fall-through
              case SURFACE_CREATED:
                // Fall-through
              case PLAYED:
                // The surface already exists, so play() fetches, prepares and starts at once.
                controller.play(viewHolder, listItem.getMessage());
                break;

              case PLAYING:
                // Fall-through
              case SURFACE_DESTROYED:
              default:
                {
                  final IllegalStateException e =
                      new IllegalStateException(
                          "on(PopupPopupMessageViewHolderEvent): CLICKED: "
                              + "Clicked on item that was not focused; "
                              + "eventItemViewState was unexpected: "
                              + eventItemViewState);
                  controller.cleanupAndReport(e);
                  break;
                }
            }
          } else {
            // Another holder is focused; it is remembered so its view can be refreshed after focus
            // moves.
            final MediaMessageViewHolder oldFocusedItem = controller.focusedItem;
            final Message oldFocusedMessage = controller.focusedMessage;

            // Set the new item to be focused.
            controller.focusedItem = viewHolder;
            controller.focusedMessage = listItem.getMessage();

            switch (currentFocusedItemViewState) {
              case WAITING_FOR_SURFACE_CREATION:
                // fall-through
              case BOUND:
                // fall-through
              case SURFACE_CREATED:
                // The old item never started playing, so there is nothing to stop.
                break;
              case PLAYING:
                // Fall-through
              case PAUSED:
                // Fall-through
              case PLAYED:
                // For audio the stored surface reference is dropped first, so the teardown below
                // resets the player without releasing a surface.
                if (currentFocusedItemHasAudioMessage) {
                  controller.releaseSurface();
                }

                controller.teardownMediaPlayerAndSurface();
                // The old holder returns to SURFACE_CREATED, ready to replay on a later click.
                controller.setViewState(oldFocusedItem, oldFocusedMessage, ViewState.SURFACE_CREATED);
                // Checked only after the old item is stopped, so this failure still leaves the
                // player torn down.
                if (eventItemViewState == null) {
                  final IllegalStateException e =
                      new IllegalStateException(
                          "on(PopupPopupMessageViewHolderEvent): CLICKED: "
                              + "Clicked on item that was not focused; "
                              + "Another item was previously focused; "
                              + "eventItemViewState == null");
                  controller.cleanupAndReport(e);
                  return;
                }
                break;
              case SURFACE_DESTROYED:
              default:
                {
                  final IllegalStateException e =
                      new IllegalStateException(
                          "on(PopupPopupMessageViewHolderEvent): CLICKED: "
                              + "Clicked on item that was not focused; "
                              + "Another item was previously focused; "
                              + "currentFocusedItemViewState was unexpected: "
                              + currentFocusedItemViewState);
                  controller.cleanupAndReport(e);
                  return;
                }
            }

            // Missing state is treated as BOUND, the same as in the no-focus branch.
            if (eventItemViewState == null) {
              eventItemViewState = ViewState.BOUND;
              controller.viewStates.put(viewHolder, ViewState.BOUND);
            }
            switch (eventItemViewState) {
              // BOUND shows the texture view, then falls into the break and waits for
              // SURFACE_CREATED.
              case BOUND:
                controller.notifyItemBound(viewHolder);
              case WAITING_FOR_SURFACE_CREATION:
                // Nothing else to do.
                break;
              case SURFACE_CREATED:
                // fall-through
              case PAUSED:
                // fall-through
              case PLAYING:
                // fall-through
              case PLAYED:
                // Any state with a live surface plays immediately, PLAYING included, because
                // play() resets the player first.
                controller.play(viewHolder, listItem.getMessage());
                controller.notifyItemBound(viewHolder);
                break;
              case SURFACE_DESTROYED:
              default:
                {
                  final IllegalStateException e =
                      new IllegalStateException(
                          "on(PopupPopupMessageViewHolderEvent): CLICKED: "
                              + "Clicked on item that was not focused; "
                              + "Another item was previously focused; "
                              + "eventItemViewState was unexpected: "
                              + eventItemViewState);
                  controller.cleanupAndReport(e);
                  return;
                }
            }

            // Hide the texture view of the holder that lost focus.
            controller.notifyItemUpdated(oldFocusedItem);
          }
        }
        break;

      case SURFACE_CREATED:
        if (listItem.getMessage() == null) {
          final IllegalStateException e =
              new IllegalStateException(
                  "on(PopupPopupMessageViewHolderEvent): no message for eventItem: "
                      + viewHolder);
          controller.cleanupAndReport(e);
          return;
        }
        // Recorded even for an unfocused holder, so a later click or autoplay can play it without
        // waiting.
        controller.setViewState(viewHolder, listItem.getMessage(), ViewState.SURFACE_CREATED);

        if (eventForCurrentFocusedItem) {
          // A recording is in progress, so the pending playback is dropped instead of started.
          if (controller.recording) {
            controller.teardownMediaPlayerAndSurface();
            controller.notifyItemUpdated(controller.focusedItem);
            controller.focusedItem = null;
            controller.focusedMessage = null;
          } else {
            controller.play(viewHolder, listItem.getMessage());
          }
        }

        break;

      case SURFACE_DESTROYED:
        if (listItem.getMessage() == null) {
          final IllegalStateException e =
              new IllegalStateException(
                  "on(PopupPopupMessageViewHolderEvent): no message for eventItem: "
                      + viewHolder);
          controller.cleanupAndReport(e);
          return;
        }

        // The holder goes back to BOUND and needs a new SURFACE_CREATED before it can play; focus
        // is kept.
        if (eventForCurrentFocusedItem) {
          controller.teardownMediaPlayerAndSurface();
        }

        controller.notifyItemUpdated(viewHolder);

        controller.setViewState(viewHolder, listItem.getMessage(), ViewState.BOUND);
        break;

      default:
        {
          final IllegalStateException e =
              new IllegalStateException(
                  "on(PopupPopupMessageViewHolderEvent): eventType was unexpected: " + eventType);
          controller.cleanupAndReport(e);
        }
    }
  }
}
