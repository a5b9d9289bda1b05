/*
 * A full-screen dialog that passes both user actions back to the caller: the scan button runs
 * onJoinOrganizationClick and Back runs onBackPress. The dialog does not dismiss itself in either
 * case.
 */
package app.onboarding2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import com.garlelia.android.crew.R

class AskToJoinOrganizationDialog(
    context: Context,
    private val onJoinOrganizationClick: () -> Unit,
    private val onBackPress: () -> Unit,
    @StyleRes themeResId: Int = R.style.FullscreenDialogTheme,
) : AppCompatDialog(context, themeResId) {

    private fun setFullscreenLayout() {
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = LayoutInflater.from(context).inflate(R.layout.fragment_ask_to_join_organization_dialog, null)

        root.findViewById<Button>(R.id.scan_qr_code_button).setOnClickListener {
            onJoinOrganizationClick()
        }

        setContentView(root)
        // This is called after setContentView so that the window fills the screen whatever size
        // the inflated layout asks for.
        setFullscreenLayout()
    }

    /**
     * super is not called, so Back does not cancel the dialog, and closing it is left to
     * onBackPress.
     */
    override fun onBackPressed() {
        onBackPress()
    }
}
