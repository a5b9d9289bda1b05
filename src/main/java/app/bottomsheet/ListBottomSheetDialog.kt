/*
 * Builds a bottom sheet dialog with a title and a list of rows, served by one BottomSheetAdapter
 * made at construction. Callers get it from create, may set a title, then call showItems, which
 * loads the rows and the listener, refreshes the list and shows the dialog.
 */
package app.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlelia.android.crew.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.binding.SimpleListBinding

class ListBottomSheetDialog private constructor(context: Context) :
    BottomSheetDialog(context) {

    private val titleView: TextView
    private val adapter = BottomSheetAdapter()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.simple_list, null, false)
        val binding = SimpleListBinding.bind(view)
        setContentView(view)
        titleView = view.findViewById(R.id.title)

        with(binding.items) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ListBottomSheetDialog.adapter
        }
    }

    fun dismissIfShowing() {
        if (isShowing) dismiss()
    }

    /**
     * notifyDataSetChanged is needed because setItems replaces the list without telling
     * RecyclerView. Showing the same dialog again with new items also goes through here.
     */
    fun showItems(items: List<BottomSheetItem>, listener: BottomSheetItemListener) {
        adapter.apply {
            setItems(items)
            setListener(listener)
            notifyDataSetChanged()
        }
        show()
    }

    /**
     * Both setTitle overrides also write into the layout's own title view, and only they make it
     * visible.
     */
    override fun setTitle(@StringRes titleId: Int) {
        super.setTitle(titleId)
        titleView.setText(titleId)
        titleView.visibility = View.VISIBLE
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        titleView.text = title
        titleView.visibility = View.VISIBLE
    }

    companion object {

        fun create(context: Context) = ListBottomSheetDialog(context)
    }
}
