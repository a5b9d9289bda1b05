package app.card.renderable

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import app.calendar.UserWeekId
import app.calendar.WeekTimeStats
import app.calendar.indexByKey
import app.cardinfo.CardInfoBundle
import app.cardinfo.CardInfoBundle.CardInfoBundleBuilder
import app.coworkers2.ComposeControlListener
import app.data.ShiftRepository
import app.listdiff.Payload
import app.listdiff.ObservableStore
import androidx.lifecycle.LiveData
import app.lifecycle.rx.toObservable
import app.model.User
import app.rx.addTo
import app.rx3.subscribeFlowable
import app.util3.Clock
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.card.CrewCardView
import io.crew.android.models.card.Card
import java.util.LinkedList
import javax.inject.Inject
import logging.LoggerProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Shows compose cards for other user previews.
 *
 *
 * Data is loaded asynchronously from multiple different data sources like [Flowable] and
 * [ObservableStore]. Observing asynchronous updates loses synchronicity with the UI thread, thus
 * it's not "normal" that the framework would pick it up and redraw the screen. It needs an explicit
 * redraw signal.
 *
 */
internal class CardPreviewer(
    /** Used by the card renderer. */
    context: Context,
    /** Viewing user. */
    currentUserId: String,
    /** Organization. */
    organizationId: String,
    /** Supplies the initial timestamp. */
    clock: Clock
) : ComposeControlListener {

  private val renderer: CardRenderer = CardRenderer(context)
  private val currentUserId: String = currentUserId
  private val organizationId: String = organizationId
  /**
   * Built before injection runs; it only keeps the reference to this previewer.
   */
  private val pendingBatch: PendingRenders = PendingRenders(this, currentUserId, clock)

  @Inject
  @JvmField
  internal var userStore: ObservableStore<User>? = null
  @Inject
  @JvmField
  internal var repository: ShiftRepository? = null

  private val usersObserver = Observer<Payload<User>> { onUsersChanged(it) }

  private val disposables: CompositeDisposable = CompositeDisposable()

  private var observing: Boolean = false
  private var loaded: Boolean = false

  init {
    Application.getInstance().component.inject(this)
  }

  private fun onUsersChanged(e: Payload<User>) {
    // The whole store map is passed; updateUsers keeps only ids that some queued card waits on.
    pendingBatch.updateUsers(userStore!!.map)
  }

  private fun observeUsers() {
    if (observing) {
      return
    }
    userStore!!.observe().observeForever(usersObserver)
    observing = true
  }

  private fun loadSummaries(
      card: Card,
      view: CrewCardView,
      userWeeks: Set<UserWeekId>
  ) {
    // Only the first card with user weeks starts the shift subscription; later calls return until
    // release() resets loaded.
    if (loaded) {
      return
    }
    @Suppress("UNCHECKED_CAST")
    (repository?.getUserShifts(organizationId, currentUserId) as LiveData<List<WeekTimeStats>>?)
        ?.toObservable()
        ?.subscribeFlowable {
          val map = it.indexByKey()
          renderSummariesOf(this, card, view, map)
        }
        ?.addTo(disposables)

    loaded = true
  }

  /**
   * Show one card item.
   */
  fun show(
      card: Card,
      cardView: CrewCardView
  ) {

    val collector = CardUserCollector.collect(card)

    if (collector.hasUserIds()) {
      renderWithUsers(card, cardView, collector.userIds)
    }

    if (collector.hasUserWeeks()) {
      val userWeeks = collector.userWeeks
      loadSummaries(card, cardView, userWeeks)

      // Defer rendering because we need user data (e.g. first/last name).
      val userIds = HashSet<String>()
      for (userWeek in userWeeks) {
        userIds.add(userWeek.mUserId)
      }
      renderWithUsers(card, cardView, userIds)
    }

    val cardInfoBundle = CardInfoBundleBuilder(pendingBatch.timestamp)
        .setCurrentUserId(currentUserId)
        .setUserMap(userStore!!.map)
        .build()

    renderCard(card, cardInfoBundle, cardView)

    pendingBatch.enqueue(card, cardView, emptySet())
  }

  /**
   * Call this to release entities when the parent has determined that it's no longer needed. This
   * requires manually removing itself as a listener.
   */
  fun detach() {
    // The observer was added with observeForever, which has no lifecycle owner, so it must be
    // removed here; release() leaves it attached.
    userStore!!.observe().removeObserver(usersObserver)
    clearState()

    release()
  }

  private fun clearState() {
  }

  /**
   * Stops listening and releases subscriptions; doesn't remove the users observer.
   */
  private fun release() {
    repository!!.stopListening()
    disposables.clear()

    if (loaded) {
      loaded = false
    }
  }

  private fun renderCard(
      card: Card,
      info: CardInfoBundle,
      view: CrewCardView
  ) {
    // Visibility is reset first so a view hidden by an earlier failed bind shows again when a
    // later bind succeeds.
    view.visibility = View.VISIBLE
    try {
      renderer.bind(card, view, info, null, null)
    } catch (e: TextFormatException) {
      LOG.warning("Unable to render card", "CardPreviewer", e, true)
      view.visibility = View.GONE
    }
  }

  /**
   * Each tick moves the batch timestamp and re-renders every queued card.
   */
  override fun onTimeTick(timestamp: Long) {
    pendingBatch.onTimeTick(timestamp)
  }

  /**
   * Batch pending renders while waiting for asynchronous data sources (like [ObservableStore]. The
   * resulting render because of incoming broadcasts. That way, there are not multiple re-renders,
   * because these get all batched up and redone after all pending ones are satisfied.
   */
  private class PendingRenders(
      private val owner: CardPreviewer,
      private val currentUserId: String,
      clock: Clock
  ) : ComposeControlListener {

    /**
     * Starts at the clock's time and changes only on clock ticks.
     */
    var timestamp = clock.currentTimeMillis()
      private set

    private val pendingUserIds: MutableSet<String> = HashSet()
    private val knownUsers: MutableMap<String, User> = HashMap()
    private val pendingCards: MutableList<PendingCard> = LinkedList()

    private fun buildRequest(): CardInfoBundle {
      return CardInfoBundleBuilder(timestamp)
          .setCurrentUserId(currentUserId)
          .setUserMap(knownUsers)
          .build()
    }

    private fun flush() {
      // With nothing queued, no bundle is built. The list is not cleared here, so every flush
      // re-renders all cards enqueued so far with one shared bundle.
      if (pendingCards.isEmpty()) return
      val info = buildRequest()
      for (pendingCard in pendingCards) {
        renderCardOf(owner, pendingCard.card, info, pendingCard.view)
      }
    }

    fun enqueue(card: Card, crewCardView: CrewCardView, userIds: Set<String>) {
      // The card is queued even with no user ids, so clock ticks still re-render it; the ids only
      // widen the set of users watched.
      pendingCards.add(PendingCard(card, crewCardView))
      if (userIds.isEmpty()) {
        return
      }
      pendingUserIds.addAll(userIds)
    }

    override fun onTimeTick(timestamp: Long) {
      this.timestamp = timestamp
      flush()
    }

    /**
     * Check if any pending user modelId is part of the incoming payload and then copy its new data
     * over.
     */
    fun updateUsers(users: Map<String, User>) {
      // Patches stay null until a pending id has new data, so a payload with nothing new builds no
      // bundle and causes no re-render.
      var patches: MutableMap<String, User>? = null
      for (userId in pendingUserIds) {
        val fresh = users[userId] ?: continue
        val known = knownUsers[userId]
        if (known == null) {
          patches = patches ?: HashMap()
          patches[userId] = fresh
          continue
        }
        // Only a strictly newer updatedAt replaces a known user, so a repeated payload with equal
        // timestamps is ignored.
        if (fresh.updatedAt <= known.updatedAt) {
          continue
        }
        patches = patches ?: HashMap()
        patches[userId] = fresh
      }
      if (patches == null) {
        return
      }
      knownUsers.putAll(patches)
      flush()
    }
    private class PendingCard(
        val card: Card,
        val view: CrewCardView
    )
  }

  private fun renderWithSummaries(
      card: Card,
      view: CrewCardView,
      summaries: Map<UserWeekId, WeekTimeStats>
  ) {
    val cardInfoBundle = CardInfoBundleBuilder(pendingBatch.timestamp)
        .setCurrentUserId(currentUserId)
        .setWeeklyShiftSummaryMap(summaries)
        .build()
    renderCardOf(this, card, cardInfoBundle, view)
  }

  /**
   * When user(s) has arrived, render the card again with the additional content (e.g. first
   * name/last name).
   */
  private fun renderWithUsers(
      card: Card,
      view: CrewCardView,
      userIds: Set<String>) {
    pendingBatch.enqueue(card, view, userIds)
    // The first call only starts observing and returns; user data then arrives through
    // onUsersChanged instead of being looked up here.
    if (!observing) {
      observeUsers()
      return
    }

    // Create a patch with the current user-ids only (may have zero results).
    val map = when  {
      else -> {
        // The map stays null until a stored user is found, so when none of the ids are in the
        // store the method returns before updateUsers.
        var map: MutableMap<String, User>? = null
        for (userId in userIds) {
          val user = userStore!!.get(userId) ?: continue
          val mapping = map ?: HashMap()
          mapping[userId] = user
          map = mapping
        }
        map
      }
    } ?: return


    // Let it figure out what's new.
    pendingBatch.updateUsers(map)
  }

  companion object {

    private val LOG = LoggerProvider.LOGGER.get()

    private fun renderSummariesOf(
        cardPreviewer: CardPreviewer,
        card: Card,
        view: CrewCardView,
        summaries: Map<UserWeekId, WeekTimeStats>
    ) {
      cardPreviewer.renderWithSummaries(card, view, summaries)
    }

    private fun renderCardOf(
        cardPreviewer: CardPreviewer,
        card: Card,
        info: CardInfoBundle,
        view: CrewCardView
    ) {
      cardPreviewer.renderCard(card, info, view)
    }
  }

  /**
   * Takes organizationId before currentUserId, the reverse of the primary constructor, so
   * positional callers must follow this order.
   */
  constructor(
      context: Context,
      organizationId: String,
      currentUserId: String
  ) : this(context, currentUserId, organizationId, Clock())

}
