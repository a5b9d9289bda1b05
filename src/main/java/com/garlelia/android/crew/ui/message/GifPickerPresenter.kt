/*
 * Turns GifSearchModel changes into view updates and forwards picker actions to the model. It
 * registers as the model's observer when created. On each notification it sends the model's
 * current gifs to the attached view, if there is one. A pick is recorded in the model before the
 * callback runs.
 */
package com.garlelia.android.crew.ui.message

import app.coworkers2.DeliveryExceptionScreen
import app.events4.EventBus
import java.util.Observable
import java.util.Observer

class GifPickerPresenter(
  private val bus: EventBus,
  private val screen: DeliveryExceptionScreen,
  private val gifSelectCallback: (GifViewItem) -> Unit,
  private val gifRepository: GifSearchModel
) : ComposeMessageView, Observer {

  private var view: MessageItemsListener? = null
  private var gifs: Collection<GifViewItem> = HashSet()
  private var seachQuery: String = ""

  init {
      gifRepository.addObserver(this)
  }

  override fun showText(text: String) {
    this.seachQuery = text
    this.gifRepository.startSearch(text)
  }

  /**
   * The model is refreshed only when it already holds gifs.
   */
  override fun clearText() {
    if (this.gifRepository.hasGifs) {
      this.gifRepository.refresh()
    }
  }

  override fun addItem(gif: GifViewItem) {
    this.gifRepository.selectGif(gif)
    gifSelectCallback.invoke(gif)
  }

  /**
   * The arguments are ignored, and the whole current collection is read again on every
   * notification.
   */
  override fun update(o: Observable?, arg: Any?) {
    gifs = gifRepository.gifs
    this.view?.onItemsChanged(gifs)
  }

  override fun detachView() {
    view = null
  }

  fun clearSearch() {
    gifRepository.resetSearch()
  }

  override fun attachView(view: MessageItemsListener) {
    this.view = view
  }
}
