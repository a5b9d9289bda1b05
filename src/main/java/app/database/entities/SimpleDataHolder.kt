/*
 * Wraps one MessageReaction as a DataHolder through the overridden data property.
 */
package app.database.entities

import app.messages.ops.MessageReaction

class SimpleDataHolder(override val data: MessageReaction):
    DataHolder<MessageReaction>
