/*
 * Builds a GIF picker on the dialog's root view and ties a GifPickerPresenter to a GifPickerView.
 * Call attach before use so that model updates reach the view. setSearchText shows the dialog, and
 * dispose detaches the view and cancels the dialog.
 */
package com.garlelia.android.crew.ui.message

import android.widget.EditText
import app.base.Navigator
import app.coworkers2.DeliveryExceptionScreen
import app.events4.EventBus
import com.garlelia.android.crew.R
import sydevia.GifDialog

class GifPickerController(
  private val bus: EventBus,
  private val screen: DeliveryExceptionScreen,
  private val gifDialog: GifDialog,
  private val navigator: Navigator,
  gifRepository: GifSearchModel,
  gifCallback: (GifViewItem) -> Unit
) {

  private val presenter: GifPickerPresenter
  private val gifView: GifPickerView
  
  fun dispose() {
    presenter.detachView()
    gifDialog.cancelDialog()
  }

  /**
   * Null or empty text resets the model's search; any other text is put into the search field. The
   * dialog is shown in both cases.
   */
  fun setSearchText(initialSearchText: String? = null) {
    when {
      initialSearchText.isNullOrEmpty() -> presenter.clearSearch()
      else -> {
        gifDialog.rootView.findViewById<EditText>(R.id.gif_search).setText(initialSearchText)
      }
    }
    gifDialog.show()
  }
  
  fun attach() {
    presenter.attachView(gifView)
  }

  /**
   * The presenter is built first because GifPickerView takes it as an argument.
   */
  init {
    this.presenter = GifPickerPresenter(bus, screen, gifCallback, gifRepository)
    this.gifView = GifPickerView(gifDialog.rootView, navigator, this.presenter)
  }
}
