/*
 * Builds and drives a fullscreen dialog for awarding a gold star, swapping one content container
 * among three panels: coworker selector, reason selector and reason composer. Property
 * initializers and init blocks run in declaration order, so the dialog and the component field
 * exist before the wrapped context builds the component, and injection happens before the root
 * view is inflated. Each show method replaces the panel, then calls updateContent to set the title
 * and the back or close buttons, and opens the dialog if it is not already open. Bus events and
 * the view model's state then move between panels, but only while the helper is registered, from
 * ON_START to ON_STOP, once lifecycleOwner is set and observeLifecycle has been called.
 */
package com.garlelia.android.crew.feature.goldstarcomposer

import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.dagger.BaseGoldStarComposerComponent
import com.garlelia.android.crew.dagger.GoldStarComposerComponent
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import app.analytics.ClientEventTracker
import com.garlelia.android.crew.databinding.CoworkerSelectorComposerBinding
import app.goldstar.databinding.GoldStarReasonCardBinding
import com.garlelia.android.crew.databinding.ReasonSelectorComposerBinding
import com.garlelia.android.crew.experiment.ExperimentRepositoryProvider
import com.garlelia.android.crew.feature.goldstarcomposer.events.CustomReasonOptionSelectedEvent
import com.garlelia.android.crew.feature.goldstarcomposer.events.GoldStarRecipientAndReasonSelectedEvent
import com.garlelia.android.crew.feature.goldstarcomposer.events.GoldStarRecipientSelectedEvent
import app.ui.dialog.FullscreenDialog
import com.garlelia.android.crew.ui.goldstars.GoldStarReasonViewModel
import com.garlelia.android.crew.ui.messagedetails.GoldStarReasonState
import app.util3.KeyboardUtils

import content.theme.ContentTheme
import app.image.GlideImageLoader
import com.squareup.otto.Subscribe
import app.events3.EventBusHolder

import io.crew.android.models.compat.GoldStarType
import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType

/**
 * View helper that manages all UI and communication between parts of the gold star composer
 * library.
 */
