/*
 * Loads one card by id as a Maybe. It reads the repository's observed card stream once, emits the
 * card when it exists, and completes empty when it does not.
 */
package app.data2

import android.content.Context
import app.data.CardRepository
import app.lazyload.Loader
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import io.crew.android.models.card.Card
import io.reactivex.rxjava3.core.Maybe
import kotlin.reflect.KClass

class CardLoader(private val context: Context, private val cardRepository: CardRepository) :
    Loader<Card> {

    override val key: KClass<out Card>
        get() = Card::class

    /**
     * If the stream ends or fails before its first value, firstOrError turns that into an error
     * rather than an empty result.
     */
    override fun load(id: String): Maybe<Card> {
        return cardRepository.observeCard(id)
            .toOptionalLiveData()
            .toObservable()
            // The observed card never completes, so the first value is the one read.
            .firstOrError()
            .flatMapMaybe { card -> optionalToMaybe(card) }

    }

    private fun optionalToMaybe(card: com.google.common.base.Optional<Card>): Maybe<Card> {
        return if (card.isPresent) {
            return Maybe.just(card.get())
        } else {
            return Maybe.empty()
        }
    }

}
