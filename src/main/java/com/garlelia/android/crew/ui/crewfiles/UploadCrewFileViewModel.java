/*
 * Uploads a file the user picked as a document owned either by the current organization or by a
 * new conversation created in it, and publishes each upload step as an UploadResult on a relay.
 * setOrgId must be called before uploadFile, because without an org the upload is only reported as
 * an error. setOrgId also subscribes an organization-admin check whose latest answer is sent with
 * the upload-start analytics event. Every subscription is held in one CompositeDisposable, which
 * is disposed when the lifecycle owner is destroyed.
 */
package com.garlelia.android.crew.ui.crewfiles;

import android.content.ContentResolver;
import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import app.analytics.ClientEventTracker;
import com.garlelia.android.crew.errors.ErrorReporter;
import app.conversation2.ConversationCreateRepository;
import app.conversation2.ConversationMembers;
import app.crew.model.MiniEntityReference;
import app.data.DocumentRepository;
import app.data.DocumentUploadProgress;
import app.di4.RepositoryContainer;
import app.lifecycle.rx.LiveDataExtensionsKt;
import com.jakewharton.rxrelay2.PublishRelay;

import hu.akarnokd.rxjava3.bridge.RxJavaBridge;
import io.crew.android.models.entity.EntityType;
import app.member.Member;
import io.crew.android.networking.error.ErrorCode;
import io.crew.android.networking.error.ErrorType;
import io.crew.files.work.UploadHelperKt;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;

import api.CrewError;
import permission.PermissionUtilsKtKt;

public final class UploadCrewFileViewModel implements LifecycleObserver {
    private final String userId;
    private final DocumentRepository documentRepository;
    private final DocumentParentEntityType fileOwnerType;
    private final ClientEventTracker tracker;
    private final RepositoryContainer permissionFactory;
    private final LifecycleOwner lifecycleOwner;
    private final ConversationCreateRepository conversationCreateRepository;

    /**
     * A PublishRelay delivers only to current subscribers, so results emitted before the UI
     * subscribes are lost.
     */
    private final PublishRelay<UploadResult> eventRelay;
    private final CompositeDisposable disposables;

    /**
     * Written by the admin-check subscription and read by logUploadStart; it stays false until the
     * first check result arrives.
     */
    private final AtomicBoolean isAdmin;
    private String orgId;
    /**
     * Kept so that the previous organization's check can be dropped when the org changes.
     */
    private Disposable adminCheck;

    /**
     * The view model is lifecycle aware to clean up itself.
     */
    public UploadCrewFileViewModel(String userId,
                                   DocumentRepository documentRepository,
                                   DocumentParentEntityType fileOwnerType,
                                   ClientEventTracker tracker,
                                   RepositoryContainer permissionFactory,
                                   LifecycleOwner lifecycleOwner,
                                   ConversationCreateRepository conversationCreateRepository) {
        this.userId = userId;
        this.documentRepository = documentRepository;
        this.fileOwnerType = fileOwnerType;
        this.tracker = tracker;
        this.permissionFactory = permissionFactory;
        this.lifecycleOwner = lifecycleOwner;
        this.conversationCreateRepository = conversationCreateRepository;

        PublishRelay<UploadResult> relay = PublishRelay.create();
        eventRelay = relay;
        disposables = new CompositeDisposable();
        isAdmin = new AtomicBoolean(false);

        // Registering here is what lets onDestroy run and release the subscriptions.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public final PublishRelay<UploadResult> getEventRelay() {
        return eventRelay;
    }

    public final void setOrgId(String orgId) {
        // Setting the same org again keeps the running check instead of resubscribing.
        if (Objects.equals(this.orgId, orgId)) {
            return;
        }

        this.orgId = orgId;

        if (adminCheck != null) {
            // CompositeDisposable.remove also disposes the old check, so it can no longer
            // overwrite isAdmin. The flag keeps the old org's value until the new check reports.
            disposables.remove(adminCheck);
        }
        adminCheck = RxJavaBridge.toV2Observable(
          PermissionUtilsKtKt.isOrganizationAdmin(permissionFactory, userId, orgId)).subscribe(new Consumer<Boolean>() {
              public final void setAdminFlag(boolean admin) {
                  isAdmin.set(admin);
              }

              @Override
              public void accept(Boolean value) {
                  setAdminFlag(value);
              }
          });
        disposables.add(adminCheck);
    }

