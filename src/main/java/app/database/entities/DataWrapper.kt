/*
 * Adapts a TypingState to DataHolder, with no id or table.
 */
package app.database.entities

import app.typing.TypingState

class DataWrapper(override val data: TypingState) : DataHolder<TypingState>
