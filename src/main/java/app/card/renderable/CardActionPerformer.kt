/*
 * Turns a card action into its side effect and reports the action to the card repository. perform
 * drops calls that have an empty card id, then branches on the action type. The route types
 * navigate in-app, externally or as a dialog, then send executeCardAction. NO_OP only sends
 * executeCardAction. OPERATION sends submitCardAction and passes the outcome to the listener.
 * Every repository subscription goes into the CompositeDisposable owned by the instance, so all
 * perform calls share it.
 */
package app.card.renderable

import android.os.Bundle
import android.text.TextUtils
import api.CrewError
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import io.crew.android.models.card.Card
import io.crew.android.models.card.Card.CardAction
import io.crew.android.models.card.Card.CardActionType
import logging.LoggerProvider
import app.base.Navigator
import app.rx3.RxUtils
import app.data.CardRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * A helper class to perform actions from a card.
 */
class CardActionPerformer {

    /**
     * Used only by the HTTP_ROUTE branch, which asks it to show a dialog.
     */
    private val navigator: Navigator
    private val crewLinkRouter: CrewLinkRouter2
    private val cardRepository: CardRepository

    /**
     * Collects the subscriptions that perform starts, one for each action that has a non-null
     * actionId.
     */
    private val disposables = CompositeDisposable()

    /**
     * The activity is passed as the Navigator and also builds the new CrewLinkRouter2.
     */
    constructor(
        crewActivity: BaseCrewActivity,
        cardRepository: CardRepository
    ) : this(crewActivity, CrewLinkRouter2(crewActivity), cardRepository)

    constructor(
        mNavigator: Navigator,
        mCrewLinkRouter2: CrewLinkRouter2,
        mCardRepository: CardRepository
    ) {
        this.navigator = mNavigator
        this.crewLinkRouter = mCrewLinkRouter2
        this.cardRepository = mCardRepository
    }

    /**
     * Receives results only for OPERATION actions; no other branch calls it.
     */
    interface CardActionListener {
        fun onCard(card: Card)
        fun onError(error: CrewError)
    }

    fun perform(cardId: String, cardAction: CardAction, listener: CardActionListener) {
        // An empty cardId ends the call before any navigation or repository request, and the
        // listener is not called.
        if (TextUtils.isEmpty(cardId)) {
            return
        }

        val actionType = cardAction.actionType
        val location = cardAction.location

        when (actionType) {
            CardActionType.INTERNAL_ROUTE -> {
                if (TextUtils.isEmpty(location)) {
                    return
                }

                val bundle = Bundle().apply { putString("location", location) }
                // Routing failures are logged rather than thrown, so the action is still reported
                // to the repository even when navigation fails.
                try {
                    crewLinkRouter.open(location, bundle)
                } catch (e: Exception) {
                    logger.warning("mCrewLinkRouter#open failed", "CardActionPerformer", e, true)
                }

                // Actions without an actionId navigate but send nothing to the repository, and the
                // result of executeCardAction is ignored.
                cardAction.actionId?.let {
                    RxUtils.subscribeWithResult(
                            cardRepository.executeCardAction(
                                cardId,
                                it,
                                cardAction.context
                            )
                        ) { }.addTo(disposables)
                }
            }
            CardActionType.EXTERNAL_ROUTE -> {
                // Unlike INTERNAL_ROUTE, this branch has no empty-location check and no try/catch,
                // so a router exception propagates and skips the repository call.
                crewLinkRouter.openExternal(location)
                cardAction.actionId?.let {
                    RxUtils.subscribeWithResult(
                            cardRepository.executeCardAction(
                                cardId,
                                it,
                                cardAction.context
                            )
                        ) { }.addTo(disposables)
                }
            }
            CardActionType.HTTP_ROUTE -> {
                // The location fills both arguments, and the non-null assertion means a null
                // location throws before the action is reported.
                navigator.showDialog(location!!, location)

                cardAction.actionId?.let {
                    RxUtils.subscribeWithResult(
                            cardRepository.executeCardAction(
                                cardId,
                                it,
                                cardAction.context
                            )
                        ) { }.addTo(disposables)
                }
            }
            // This is the only branch that uses submitCardAction and the listener. An error in the
            // result goes to onError; otherwise the returned card goes to onCard. A missing
            // actionId means the listener is never called.
            CardActionType.OPERATION -> {
                cardAction.actionId?.let {
                    RxUtils.subscribeWithResult(
                            cardRepository.submitCardAction(
                                cardId,
                                it,
                                cardAction.context
                            )
                        ) { result ->
                            val error = result.getErrorDetails()
                            if (error != null) {
                                listener.onError(error)
                            } else {
                                listener.onCard(result.getData()!!)
                            }
                        }.addTo(disposables)
                }
            }
            // Does no navigation and only reports the action when an actionId is present.
            CardActionType.NO_OP -> {
                cardAction.actionId?.let {
                    RxUtils.subscribeWithResult(
                            cardRepository.executeCardAction(
                                cardId,
                                it,
                                cardAction.context
                            )
                        ) { }.addTo(disposables)
                }
            }
            else -> {
                // Other action types are ignored
            }
        }
    }

    companion object {
        private val logger = LoggerProvider.LOGGER.get()
    }
}
