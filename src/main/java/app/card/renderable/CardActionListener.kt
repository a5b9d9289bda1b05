package app.card.renderable

import io.crew.android.models.card.Card

/**
 * Hears taps on the actions a rendered card shows.
 */
interface CardActionListener {
    fun onCardAction(cardAction: Card.CardAction)
}
