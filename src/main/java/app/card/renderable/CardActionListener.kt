package app.card.renderable

import io.crew.android.models.card.Card

/**
 * Told by CardRenderer when an action element of a rendered card is tapped.
 */
interface CardActionListener {
    fun onCardAction(cardAction: Card.CardAction)
}
