package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

/**
 * Class containing technical parameters
 * of a simple dialog.
 */
open class DialogConfig<T>(
  val title: String? = null,
  val message: String? = null,
  val positiveText: String? = null,
  val neutralText: String? = null,
  val negativeText: String? = null,
  val positiveAction: ((view: View?) -> T)? = null,
  val neutralAction: ((view: View?) -> T)? = null,
  val negativeAction: ((view: View?) -> T)? = null,
  val viewFactory: ((context: Context) -> View)? = null,
  val onShow: ((dialog: Dialog, view: View?) -> Unit)? = null
)
