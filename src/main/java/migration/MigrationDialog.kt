/*
 * Shows a full-screen dialog with three parts: a WebView rendering a ModalViewItem's HTML body, a
 * header with the item's title and a close icon, and a footer with up to two buttons. Views are
 * looked up and wired in onCreate, and each footer button appears only when its
 * MigrationButtonInfo was passed in. The dialog is also its own LifecycleOwner, moved through
 * CREATED, RESUMED and DESTROYED by onCreate, show and dismiss in that order.
 */
package migration

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import migration2.MigrationButtonInfo
import migration2.ModalViewItem
import com.garlelia.android.crew.R

/**
 * Migration dialog is used to display team migration modals that contain a webview with the
 * modal's HTML body, a header with a title and close button, and up to two footer buttons.
 */
class MigrationDialog(
    private val context: Context,
    private val modalViewItem: ModalViewItem,
    private val primaryButtonInfo: MigrationButtonInfo? = null,
    private val secondaryButtonInfo: MigrationButtonInfo? = null,
    @DrawableRes private val iconRes: Int = R.drawable.ic_clear,
    @StyleRes private val themeRes: Int = R.style.FullscreenDialogTheme,
    @LayoutRes private val layoutRes: Int = R.layout.sq_full_screen_modal
) : AppCompatDialog(context, themeRes), LifecycleOwner {

    /**
     * These stay null until onCreate runs, and also if the inflated layout lacks the matching id,
     * hence the safe calls on them.
     */
    private var webView: WebView? = null
    private var headerText: TextView? = null
    private var closeButton: ImageView? = null
    private var primaryButton: Button? = null
    private var secondaryButton: Button? = null

    // Created in onCreate, resumed on show, destroyed on dismiss.
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * The lifecycle moves to DESTROYED only after onCreate has marked it CREATED, so a dialog
     * dismissed before it was ever shown never jumps straight from its initial state to DESTROYED.
     */
    override fun dismiss() {
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
        super.dismiss()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent, so the root's own layout params are not
        // applied; configureWindow supplies the full-screen size instead.
        val layout = LayoutInflater.from(context).inflate(layoutRes, null)
        val headerView = layout.findViewById<FrameLayout>(R.id.migration_header)
        val footerView = layout.findViewById<LinearLayout>(R.id.migration_footer)
        webView = layout.findViewById<WebView>(R.id.migration_webview)?.apply {
            settings?.domStorageEnabled = true
            settings?.javaScriptEnabled = true
        }

        // A null body leaves the WebView blank; the HTML is loaded from the string itself rather
        // than fetched from a URL.
        modalViewItem.body?.let {
            webView?.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }

        headerText = headerView.findViewById<TextView>(R.id.migration_text_header)?.apply {
            text = modalViewItem.title
        }

        // The close icon goes through the overridden dismiss, so closing the dialog also ends its
        // lifecycle.
        closeButton = headerView.findViewById<ImageView>(R.id.migration_close_button)?.apply {
            setOnClickListener {
                dismiss()
            }
        }
        closeButton?.setImageResource(iconRes)

        primaryButton = footerView.findViewById(R.id.migration_primary_button)
        secondaryButton = footerView.findViewById(R.id.migration_secondary_button)

        // The footer is shown when either button is configured; with neither, it keeps the
        // visibility the layout gives it, and so do the individual buttons below.
        if (primaryButtonInfo != null || secondaryButtonInfo != null) {
            footerView.visibility = View.VISIBLE
        }

        if (primaryButtonInfo != null) {
            primaryButton?.apply {
                setText(primaryButtonInfo.buttonTitleRes)
                visibility = View.VISIBLE
                setOnClickListener {
                    primaryButtonInfo.onClick()
                }
            }
        }

        if (secondaryButtonInfo != null) {
            secondaryButton?.apply {
                setText(secondaryButtonInfo.buttonTitleRes)
                visibility = View.VISIBLE
                setOnClickListener {
                    secondaryButtonInfo.onClick()
                }
            }
        }

        setContentView(layout)
        configureWindow()
        // This is set last, once the views are wired, and dismiss checks this state before moving
        // to DESTROYED.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * Dialog.show creates the dialog on its first call, so onCreate has already set CREATED before
     * this moves the lifecycle to RESUMED.
     */
    override fun show() {
        super.show()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    private fun configureWindow() {
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
    }
}
