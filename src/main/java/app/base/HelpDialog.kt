/*
 * A full-screen dialog that can be cancelled and shows one help content item: a header image, a
 * title, a description and an optional list of "learn more" links. The constructor inflates the
 * layout, reads three margin sizes and sets up the window, and populate then fills the views and
 * calls show itself, so callers use populate rather than show. Each link is a clickable span that
 * logs a page view, opens the link as an internal web route on the given activity and then
 * dismisses the dialog. The show override skips showing when the activity behind the context is
 * finishing or destroyed.
 */
package app.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.analytics.EventTracker
import app.config2.AppConfig2
import app.image.GlideImageLoader
import com.garlelia.android.crew.R
import app.resources4.doubleUrlEncode
import app.resources4.openRouterLink
import app.scope.organizationId
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import helpcontent.HelpContentLoader
import io.crew.constants.routing.RouteType
import ui.binding.HelpDialogBinding

class HelpDialog @JvmOverloads constructor(
        context: Context,
        @StyleRes themeResId: Int = 0
) : Dialog(context, themeResId) {
    /**
     * Inflated with no parent so that its root can become the dialog's content view in init.
     */
    private val bindings: HelpDialogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.help_dialog,
            null,
            false)
    /**
     * Pixel sizes read once in init and applied to the description's layout params in populate.
     */
    private val horizontalMargin: Int
    private val bottomMargin: Int
    private val topMargin: Int

    init {
        // Must come before setContentView, since Android throws when a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(bindings.root)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // Dismiss when the close button is clicked
        bindings.closeButton.setOnClickListener { dismiss() }

        val res = context.resources
        horizontalMargin = res.getDimensionPixelSize(R.dimen.medium_margin)
        bottomMargin = res.getDimensionPixelSize(R.dimen.standard_margin)
        topMargin = res.getDimensionPixelSize(R.dimen.small_margin)

        // Full-size window with a transparent background and half dimming
        val window = window ?: throw IllegalStateException("No window")
        // The window is sized to fill the screen and made transparent, so only the layout and a
        // half-strength dim behind it are visible.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0.5F)
    }

    /**
     * Returns without tracking when there is no user, when the current scope has no organization
     * id, or when the application context is not an EventTracker; the link path is the only event
     * parameter.
     */
    private fun logPageView(path: String) {
        val appConfig2 = AppConfig2.getInstance()
        appConfig2.getScopeTracker().getUser()?.let { user ->
            val currentOrgId = appConfig2.getScopeTracker().getScope().organizationId()
            if (currentOrgId == null) {
                return
            }
            val eventTracker = context.applicationContext as? EventTracker ?: return
            eventTracker.trackEventWithParams(
                    user.id,
                    currentOrgId,
                    ClientEventCategory.PAGE_VIEW,
                    ClientEventName.VIEW_HELP_CONTENT_DETAILS,
                    mutableMapOf<Any, Any>().apply {
                        put("path", path)
                    }
            )
        }
    }

    /**
     * The title and description are copied as they are; the learn-more list decides both the
     * description's margins and whether the links view is shown.
     */
    fun populate(primary: HelpContentLoader.HelpContent, activity: Activity) {
        val title = primary.title
        val description = primary.content
        val learnMore = primary.learnMore

        val headerImage = bindings.headerImage
        GlideImageLoader.loadPublicIdWithDefaults("help-content-header_zx4mng", headerImage)

        bindings.title.text = title

        bindings.description.text = description
        if (learnMore.isNullOrEmpty()) {
            // The description margins depend on whether the Learn More links are shown
            bindings.learnMore.visibility = View.GONE
            val params = bindings.description.layoutParams as LinearLayout.LayoutParams
            // Only when there are no links does the description get the bottom margin; with links
            // present its bottom margin is set to 0.
            params.setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
            bindings.description.layoutParams = params

            // Shows the dialog and returns early, so none of the span building below runs.
            show()
            return
        } else {
            val params = bindings.description.layoutParams as LinearLayout.LayoutParams
            params.setMargins(horizontalMargin, topMargin, horizontalMargin, 0)
            bindings.description.layoutParams = params
        }

        bindings.learnMore.visibility = View.VISIBLE

        val context = context
        val accentColor = ContextCompat.getColor(context, R.color.crew_teal)
        val learnMoreStringBuilder = SpannableStringBuilder()
        // Worked example: links "A" and "B" give the text "A\n\nB"; the span for A starts at 0 and
        // ends at 3, covering its separator, and the span for B runs from 3 to 4.
        for (i in learnMore.indices) {
            val link = learnMore[i]
            val displayText = link.displayText
            val url = link.link
            // Each span captures its own url, display text and activity, so each link opens its
            // own target.
            val clickableLink = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Logged as a page view
                    logPageView(url)

                    // URL and display text are encoded for the internal route
                    val encodedUrl = url.doubleUrlEncode()
                    val encodedDisplayText = displayText.doubleUrlEncode()
                    // The format string is filled with the encoded URL first and the encoded
                    // display text second.
                    val internalRoute = String.format(RouteType.INTERNAL_APP_WEB_URL.mFormattableFormat, encodedUrl, encodedDisplayText)

                    activity.openRouterLink(internalRoute)
                    // Dismissing after routing closes the dialog as the user leaves for the linked
                    // page.
                    dismiss()
                }

                override fun updateDrawState(drawState: TextPaint) {
                    super.updateDrawState(drawState)
                    // Links keep ClickableSpan's default styling except that the underline is
                    // removed and the text color is the teal accent.
                    drawState.isUnderlineText = false
                    drawState.color = accentColor
                }
            }

            val spanStart = learnMoreStringBuilder.length
            learnMoreStringBuilder.append(displayText)
            if (i < learnMore.size - 1) {
                // Only add extra lines between learn more links
                learnMoreStringBuilder.append("\n\n")
            }
            val spanEnd = learnMoreStringBuilder.length

            learnMoreStringBuilder.setSpan(
                    clickableLink,
                    spanStart,
                    spanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        // Needed to make the string render links and be clickable
        val movementMethod = LinkMovementMethod.getInstance()
        bindings.learnMore.movementMethod = movementMethod
        bindings.learnMore.text = learnMoreStringBuilder

        show()
    }

    override fun show() {
        // Skip showing when the host activity is finishing or destroyed
        val activity = findActivity(context)
        // Showing on a finishing or destroyed activity fails with a BadTokenException. A context
        // that doesn't wrap an Activity skips this check.
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }
        super.show()
    }

    /**
     * Follows the baseContext chain of ContextWrappers until it finds an Activity, and returns
     * null when the chain ends at a context that is not a wrapper.
     */
    private fun findActivity(start: Context): Activity? {
        var current: Context? = start
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    companion object
}
