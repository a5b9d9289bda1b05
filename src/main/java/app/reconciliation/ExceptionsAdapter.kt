/*
 * Shows processing exceptions in a RecyclerView, inflating one data-bound row per item and binding
 * it through the view holder. Lists given to submitItems are diffed against the current one by an
 * AsyncListDiffer, which also holds the list that binding and the item count read.
 */
package app.reconciliation

import addon.ReconciliationProcessingException
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AlertBinding
import com.garlelia.android.crew.R

internal class ExceptionsAdapter : RecyclerView.Adapter<ReconciliationExceptionViewHolder>() {

    private val differ: AsyncListDiffer<ReconciliationProcessingException>
        = AsyncListDiffer(this, ExceptionDiffCallbacks.itemCallback)

    override fun onBindViewHolder(holder: ReconciliationExceptionViewHolder, position: Int) {
        val exception = differ.currentList[position]
        holder.bind(exception)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReconciliationExceptionViewHolder {
        val view: AlertBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.reconciliation_item,
                parent, false
        )

        return ReconciliationExceptionViewHolder(view)
    }

    /**
     * The diff runs off the main thread, so currentList and the rows change only once it finishes.
     */
    fun submitItems(items: List<ReconciliationProcessingException>) {
        differ.submitList(items)
    }

    override fun getItemCount(): Int = differ.currentList.size
}
