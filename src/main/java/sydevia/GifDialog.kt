package sydevia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.dialog.FullscreenDialog
import com.garlelia.android.crew.R

/**
 * Shows the GIF composer layout in a full-screen dialog. show opens it; cancelDialog, the close
 * button or a tap outside closes it.
 */
class GifDialog(val context: Context) {
  /**
   * Inflated once, on first access, with no parent view.
   */
  val rootView: View by lazy {
    val inflatedView = LayoutInflater.from(context).inflate(R.layout.gif_composer, null, false)
    //setup close button.
    val closeButton = inflatedView.findViewById<View>(R.id.gif_cancel)
    closeButton.setOnClickListener {
      cancelDialog()
    }
    inflatedView
  }
  /**
   * Built on the first show or cancelDialog call, which also inflates rootView if it has not been
   * inflated yet.
   */
  private val bottomSheet by lazy {
    val theBottomSheet = FullscreenDialog(context, R.style.BottomSheetFullscreenDialogTheme)
    theBottomSheet.setCanceledOnTouchOutside(true)
    theBottomSheet.setContent(rootView)
    theBottomSheet
  }

  fun cancelDialog(){
    bottomSheet.cancel()
  }

  fun show() {
    bottomSheet.show()
  }
}
