/*
 * Full-screen dialog with a transparent window background that places caller-supplied content in
 * its layout's content_container and is its own LifecycleOwner. Its lifecycle moves to CREATED in
 * onCreate, RESUMED on show and DESTROYED on dismiss.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.garlelia.android.crew.R

open class FullscreenDialog(
        context: Context,
        @StyleRes themeResId: Int = R.style.FullscreenDialogTheme,
        @LayoutRes val layoutResId: Int = R.layout.fullscreen_modal
) : AppCompatDialog(context, themeResId), LifecycleOwner {

    private var contentView: View? = null
    private val lifecycleRegistry : LifecycleRegistry = LifecycleRegistry(this)

    /**
     * Content is attached only in onCreate, so it must be set before show; calls made while
     * showing throw.
     */
    fun setContent(view: View) {
        if (isShowing) {
            throw IllegalArgumentException("Can not set content after dialog is showing")
        }
        contentView = view
    }

    override fun dismiss() {
        // Skipped when onCreate never ran, so a never-shown dialog is not moved from INITIALIZED
        // straight to DESTROYED.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root's layout params are ignored; the window setup
        // below sizes it instead.
        val view = LayoutInflater.from(context).inflate(layoutResId, null)
        contentView?.let {
            // A layout lacking a content_container ViewGroup fails only when content was set.
            view.findViewById<ViewGroup>(R.id.content_container)
                    ?.addView(it)
                ?: throw IllegalStateException("Dialog layout does not contain a `content_container` ViewGroup element")
        }
        setContentView(view)
        configureWindow()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun show() {
        super.show()
        // super.show runs onCreate on the first show, so the state has already passed CREATED
        // here.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    protected open fun configureWindow() {
        window?.let { window ->
            with(window) {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(0x0))
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