class GoldStarComposerViewHelper(
    val context: Context,
    val userId: String,
    val entityReference: EntityReference?,
    val conversationId: String,
    val reason: String?,
    private val goldStarType: GoldStarType?,
    private val theme: ContentTheme?,
    private val remainingCount: Long?
) : LifecycleObserver {

    private val closeClickListener: View.OnClickListener = View.OnClickListener { dismiss() }

    private val dialog = FullscreenDialog(
        context,
        R.style.BottomSheetFullscreenDialogTheme
    ).apply {
        // Tapping outside the dialog cancels it without going through dismiss().
        setCanceledOnTouchOutside(true)
    }

    /**
     * Must be assigned before observeLifecycle or any lifecycle callback runs, or the first read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Declared before wrappedContext and the first init block. An initializer placed after them
     * would reset to null the component that the init block had just built.
     */
    var component: GoldStarComposerComponent? = null

    // Hands out the composer component, built on first request, to views inflated with this context.
    private val wrappedContext by lazy {
        object : ContextWrapper(context) {
            override fun getSystemService(name: String): Any? {
                // Only this key is intercepted. Every other service name, such as the input method
                // service requested in the state observer, goes to the wrapped context.
                if ("DAGGER_SERVICE" == name) {
                    // The component is built on the first request only. Later requests, including
                    // those from inflated views, get the same instance.
                    if (component == null) {
                        val application = Application.getInstance()
                        val builder = application.component.goldStarComposerBuilder()

                        builder.apply {
                            // A bare userId here would be the wrapped Context's own (Android user) id.
                            userId(this@GoldStarComposerViewHelper.userId)
                            conversationId(conversationId)
                            entityReference(entityReference)
                            dialog(dialog)
                        }

                        component = builder.build()
                    }

                    return component
                }
                return super.getSystemService(name)
            }
        }
    }

    /**
     * Views inflated through this inflater see wrappedContext, so they can look up the component.
     * Creating the inflater also forces the lazy wrappedContext to initialize.
     */
    private val inflater = LayoutInflater.from(context).cloneInContext(wrappedContext)

    /**
     * Runs after dialog, component and inflater are initialized, so the component is built with a
     * live dialog. The cast fails if the returned object is not a BaseGoldStarComposerComponent.
     */
    init {
        ExperimentRepositoryProvider.getSharedInstance()
        (wrappedContext.getSystemService("DAGGER_SERVICE") as BaseGoldStarComposerComponent).inject(this)
    }

    /**
     * Inflated with no parent. It is attached only when a show method passes it to
     * dialog.setContent, and until then rootView.parent is null.
     */
    private val rootView = inflater.inflate(
        R.layout.gold_star_composer,
        null,
        false
    )

    private val awardButton: View = rootView.findViewById(R.id.award_button)

    private val closeButton: View = rootView.findViewById(R.id.gold_star_composer_close)

    private val dismissButton: View = rootView.findViewById(R.id.gold_star_composer_dismiss)

    private val contentContainer: ViewGroup = rootView.findViewById(R.id.gold_star_composer_content)

    private val titleView: TextView = rootView.findViewById(R.id.award_gold_star_modal_title)

    private val remainingCountView: TextView = rootView.findViewById(R.id.remaining_count)

    /**
     * Each panel binding is inflated once, on first use. The same root view is then removed and
     * re-added each time that panel is shown.
     */
    private val coworkerSelectorBinding: CoworkerSelectorComposerBinding by lazy {
        DataBindingUtil.inflate<CoworkerSelectorComposerBinding>(
            inflater,
            R.layout.gold_star_coworker_selector_composer,
            null,
            false
        )
    }

    private val reasonBinding: GoldStarReasonCardBinding by lazy {
        DataBindingUtil.inflate<GoldStarReasonCardBinding>(
            inflater,
            R.layout.gold_star_reason_composer,
            null,
            false
        )
    }

    private val reasonSelectorBinding: ReasonSelectorComposerBinding by lazy {
        DataBindingUtil.inflate<ReasonSelectorComposerBinding>(
            inflater,
            R.layout.gold_star_reason_selector_composer,
            null,
            false
        )
    }

    /**
     * Starts false and is set true by showCoworkerSelector or by a recipient-selected event.
     * updateContent uses it to decide whether the back button returns to the coworker selector.
     */
    private var recipientSelected = false
    /**
     * Defaults to userId until showReasonComposer or showReasonSelector replaces it. The award
     * button and the custom-reason handler read it at click time.
     */
    private var recipientId = userId
    /**
     * Keeps bus register and unregister paired across repeated ON_START and ON_STOP callbacks.
     */
    private var isObserving = false

    /**
     * Must be set before the award button is clicked, a reason panel is shown or ON_START fires,
     * because each of these reads it.
     */
    lateinit var goldStarReasonViewModel: GoldStarReasonViewModel

    /**
     * Null states are ignored. An error toast is shown even when the same state also clears the
     * form. A clearForm state empties the text and closes the dialog before any theming is
     * applied. Otherwise, a null state theme falls back to a default ContentTheme for the colours.
     */
    private val stateObserver: Observer<GoldStarReasonState> = Observer {
        it ?: return@Observer

        val recipientName = it.recipientName()
        val clearForm = it.clearForm()
        val contentTheme = it.theme()
        val errorMessage = it.errorMessage()

        if (errorMessage != null) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
        if (clearForm) {
            reasonBinding.form.text.clear()
            dismiss()
            return@Observer
        }

        val themeToUse = if (contentTheme != null) contentTheme else ContentTheme()

        fun loadDefaultIcon() {
            reasonBinding.entryImage.setImageDrawable(
                context.resources.getDrawable(R.drawable.goldstar_with_circle)
            )
        }

        // Falls back to the bundled icon at each level where the theme, its badgeImage or the
        // publicId is null.
        if (contentTheme != null) {
            val entry = contentTheme.badgeImage
            if (entry != null) {
                val entryImageUrl = entry.publicId
                if (entryImageUrl != null) {
                    // If GlideImageLoader.loadPlaceholder returns null for the URL, the bundled gold star icon is
                    // shown instead.
                    val manifest = entryImageUrl
                        .takeIf {
                            GlideImageLoader.loadPlaceholder(
                                it,
                                reasonBinding.entryImage
                            ) != null
                        }
                    if (manifest == null) {
                        loadDefaultIcon()
                    }
                } else {
                    loadDefaultIcon()
                }
            } else {
                loadDefaultIcon()
            }
        } else {
            loadDefaultIcon()
        }

        // Color.parseColor throws IllegalArgumentException if formattedContentColor is not a
        // parseable colour string, and the same holds for the ray and background colours below.
        reasonBinding.entryText.setTextColor(
            Color.parseColor(themeToUse.formattedContentColor)
        )
        reasonBinding.form.apply {
            setBackgroundColor(
                context.resources.getColor(
                    R.color.button_light
                )
            )
            // Alpha applies to the whole form view, so the black text set just below is also drawn
            // at 60% opacity.
            alpha = 0.6f
        }
        reasonBinding.form.apply {
            setTextColor(context.resources.getColor(R.color.absolute_black))
            setHintTextColor(Color.parseColor(themeToUse.formattedContentColor))
        }
        ImageViewCompat.setImageTintList(
            reasonBinding.rays,
            ColorStateList.valueOf(Color.parseColor(themeToUse.formattedRayMaskingColor))
        )
        // The cast throws ClassCastException if the resource is not a GradientDrawable. The corner
        // radius is set in pixels, not dp.
        reasonBinding.card.apply {
            background =
                context.resources.getDrawable(
                    R.drawable
                        .transparent_rounded_rectangle_14
                )
            (background as GradientDrawable).cornerRadius = 14.0f
        }
        reasonBinding.card.setColorFilter(Color.parseColor(themeToUse.formattedBackgroundColor))

        // A quantity of 1 selects the singular plural form, and recipientName fills its format
        // argument.
        reasonBinding.entryText.text =
            context.resources.getQuantityString(
                R.plurals.you_gave_x_x_gold_stars,
                1,
                recipientName
            )
        // The form takes focus first, so the forced soft input attaches to it.
        reasonBinding.form.requestFocus()
        val imm =
            wrappedContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(
            reasonBinding.form,
            InputMethodManager.SHOW_FORCED
        )
    }

    /**
     * Runs after all views above are looked up. The dismiss listener set here is replaced by
     * updateContent whenever a reason panel shows the back button.
     */
    init {
        dismissButton.setOnClickListener {
            showCoworkerSelector()
        }
        dismissButton.visibility = View.GONE
        closeButton.setOnClickListener(closeClickListener)
        closeButton.visibility = View.VISIBLE

        // Sends the recipient last stored in recipientId, or userId if none was chosen, together
        // with the reason passed to the constructor. The dialog closes right away without waiting
        // for the view model.
        awardButton.setOnClickListener {
            val entityId = entityReference?.id
            goldStarReasonViewModel.awardGoldStar(
                recipientId, entityId,
                reason,
                conversationId
            )
            dismiss()
        }

        isObserving = false
    }

    /**
     * The keyboard is hidden first, while rootView is still attached. The isShowing check makes a
     * repeated call leave the dialog alone.
     */
    fun dismiss() {
        KeyboardUtils.hideKeyboard(rootView)
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Sets recipientSelected, so any reason panel opened later offers a back button to this
     * selector.
     */
    fun showCoworkerSelector() {
        recipientSelected = true

        // Each binding root is a single reused view, and adding it while it is still in the
        // container throws IllegalStateException. The container is cleared only once rootView has
        // been attached to the dialog.
        if (rootView.parent != null) {
            contentContainer.removeAllViews()
        }
        contentContainer.addView(coworkerSelectorBinding.root)
        KeyboardUtils.hideKeyboard(rootView)

        updateContent(GoldStarComposerContent.COWORKER_SELECT)

        // The dialog content is set and shown only when it is closed. Switching panels while it is
        // open just swaps the container's child.
        if (!dialog.isShowing) {
            dialog.setContent(rootView)
            dialog.show()
        }
    }

    private fun updateContent(
        content: GoldStarComposerContent,
        recipientSelected: Boolean = true,
        calledFromReasonSelector: Boolean = false
    ) {
        // A null count becomes 0. For example, a count of 3 selects the plural form for 3 and
        // prints 3. Values outside the Int range are truncated by toInt.
        val remainingCountInt: Int = (remainingCount ?: 0).toInt()
        remainingCountView.text = context.resources.getQuantityString(
            R.plurals
                .award_gold_star_remaining, remainingCountInt, remainingCountInt
        )

        when (content) {
            GoldStarComposerContent.COWORKER_SELECT -> {
                dismissButton.visibility = View.GONE
                closeButton.visibility = View.VISIBLE
                titleView.text = context.resources.getString(R.string.award_gold_star)
                titleView.visibility = View.VISIBLE
                awardButton.visibility = View.GONE
            }
            GoldStarComposerContent.REASON -> {
                // calledFromReasonSelector takes precedence over recipientSelected. The back
                // button then reopens the reason selector for whatever recipientId holds when it
                // is clicked.
                if (calledFromReasonSelector) {
                    dismissButton.visibility = View.VISIBLE
                    closeButton.visibility = View.GONE
                    dismissButton.setOnClickListener {
                        showReasonSelector(recipientId)
                    }
                } else if (recipientSelected) {
                    dismissButton.visibility = View.VISIBLE
                    closeButton.visibility = View.GONE
                    dismissButton.setOnClickListener {
                        showCoworkerSelector()
                    }
                } else {
                    dismissButton.visibility = View.GONE
                    closeButton.visibility = View.VISIBLE
                }
                titleView.text = context.resources.getString(R.string.write_a_reason)
                // The title is hidden when the remaining count is 0 or null, for example null
                // becomes 0 and gives GONE.
                titleView.visibility =
                    if ((remainingCount ?: 0L) != 0L) View.VISIBLE else View.GONE
                awardButton.visibility = View.VISIBLE
            }
            GoldStarComposerContent.REASON_SELECT -> {
                if (recipientSelected) {
                    dismissButton.visibility = View.VISIBLE
                    closeButton.visibility = View.GONE
                    dismissButton.setOnClickListener {
                        showCoworkerSelector()
                    }
                } else {
                    dismissButton.visibility = View.GONE
                    closeButton.visibility = View.VISIBLE
                }
                titleView.text = context.resources.getString(R.string.select_a_reason)
                titleView.visibility = View.VISIBLE
                awardButton.visibility = View.GONE
            }
        }
    }

    /**
     * The panel and buttons are updated before the view model is configured. This is fine because
     * the back listener reads recipientId only when it is clicked, after the assignment below.
     */
    fun showReasonComposer(receivingUserId: String, calledFromReasonSelector: Boolean) {
        if (rootView.parent != null) {
            contentContainer.removeAllViews()
        }

        contentContainer.addView(reasonBinding.root)

        updateContent(GoldStarComposerContent.REASON, recipientSelected, calledFromReasonSelector)

        if (!dialog.isShowing) {
            dialog.setContent(rootView)
            dialog.show()
        }

        // A null type or theme passed to the constructor is replaced by GoldStarType.DEFAULT or a
        // default ContentTheme before being sent to the view model.
        val goldStarTypeToUse = if (goldStarType == null) GoldStarType.DEFAULT else goldStarType
        val themeToUse = if (theme == null) ContentTheme() else theme
        goldStarReasonViewModel.setGoldStarType(goldStarTypeToUse)
        goldStarReasonViewModel.setContentTheme(themeToUse)
        goldStarReasonViewModel.setUserId(receivingUserId)
        this.recipientId = receivingUserId

        // Records that the reason panel was viewed. The organization id is null unless
        // entityReference points to an organization.
        val client = ClientEventTracker.Holder.getInstance()
        client.trackEvent(
            userId, organizationId(),
            ClientEventCategory.GOLD_STAR_REASON,
            ClientEventName.VIEW_GOLD_STAR_REASON_MODAL
        )
    }

    /**
     * Always passes calledFromReasonSelector as false, so the back button leads to the coworker
     * selector when a recipient was selected, and otherwise the close button shows.
     */
    fun showReasonSelector(receivingUserId: String) {
        if (rootView.parent != null) {
            contentContainer.removeAllViews()
        }
        contentContainer.addView(reasonSelectorBinding.root)
        updateContent(
            GoldStarComposerContent.REASON_SELECT,
            recipientSelected,
            calledFromReasonSelector = false
        )
        if (!dialog.isShowing) {
            dialog.setContent(rootView)
            dialog.show()
        }

        goldStarReasonViewModel.setUserId(receivingUserId)
        this.recipientId = receivingUserId
    }

    /**
     * Requires lifecycleOwner to be set. If the owner is already started, the lifecycle library
     * delivers ON_START to this observer as soon as it is added.
     */
    fun observeLifecycle() {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * entityReference is a val, so the smart cast allows reading id. A null reference compares
     * unequal to ORGANIZATION and yields null.
     */
    private fun organizationId(): String? {
        return if (entityReference?.entityType == EntityType.ORGANIZATION) entityReference.id else null
    }

    /**
     * Opens the reason composer for the current recipientId, with a back button that returns to
     * the reason selector.
     */
    @Subscribe
    fun onCustomReasonOptionSelected(@Suppress("UNUSED_PARAMETER") event: CustomReasonOptionSelectedEvent) {
        showReasonComposer(
            receivingUserId = recipientId,
            calledFromReasonSelector = true
        )
    }

    @Subscribe
    fun onGoldStarRecipientAndReasonSelected(event: GoldStarRecipientAndReasonSelectedEvent) {
        // The gold star is sent here only when conversationId is empty. The dialog is closed in
        // either case.
        if (conversationId.isEmpty()) {
            goldStarReasonViewModel.sendGoldStar(
                event.recipientId(), organizationId(),
                event.reason()
            )
        }
        dismiss()
    }

    @Subscribe
    fun onGoldStarRecipientSelected(event: GoldStarRecipientSelectedEvent) {
        recipientSelected = true
        // The event decides whether the reason selector opens for the chosen recipient or the
        // dialog simply closes.
        if (event.shouldShowReasonSelector()) {
            showReasonSelector(event.recipientId())
        } else {
            dismiss()
        }
    }

    /**
     * The LiveData observer is bound to lifecycleOwner, so it receives updates only while that
     * owner is started. Observing again with the same observer and owner on a later start is
     * accepted by LiveData.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onLifecycleStart() {
        if (isObserving) {
            return
        }
        goldStarReasonViewModel.liveState.observe(lifecycleOwner, stateObserver)
        EventBusHolder.getBus().register(this)
        isObserving = true
    }

    /**
     * Only the bus registration is undone here. The LiveData observer stays attached and becomes
     * inactive while the owner is stopped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onLifecycleStop() {
        if (!isObserving) {
            return
        }
        EventBusHolder.getBus().unregister(this)
        isObserving = false
    }
}
