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

import relay.EventSubject

import exceptions.ResolveReportedContentViewModelEvent
import app.reconciliation.ProcessingExceptionsRepository
import app.reconciliation.ReportingUser

import repositories.UserRepository

import app.addons.ConnectedUserCache

import api.ApiResponse

import app.rx3.RxUtils

import app.util3.Clock

import schedulers.AppSchedulers

import app.rx.addTo

import io.reactivex.rxjava3.disposables.CompositeDisposable

import rxextensions.asFlowable
import rxextensions.unwrap

import logging.Logger2

/**
 * Loads one reported-content exception and publishes what it finds as events. Every subscription
 * goes into disposables, which are cleared when the lifecycle owner is destroyed.
 */
class ResolveReportedContentViewModel(
    private val gson: Gson,
    private val reportedContentRepository: ProcessingExceptionsRepository,
    private val userRepository: UserRepository,
    private val logger: Logger2,
    private val clock: Clock,
    private val connectedUserModel: ConnectedUserCache,
    private val lifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {

    private val events = EventSubject.create<ResolveReportedContentViewModelEvent>()
    private val disposables = CompositeDisposable()

    init {
        // Registering here is what makes onDestroy run. Without it the subscriptions would outlive
        // the screen.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun loadException(exceptionId: String) {
        logger.error("Loading exception $exceptionId")
        reportedContentRepository.fetchException(exceptionId)
            .subscribeOn(AppSchedulers.io())
            .subscribe { response, maybeError ->
                handleLoaded(exceptionId, response, maybeError)
            }.addTo(disposables)
    }

    private fun findMessage(reportedContent: ReportedContent, messages: List<Message>): Message? {
        return messages.firstOrNull { it.id == reportedContent.entityReference.id }
    }

    private fun isUserReport(reportedBy: ReportedBy): Boolean {
        return reportedBy.reporterId.type == EntityType.USER
    }

    /**
     * Only reporters of type USER are fetched. flatMap does not keep the order of reportedBy.
     * toList emits once, after every fetch completes, and emits an empty list when there are no
     * user reporters.
     */
    private fun loadUsers(reportedContent: ReportedContent) {
        Observable.fromIterable(reportedContent.reportedBy)
            .filter(::isUserReport)
            .flatMap(::fetchUser)
            .map(::toReportingUser)
            .toList()
            .subscribeOn(AppSchedulers.io())
            .subscribe(::emitUsers)
            .addTo(disposables)
    }

    private fun emitUsers(users: List<ReportingUser>) {
        events.accept(ResolveReportedContentViewModelEvent.ReportedByUsersEvent(users))
    }

    private fun fetchUser(reportedBy: ReportedBy): ObservableSource<User> {
        val reportedById = reportedBy.reporterId.id
        return userRepository.getUser(reportedById)
            .asFlowable().unwrap().toObservable()
    }

    private fun toReportingUser(user: User): ReportingUser {
        val id = user.id
        // connectedUser is null when the cache holds no entry for this id. lastSeen takes the
        // later of the cached and fetched values.
        val connectedUser = connectedUserModel.connectedUsers[id]
        val isOnline = connectedUserModel.onlineUserIds.contains(id)
        val newest = ConnectedUser.maxLastSeen(connectedUser, user)

        return ReportingUser(
            user = user,
            isOnline = isOnline,
            connectedUser = connectedUser,
            lastSeen = newest,
        )
    }

    /**
     * A thrown error, an unsuccessful response and a null body all end here with no event, so
     * observers see nothing for that load.
     */
    private fun handleLoaded(
        exceptionId: String,
        response: ApiResponse<ReportedContent>,
        maybeError: Throwable?,
    ) {
        if (maybeError != null) {
            logger.error("There was an error")
            return
        }

        if (!response.isSuccessful()) {
            logger.error("There was an error getting reported content $exceptionId")
            return
        }

        val reportedContent = response.body()
        if (reportedContent != null) {
            events.accept(ResolveReportedContentViewModelEvent.ReportedContentEvent(reportedContent))

            // ReportedByUsersEvent comes from a separate asynchronous load, so it may arrive
            // before or after MessagesEvent.
            val messagesEvent = toMessagesEvent(reportedContent)

            loadUsers(reportedContent)
            events.accept(messagesEvent)
        }
    }

    private fun toMessagesEvent(reportedContent: ReportedContent): ResolveReportedContentViewModelEvent.MessagesEvent {
        // Each raw JSON message is parsed, un-deleted where the reason allows, then sorted oldest
        // first by createdAt.
        val messages = reportedContent.context.messages.map {
            Gson().fromJson(it, Message::class.java)
        }.map {
            // Deletions caused by reporting or moderation are undone on the parsed copy so the
            // reviewer sees the content. Messages deleted for any other reason stay deleted.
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

        // Null when the reported message is not among the context messages.
        val reportedMessage = findMessage(reportedContent, messages)
        val messagesEvent = ResolveReportedContentViewModelEvent.MessagesEvent(messages, reportedMessage)
        return messagesEvent
    }

    fun markResolved(exceptionId: String) {
       RxUtils.subscribeSingle(reportedContentRepository.markResolved(exceptionId)) {
            events().accept(ResolveReportedContentViewModelEvent.ResolvedEvent(it))
        }.addTo(disposables)
    }

    fun markIgnored(exceptionId: String) {
        RxUtils.subscribeSingle(reportedContentRepository.markIgnored(exceptionId)) {
            events().accept(ResolveReportedContentViewModelEvent.IgnoredEvent(it))
        }.addTo(disposables)
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        // Once disposed, the composite also disposes anything added later, so calls made after
        // destroy have no lasting effect.
        disposables.dispose()
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    fun events(): EventSubject<ResolveReportedContentViewModelEvent> {
        return events
    }


}
