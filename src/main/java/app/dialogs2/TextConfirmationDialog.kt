/*
 * Shows a bottom-anchored modal with one text field and passes its non-empty text to onDoneClick
 * when the user presses the IME Done action or Enter. configureWindow makes the window full-width
 * at content height with a transparent background, and show focuses the field and then opens the
 * keyboard.
 */
package app.dialogs2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import app.databinding.AttestationConfirmBaseBinding
import app.ui.dialog.FullscreenDialog
import app.util3.KeyboardUtils
import com.garlelia.android.crew.R

class TextConfirmationDialog(context: Context, onDoneClick: (text: String) -> Unit)
    : FullscreenDialog(context, layoutResId = R.layout.fullscreen_bottom_modal) {

    private val binding: AttestationConfirmBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.attestation_text_confirmation, null, false)

    init {
        setContent(binding.root)
        setCanceledOnTouchOutside(true)

        // Returning false for empty text or for other actions leaves the event to default
        // handling, so pressing Done on an empty field does nothing here.
        binding.confirmTextInput.setOnEditorActionListener(fun(_, actionId, event): Boolean {
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                handled = true
            }

            val text = binding.confirmTextInput.text?.toString()

            if (handled && text != null && text.isNotEmpty()) {
                onDoneClick.invoke(text)
                return true
            }

            return false
        })

    }

    override fun configureWindow() {
        getWindow()?.let { window ->
             window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
             window.setBackgroundDrawable(ColorDrawable(0))
             window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun show() {
        super.show()

        binding.confirmTextInput.requestFocus()
        // The keyboard request is posted so it runs after show returns and the focused field is
        // attached.
        binding.root.post {
             KeyboardUtils.showKeyboard(binding.confirmTextInput)
        }
    }
}
