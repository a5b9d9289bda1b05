/*
 * Loads one reported-content exception and turns it into a series of ExceptionsEvent values on a
 * relay: the content itself, the surrounding messages, and later the users who reported it. It
 * registers itself on the owner's lifecycle when created, and onDestroy disposes every
 * subscription it made. markResolved and markIgnored push their results onto the same relay.
 * Because a PublishRelay does not replay, a screen must subscribe through events() before calling
 * loadException, or it misses the events.
 */
package com.garlelia.android.crew.ui.reconciliation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.garlelia.android.crew.objects.ConnectedUser

import com.google.gson.Gson

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

import addon.ReportedBy
import addon.ReportedContent

import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message

import app.model.User

import com.jakewharton.rxrelay3.PublishRelay

import app.reconciliation.ExceptionsEvent
import app.reconciliation.ProcessingExceptionsRepository
import app.reconciliation.ReportingUser

import app.data.UserRepository

import app.addons.ConnectedUserCache

import retrofit2.Response

import app.rx3.RxUtils

import app.util3.Clock

import io.reactivex.rxjava3.schedulers.Schedulers

import app.rx.addTo

import io.reactivex.rxjava3.disposables.CompositeDisposable

import app.lifecycle.rx.toObservable

import logging.Logger

class ResolveReportedContentViewModel(
    private val gson: Gson,
    private val reportedContentRepository: ProcessingExceptionsRepository,
    private val userRepository: UserRepository,
    private val logger: Logger,
    private val clock: Clock,
    private val connectedUserModel: ConnectedUserCache,
    private val lifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {

    /**
     * Emits only to current subscribers; anything accepted while nobody is subscribed is dropped.
     */
    private val events = PublishRelay.create<ExceptionsEvent>()
    /**
     * Holds every subscription this class makes, so that onDestroy can cancel them all at once.
     */
    private val disposables = CompositeDisposable()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun loadException(exceptionId: String) {
        logger.error("Loading exception $exceptionId")
        // The two-argument subscribe sends both success and failure to handleLoaded, so a failed
        // fetch is logged and never errors the stream.
        reportedContentRepository.fetchException(exceptionId)
            .subscribeOn(Schedulers.io())
            .subscribe { response, maybeError ->
                handleLoaded(exceptionId, response, maybeError)
            }.addTo(disposables)
    }

    private fun findMessage(reportedContent: ReportedContent, messages: List<Message>): Message? {
        return messages.firstOrNull { it.id == reportedContent.entityReference.id }
    }

    private fun isUserReport(reportedBy: ReportedBy): Boolean {
        return reportedBy.getReporterId()?.entityType == EntityType.USER
    }

    private fun loadUsers(reportedContent: ReportedContent) {
        // Keeps only reports whose reporter is a USER entity, fetches each one, and collects the
        // results into a single list that is emitted once; no matching reports gives an empty
        // list, and flatMap may reorder users relative to reportedBy.
        Observable.fromIterable(reportedContent.reportedBy)
            .filter(::isUserReport)
            .flatMap(::fetchUser)
            .map(::toReportingUser)
            .toList()
            .subscribeOn(Schedulers.io())
            .subscribe(::emitUsers)
            .addTo(disposables)
    }

    private fun emitUsers(users: List<ReportingUser>) {
        events.accept(ExceptionsEvent.ReportedByUsersEvent(users))
    }

    private fun fetchUser(reportedBy: ReportedBy): ObservableSource<User> {
        // The non-null assertion holds because isUserReport has already dropped reports whose
        // reporter id is null, since a null entityType never equals USER.
        val reportedById = reportedBy.getReporterId()!!.id
        // A result with no data becomes an empty stream, so that user is left out of the list
        // instead of failing it.
        return userRepository.fetchUser(reportedById).toObservable().concatMap { result -> result.getData()?.let { Observable.just(it) } ?: Observable.empty() }
    }

    private fun toReportingUser(user: User): ReportingUser {
        val id = user.id
        // Online status comes only from the connected-id cache; lastSeen is the later of the
        // cached connected user's value and the fetched user's value.
        val connectedUser = connectedUserModel.getUsers()[id]
        val isOnline = connectedUserModel.getConnectedIds().contains(id)
        val newest = ConnectedUser.maxLastSeen(connectedUser, user)

        return ReportingUser(
            user = user,
            isOnline = isOnline,
            connected = connectedUser,
            lastSeen = newest,
        )
    }

    private fun handleLoaded(
        exceptionId: String,
        response: Response<ReportedContent>?,
        maybeError: Throwable?,
    ) {
        // Checks run in order: a thrown error, then a missing or non-2xx response, then a null
        // body, which is ignored without logging.
        if (maybeError != null) {
            logger.error("There was an error getting reported content $exceptionId: $maybeError")
            return
        }

        if (response == null || !response.isSuccessful) {
            logger.error("There was an error getting reported content $exceptionId")
            return
        }

        val reportedContent = response.body()
        if (reportedContent != null) {
            // ReportedContentEvent goes out first; the users event comes from a separate io-thread
            // subscription, so it may arrive before or after MessagesEvent.
            events.accept(ExceptionsEvent.ReportedContentEvent(reportedContent))

            val messagesEvent = toMessagesEvent(reportedContent)

            loadUsers(reportedContent)
            events.accept(messagesEvent)
        }
    }

    private fun toMessagesEvent(reportedContent: ReportedContent): ExceptionsEvent.MessagesEvent {
        // Each raw context message is parsed with a new Gson instance rather than the injected
        // one.
        val messages = reportedContent.context.messages.map {
            Gson().fromJson(it, Message::class.java)
        }.map {
            // Messages deleted for any of these four moderation reasons get their deletedReason
            // and userDeleted cleared, so they show as normal messages; apply changes the parsed
            // object itself.
            if ((it.deletedReason in listOf<Message.DeletedReason?>(
                    Message.DeletedReason.USER_REPORTED,
                    Message.DeletedReason.INAPPROPRIATE_CONTENT,
                    Message.DeletedReason.USER_REPORTED_THRESHOLD,
                    Message.DeletedReason.ADMIN_REDACTED,
                ))
            ) {
                it.apply {
                    deletedReason = null
                    userDeleted = false
                }
            } else {
                it
            }
        }.sortedBy { it.createdAt }.toMutableList()

        // Matched by entity-reference id; null if the reported message is not among the context
        // messages.
        val reportedMessage = findMessage(reportedContent, messages)
        return ExceptionsEvent.MessagesEvent(messages, reportedMessage)
    }

    fun markResolved(exceptionId: String) {
       // The repository result is wrapped in ResolvedEvent and sent to current subscribers.
       RxUtils.subscribeSingle(reportedContentRepository.markResolved(exceptionId)) {
            events().accept(ExceptionsEvent.ResolvedEvent(it))
        }.addTo(disposables)
    }

    fun markIgnored(exceptionId: String) {
        RxUtils.subscribeSingle(reportedContentRepository.markIgnored(exceptionId)) {
            events().accept(ExceptionsEvent.IgnoredEvent(it))
        }.addTo(disposables)
    }

    /**
     * After dispose, any later load or mark call adds to a disposed composite, which disposes the
     * new subscription right away.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        disposables.dispose()
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    /**
     * Returns the relay itself, so callers can subscribe to it and can also push events into it.
     */
    fun events(): PublishRelay<ExceptionsEvent> {
        return events
    }


}
