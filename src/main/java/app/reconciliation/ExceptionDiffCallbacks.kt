/*
 * Tells DiffUtil when two exception rows are the same item (equal ids) and when their content is
 * unchanged (equal objects).
 */
package app.reconciliation

import addon.ReconciliationProcessingException
import androidx.recyclerview.widget.DiffUtil

internal object ExceptionDiffCallbacks {

    val itemCallback = object : DiffUtil.ItemCallback<ReconciliationProcessingException>() {
        override fun areContentsTheSame(oldItem: ReconciliationProcessingException, newItem: ReconciliationProcessingException): Boolean = oldItem == newItem

        // Matching ids with unequal objects are reported as a change, not as a remove and insert.
        override fun areItemsTheSame(oldItem: ReconciliationProcessingException, newItem: ReconciliationProcessingException): Boolean = oldItem.getId() == newItem.getId()
    }
}
