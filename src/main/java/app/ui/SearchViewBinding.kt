/*
 * Connects a SearchView to a LiveData: each text change or submit stores the query, with null
 * stored as an empty string, and the close button calls show(false).
 */
package app.ui

import android.view.View
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData

fun SearchView.bindSearchView(liveData: MutableLiveData<String>, show: (Boolean) -> Unit) {
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(newText: String?): Boolean {
            liveData.value = newText ?: ""
            // Returning true marks the submit as handled, so SearchView skips its default action.
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            liveData.value = newText ?: ""
            return true
        }
    })
    findViewById<View>(R.id.search_close_btn).apply {
        setOnClickListener {
            show(false)
        }
    }
}
