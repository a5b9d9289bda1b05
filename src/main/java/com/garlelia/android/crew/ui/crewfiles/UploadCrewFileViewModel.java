package com.garlelia.android.crew.ui.crewfiles;

import android.content.ContentResolver;
import android.content.ContextWrapper;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import com.garlelia.android.crew.data.tracking.ClientEventTracker;
import com.garlelia.android.crew.errors.ErrorReporter;
import app.conversation2.ConversationCreateRepository;
import com.garlelia.android.crew.remote.conversations.ConversationMembers;
import app.data.DocumentRepository;
import com.jakewharton.rxrelay2.PublishRelay;

import io.crew.android.models.member.Member;
import io.crew.android.networking.error.ErrorCode;
import io.crew.android.networking.error.ErrorType;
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
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import shared.core.data.network.errors.ApiError;
import shared.core.data.permissions.PermissionFactory;
import shared.core.data.permissions.checks.AdminCheck;
import shared.core.rx.RxHelper;

/**
 * Registers itself as an observer of the given lifecycle. Subscriptions are kept in disposables
 * until ON_DESTROY.
 */
public final class UploadCrewFileViewModel implements LifecycleObserver {
    private final String userId;
    private final DocumentRepository documentRepository;
    private final DocumentParentEntityType fileOwnerType;
    private final ClientEventTracker tracker;
    private final PermissionFactory permissionFactory;
    private final LifecycleOwner lifecycleOwner;
    private final ConversationCreateRepository conversationCreateRepository;

    private final PublishRelay<UploadResult> eventRelay;
    private final CompositeDisposable disposables;

    /**
     * Written from the admin-check subscription and read when the upload start is logged. It stays
     * false until the first emission.
     */
    private final AtomicBoolean isAdmin;
    private String orgId;

    /**
     * The view model is lifecycle aware to clean up itself.
     */
    public UploadCrewFileViewModel(String userId,
                                   DocumentRepository documentRepository,
                                   DocumentParentEntityType fileOwnerType,
                                   ClientEventTracker tracker,
                                   PermissionFactory permissionFactory,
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

        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public final PublishRelay<UploadResult> getEventRelay() {
        return eventRelay;
    }

    public final void setOrgId(String orgId) {
        // Setting the same org ID again does nothing, so repeated calls do not stack admin-check
        // subscriptions.
        if (Objects.equals(this.orgId, orgId)) {
            return;
        }

        this.orgId = orgId;

        disposables.b(RxHelper.subscribeNext(
          AdminCheck.Companion.observeIsAdmin(permissionFactory, userId, orgId), new Function1() {
              public final void setAdminFlag(boolean admin) {
                  isAdmin.set(admin);
              }

              @Override
              public Object invoke(Object value) {
                  // Unboxes the emitted value, so a null emission would throw here.
                  setAdminFlag((Boolean) value);
                  return Unit.INSTANCE;
              }
          }));
    }

    /**
     * Uploads the picked file, owned either by the current organization or by a newly created
     * conversation, and publishes the upload results.
     */
    public final void uploadFile(final ContextWrapper contextWrapper, final Uri fileUri) {
        Observable<String> conversationIdObs;

        // The org ID is read once, so the owner chosen below stays fixed for this upload.
        final String orgId = this.orgId;
        if (orgId != null) {
            switch (fileOwnerType) {
                case ORGANIZATION:
                    // For organization-owned files, the org ID itself is the owner ID passed to
                    // sendFile.
                    conversationIdObs = Observable.just(orgId);
                    break;
                case CONVERSATION:
                    // For conversation-owned files, a new conversation is created first and its ID
                    // becomes the owner.
                    conversationIdObs = createConversationId(orgId);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            Disposable subscription = conversationIdObs.R(new Function<String, ObservableSource<? extends UploadResult>>() {
                @Override
                public final ObservableSource<? extends UploadResult> apply(String fileOwnerId) {
                    return sendFile(contextWrapper, fileOwnerId, fileUri);
                }
            }).A0(new Consumer<UploadResult>() {
                @Override
                public final void accept(UploadResult result) {
                    UploadCrewFileViewModel.this.getEventRelay().accept(result);
                    // Every result is published, but only a success is also tracked.
                    if (result instanceof UploadResult.UploadSuccess) {
                        logUploadSuccess((UploadResult.UploadSuccess) result);
                    }

                }
            });

            this.disposables.b(subscription);
        } else {
            // Without an org ID nothing is uploaded and no result reaches the relay. The problem
            // is only reported.
            ErrorReporter.Companion.getInstance()
                    .report(new IllegalArgumentException("No org ID is specified"));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // Disposes all subscriptions and then unregisters, so no result arrives after destruction.
        disposables.e();
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    /**
     * Emits the new conversation's ID. ResponseHasId rejects responses without a non-empty ID, and
     * ResponseToId then extracts it.
     */
    private final Observable<String> createConversationId(String orgId) {
        Collection<Member> conversationMembers = ConversationMembers.toMembers(
          CollectionsKt.b("000000000000000000000001"));

        Observable observable = conversationCreateRepository.createConversation(
          null, null, orgId, conversationMembers, null, true, false)
          .g(ResponseHasId.instance)
          .m(ResponseToId.instance).toObservable();
        return observable;
    }

    private final Observable<UploadResult> sendFile(ContextWrapper contextWrapper, String fileOwnerId, Uri fileUri) {
        // Logged before the file is opened, so an upload that fails to open is still counted as
        // started.
        logUploadStart();

        Observable muUploadState;
        try {
            ContentResolver contentResolver = contextWrapper.getContentResolver();
            InputStream fileMetadata = contentResolver.openInputStream(fileUri);
            // A null stream takes the same path as an IOException and yields the "Invalid File"
            // result.
            if (fileMetadata == null) {
                throw new IOException();
            }

            int fileSize = fileMetadata.available();

            String mimeType = FileMetadata.getMimeType(fileUri, contentResolver);
            String fileName = FileMetadata.getFileName(fileUri, contentResolver);
            return this.documentRepository.sendFile(
              fileName, fileMetadata, fileSize, mimeType, fileOwnerId, this.fileOwnerType);

        } catch (IOException exception) {
            // An open failure becomes a ShowRequestFail result with a 400 status rather than an
            // error signal, so subscribers still receive one result.
            ApiError crewError = new ApiError(ErrorCode.UNKNOWN,
              "Invalid File",
              Integer.valueOf(HttpURLConnection.HTTP_BAD_REQUEST),
              ErrorType.OTHER);
            muUploadState = Observable.just(new UploadResult.ShowRequestFail(new RequestError.ErrorWrapper(crewError)));
        }

        return muUploadState;
    }

    private final void logUploadSuccess(UploadResult.UploadSuccess result) {
        // The success event carries the new document's ID.
        tracker.track(this.userId, this.orgId, ClientEventCategory.FILES, ClientEventName.UPLOAD_FILE, MapsKt.mapOf(TuplesKt.to("documentId", result.getData().getDocument().id)));
    }

    private final void logUploadStart() {
        // The start event carries the admin flag as it stands at this moment, which is false if no
        // check has emitted yet.
        tracker.track(this.userId, this.orgId, ClientEventCategory.FILES, ClientEventName.UPLOAD_FILE, MapsKt.mapOf(TuplesKt.to("isAdmin", isAdmin.get())));

    }
}
