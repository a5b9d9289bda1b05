/*
 * Builds an in-place take-over screen: a LinearLayout that inflates its own content, renders the
 * ModalViewItem's HTML body in a WebView and wires up to two footer buttons from
 * MigrationButtonInfo values. All of this happens once in init. Unlike MigrationDialog, it has no
 * header, no close button and no lifecycle of its own.
 */
package migration

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import migration2.MigrationButtonInfo
import migration2.ModalViewItem
import com.garlelia.android.crew.R

@SuppressLint("SetJavaScriptEnabled")
class MigrationTakeOverView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    primaryButtonInfo: MigrationButtonInfo? = null,
    secondaryButtonInfo: MigrationButtonInfo? = null,
    modalViewItem: ModalViewItem? = null
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // With attachToRoot set, inflate returns this view itself, so layout and the layoutParams
        // set below refer to MigrationTakeOverView, sized to fill a FrameLayout parent.
        val layout = LayoutInflater.from(context).inflate(R.layout.sq_migration_take_over_screen, this, true)
        val footerView = layout.findViewById<LinearLayout>(R.id.migration_footer)
        layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        layout.findViewById<WebView>(R.id.webview_content).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Without a modalViewItem or a body, the WebView stays blank.
            modalViewItem?.body?.let { body -> loadDataWithBaseURL(null, body, "text/html", "UTF-8", null) }
        }

        val primaryButton = footerView.findViewById<Button>(R.id.migration_primary_button)
        val secondaryButton = footerView.findViewById<Button>(R.id.migration_secondary_button)

        // The footer and buttons are revealed only for the button infos supplied; a missing one
        // keeps the visibility the layout gives it.
        if (primaryButtonInfo != null || secondaryButtonInfo != null) {
            footerView.visibility = VISIBLE
        }

        if (primaryButtonInfo != null) {
            primaryButton?.apply {
                setText(primaryButtonInfo.buttonTitleRes)
                visibility = VISIBLE
                setOnClickListener { primaryButtonInfo.onClick() }
            }
        }

        if (secondaryButtonInfo != null) {
            secondaryButton?.apply {
                setText(secondaryButtonInfo.buttonTitleRes)
                visibility = VISIBLE
                setOnClickListener { secondaryButtonInfo.onClick() }
            }
        }
    }
}
