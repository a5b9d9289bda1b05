package migration

import app.database.entities.ModalDataEntry
import migration2.ModalViewItem

/**
 * Turns a stored migration modal into what the migration dialogs show.
 */
object ModalMapper {

    /**
     * A modal that is not stored gives null, so no dialog is built for it.
     */
    fun toModal(entry: ModalDataEntry?): ModalViewItem? = entry?.let { ModalViewItem(it.title, it.body) }
}
