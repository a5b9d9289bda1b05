/*
 * Wires a search box and a two-column staggered grid of gifs to a ComposeMessageView presenter.
 * Typing is debounced: each edit cancels the pending timer and schedules presenter.showText one
 * second later. Touching the grid hides the keyboard, and scrolling to the end of the loaded items
 * calls presenter.clearText. As a MessageItemsListener it receives gif collections through
 * onItemsChanged and hands them to the adapter as a list.
 */
package com.garlelia.android.crew.ui.message

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.Navigator
import app.util3.KeyboardUtils
import com.garlelia.android.crew.R
import java.util.Timer
import java.util.TimerTask

class GifPickerView(
  private val rootView: View,
  private val navigator: Navigator,
  presenter: ComposeMessageView
) : MessageItemsListener {
  private val adapter = GifAdapter(presenter, rootView.context)
  private var layoutManager =
    StaggeredGridLayoutManager(GRID_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)

  init {
    val textListener = object : TextWatcher {
      private var timer = Timer()
      // Delay until stop typing
      private val delayMillis: Long = 1000

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
      }

      override fun afterTextChanged(s: Editable?) {
        // A cancelled Timer can't schedule again, so a fresh one is created; only an edit followed
        // by one second without another edit reaches the presenter.
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
          override fun run() {
            // Runs on the Timer's background thread, not the main thread.
            presenter.showText(s?.toString())
          }
        }, delayMillis)
      }
    }

    rootView.findViewById<EditText>(R.id.gif_search).addTextChangedListener(textListener)

    val grid = rootView.findViewById<RecyclerView>(R.id.gif_grid)
    grid.layoutManager = layoutManager
    grid.setHasFixedSize(false)
    grid.adapter = adapter
    // Disable item animations
    grid.itemAnimator = null

    // Close keyboard when grid is touched
    grid.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
      override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // Do nothing
      }

      override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        KeyboardUtils.hideKeyboard(grid)
        // Returning false lets the grid handle the touch normally; this listener only hides the
        // keyboard.
        return false
      }

      override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Do nothing
      }
    })

    // Notify gif fetcher when about to reach the end of the fetched gifs
    grid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      var childCount = 0
      var totalCount = 0
      var firstVisible = 0

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        childCount = layoutManager.childCount
        totalCount = layoutManager.itemCount
        val firstVisibleArray = layoutManager.findFirstVisibleItemPositions(null)
        if (firstVisibleArray != null && firstVisibleArray.isNotEmpty()) {
          firstVisible = firstVisibleArray[0]
        }

        // Uses the first span's first visible position: e.g. 6 children shown from position 14 of
        // 20 items gives 20 >= 20, so clearText is called.
        if (childCount + firstVisible >= totalCount) {
          presenter.clearText()
        }
      }
    })
  }

  override fun onItemsChanged(gifs: Collection<GifViewItem>) {
    adapter.submitList(gifs.toList())
  }

  private companion object {
    const val GRID_SPAN_COUNT = 2
  }
}