    /**
     * Uploads the picked file, owned either by the current organization or by a newly created
     * conversation, and publishes the upload results.
     */
    public final void uploadFile(final ContextWrapper contextWrapper, final Uri fileUri) {
        Observable<String> conversationIdObs;

        // Takes a snapshot so that a setOrgId call during the upload cannot change which org this
        // upload uses.
        final String orgId = this.orgId;
        if (orgId != null) {
            switch (fileOwnerType) {
                case ORGANIZATION:
                    // Organization-owned files use the org id itself as the owner id.
                    conversationIdObs = Observable.just(orgId);
                    break;
                case CONVERSATION:
                    // Conversation-owned files first create a conversation. If its response has no
                    // id, the stream completes empty, so no upload starts and no result is
                    // published.
                    conversationIdObs = createConversationId(orgId);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // flatMap starts one upload for each owner id emitted; the sources above emit at most
            // one.
            Disposable subscription = conversationIdObs.flatMap(new Function<String, ObservableSource<? extends UploadResult>>() {
                @Override
                public final ObservableSource<? extends UploadResult> apply(String fileOwnerId) {
                    return sendFile(contextWrapper, fileOwnerId, fileUri);
                }
            }).subscribe(new Consumer<UploadResult>() {
                @Override
                public final void accept(UploadResult result) {
                    // Every result, failures included, reaches the relay before a success is
                    // logged.
                    UploadCrewFileViewModel.this.getEventRelay().accept(result);
                    if (result instanceof UploadResult.UploadSuccess) {
                        logUploadSuccess((UploadResult.UploadSuccess) result);
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable throwable) {
                    // Any error in the chain becomes a generic failure with status 0. This covers
                    // conversation creation failing, ResponseToId throwing, or an exception thrown
                    // inside sendFile. The stream then ends.
                    UploadCrewFileViewModel.this.getEventRelay().accept(new UploadResult.ShowRequestFail(
                      new CrewError(ErrorCode.UNKNOWN_ERROR, "Upload failed", 0, ErrorType.OTHER)));
                }
            });

            // Tracked so that destroying the lifecycle owner cancels an upload in progress.
            this.disposables.add(subscription);
        } else {
            // With no org, nothing is published on the relay; the UI sees no result.
            ErrorReporter.getDefaultHandler()
                    .handle(new IllegalArgumentException("No org ID is specified"));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // A disposed CompositeDisposable immediately disposes anything added later, so uploads
        // started after destroy never run.
        disposables.dispose();
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    private final Observable<String> createConversationId(String orgId) {
        Collection<? extends Member> conversationMembers = ConversationMembers.toUserMembers(
          Collections.singletonList("000000000000000000000001"));

        // The conversation is created with one fixed member id and org id; the filter and map
        // reduce the response to its id, or to nothing.
        Observable observable = RxJavaBridge.toV2Single(conversationCreateRepository.createConversation(
          null, null, orgId, conversationMembers, null, true, false))
          .filter(ResponseHasId.instance)
          .map(ResponseToId.instance).toObservable();
        return observable;
    }

    private final Observable<UploadResult> sendFile(ContextWrapper contextWrapper, String fileOwnerId, Uri fileUri) {
        // Logged before the file is opened, so an unreadable file still counts as an upload start.
        logUploadStart();

        Observable muUploadState;
        try {
            ContentResolver contentResolver = contextWrapper.getContentResolver();
            InputStream fileMetadata = contentResolver.openInputStream(fileUri);
            // A null stream is treated like an unreadable file and leads to the "Invalid File"
            // result below.
            if (fileMetadata == null) {
                throw new IOException();
            }

            // The size comes from the file descriptor; available() can be smaller than the file.
            long fileSize = fileMetadata.available();
            // try-with-resources closes the descriptor. If it cannot be opened, is null, or
            // reports a negative (unknown) length, the available() estimate is kept; for example,
            // a length of -1 leaves fileSize as available().
            try (AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(fileUri, "r")) {
                if (descriptor != null && descriptor.getLength() >= 0) {
                    fileSize = descriptor.getLength();
                }
            } catch (Exception ignored) {
            }

            // The input stream is not closed here; it is passed open to uploadDocument along with
            // this size, type and name.
            String mimeType = UploadHelperKt.getMimeType(fileUri, contentResolver);
            String fileName = UploadHelperKt.getDisplayName(fileUri, contentResolver);
            // The document is created for its owner first, then its content is sent; each
            // progress step becomes one result.
            MiniEntityReference owner = new MiniEntityReference(
              fileOwnerId, EntityType.valueOf(this.fileOwnerType.getEntityType()));
            return RxJavaBridge.toV2Observable(LiveDataExtensionsKt.toObservable(this.documentRepository.uploadDocument(
              fileName, UUID.randomUUID().toString(), fileMetadata, fileSize, mimeType, owner, null, null)))
              .map(new Function<DocumentUploadProgress, UploadResult>() {
                  @Override
                  public UploadResult apply(DocumentUploadProgress progress) {
                      return toUploadResult(progress);
                  }
              });

        } catch (IOException exception) {
            CrewError crewError = new CrewError(ErrorCode.UNKNOWN_ERROR,
              "Invalid File",
              Integer.valueOf(HttpURLConnection.HTTP_BAD_REQUEST),
              ErrorType.OTHER);
            // Only the unreadable-file path reaches this point, emitting one failure with status
            // 400 and no upload.
            muUploadState = Observable.just(new UploadResult.ShowRequestFail(crewError));
        }

        return muUploadState;
    }

    /**
     * STARTED, the bytes sent so far, the finished document, or the error that ended the upload.
     */
    private static UploadResult toUploadResult(DocumentUploadProgress progress) {
        switch (progress.getState()) {
            case STARTED:
                return new UploadResult.Started(progress);
            case COMPLETE:
                return new UploadResult.UploadSuccess(progress);
            case ERROR:
            case CANCELLED:
                // ERROR and CANCELLED both become failures; when no error is attached, a generic
                // one with status 0 is used.
                CrewError error = progress.getError();
                return new UploadResult.ShowRequestFail(error != null ? error
                  : new CrewError(ErrorCode.UNKNOWN_ERROR, "Upload failed", 0, ErrorType.OTHER));
            default:
                // Every other state is reported as intermediate progress.
                return new UploadResult.Progress(progress);
        }
    }

    private final void logUploadSuccess(UploadResult.UploadSuccess result) {
        // Sends the uploaded document's id under the same event name used for the start event; the
        // two are told apart by their parameter key.
        tracker.trackEventWithParams(this.userId, this.orgId, ClientEventCategory.FILES, ClientEventName.UPLOAD_FILE, Collections.<Object, Object>singletonMap("documentId", result.getData().getDocumentId()));
    }

    private final void logUploadStart() {
        // Sends the admin flag as it stands now, which is false when no check has reported yet.
        tracker.trackEventWithParams(this.userId, this.orgId, ClientEventCategory.FILES, ClientEventName.UPLOAD_FILE, Collections.<Object, Object>singletonMap("isAdmin", isAdmin.get()));

    }
}
