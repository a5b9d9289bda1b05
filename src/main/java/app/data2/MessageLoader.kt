/*
 * Reads a message from the DAO each time the returned Maybe is subscribed to, emitting it when
 * found and completing empty when the DAO returns null.
 */
package app.data2

import app.data.dao.MessageDao
import app.lazyload.Loader
import io.crew.android.models.message.Message
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import kotlin.reflect.KClass

class MessageLoader(private val dao: MessageDao) : Loader<Message> {

    override val key: KClass<out Message>
        get() = Message::class

    override fun load(id: String): Maybe<Message> {
        return Maybe.create { emitter -> emitMessage(id, emitter) }
    }

    /**
     * Runs on whichever thread subscribes; a DAO exception reaches subscribers as an error through
     * Maybe.create.
     */
    private fun emitMessage(id: String, emitter: MaybeEmitter<Message>) {
        val message = dao.getMessageById(id)
        if (message != null) {
            emitter.onSuccess(message)
        } else {
            emitter.onComplete()
        }
    }

}
