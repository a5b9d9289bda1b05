/*
 * Builds an add-on installation form at runtime from events sent by an injected view model, and
 * sends the collected answers back to it. While the fragment is resumed, it follows the view
 * model's event stream on the main thread. handleEvent hands each FormEvent to a builder that
 * inflates a component layout and appends it to either the fields container or the bottom
 * container. On submission, each PropertyValueCallback child of the fields container writes into
 * one shared JsonObject, and the walk stops at the first required or badly formatted value.
 * Results leave either as a screen event on eventSubject or by setting the activity result and
 * finishing the host. Dependencies are injected in onViewCreated, so event handling depends on
 * that step having run.
 */
package com.garlelia.android.crew.ui.addon.authentication

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.addons3.FormEvent
import app.addons3.PropertyValueCallback
import app.addons3.ScreenEvent
import app.base.OrganizationFragment
import app.addons.ExceptionRepository
import app.di2.AddOnInstallComponent
import addon.DoubleSetting
import addon.LongEnumProperty
import addon.LongSetting
import addon.PossibleValuesProperty
import addon.PostInstallationPrompt
import addon.FlagSetting
import addon.TextProperty
import addon.UserTypeSetting
import addon.toJson
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.addon.components.BooleanInputLayout
import com.garlelia.android.crew.ui.addon.components.BottomButtonsLayout
import com.garlelia.android.crew.ui.addon.components.ContactPickerLayout
import com.garlelia.android.crew.ui.addon.components.GeneratedPropertyLayout
import com.garlelia.android.crew.ui.addon.components.LongEnumInputLayout
import com.garlelia.android.crew.ui.addon.components.PromptButtonLayout
import com.garlelia.android.crew.ui.addon.components.StringEnumInputLayout
import com.garlelia.android.crew.ui.addon.components.StringLabelLayout
import com.garlelia.android.crew.ui.addon.components.TextInputLayout
import com.garlelia.android.crew.ui.addon.components.TitleStringLayout
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import logging.Logger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Locale
import javax.inject.Inject
import io.reactivex.rxjava3.kotlin.addTo

/**
 * The empty primary constructor is the one the system calls when it re-creates the fragment. The
 * secondary constructors therefore keep their inputs only in the arguments Bundle, and
 * onViewCreated reads them back from there.
 */
class AddOnInstallFragment() : OrganizationFragment(), AddOnInstallActivity.EventSubjectProvider,
    LifecycleObserver {
    /**
     * Fields container. submit, showError, showNoPermissions and onActivityResult all walk or
     * index its children, so the order in which views are appended matters.
     */
    private lateinit var viewGroup: ViewGroup
    /**
     * Bottom container for buttons and generated values. submit never scans it, so nothing placed
     * here is collected into the response.
     */
    private lateinit var bottomViewGroup: ViewGroup
    /**
     * Keyed views shared by two kinds of entry: GeneratedPropertyLayout under the event key, and
     * PromptButtonLayout under its button text. Readers cast with as? and silently return when the
     * entry is missing or of the other kind.
     */
    private val generatedPropertyLayouts = mutableMapOf<String, View>()
    /**
     * Holds at most one live relay subscription per generated-property key. Each
     * ShowGeneratedPropertyEvent for a key replaces the previous subscription.
     */
    private val generatedPropertySubscriptions = mutableMapOf<String, Disposable>()
    /**
     * Set once the ignore/update bar is added, and never reset. Later ShowIgnoreUpdateEvents are
     * therefore dropped for the life of this fragment instance.
     */
    private var ignoreUpdateAdded = false
    private var showFormEvent: FormEvent.ShowNewFormEvent? = null
    private var postInstallationPrompt: PostInstallationPrompt? = null
    /**
     * The relay this fragment pushes FinishedEvent and ShowFormPageEvent into, exposed through
     * EventSubjectProvider.
     */
    override val eventSubject: PublishRelay<ScreenEvent> = PublishRelay.create()
    private var externalUserMiddlewareId: String? = null
    private var paramJson: String? = null

    /**
     * Cleared on every pause and refilled on every resume. clear() disposes the held subscriptions
     * but leaves the container usable for the next startObserving.
     */
    private val subscriptions = CompositeDisposable()
    private var addOnId: String? = null
    private var addOnName: String? = null

    @Inject
    lateinit var viewModel: AddOnInstallViewModel

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var lifecycleOwner: LifecycleOwner

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var alertEvents: MutableLiveData<FormEvent.ShowIgnoreUpdateEvent>

    /**
     * Delegates to the (String, String, String?) constructor, with the cast pinning that overload.
     * That constructor has already set a fresh Bundle, so the show-form event is stored under the
     * same "KEY_SHOW_FORM" key that onViewCreated reads.
     */
    constructor(organizationId: String, addOnId: String, showFormEvent: FormEvent.ShowNewFormEvent): this(organizationId, addOnId, null as String?) {
        arguments?.putSerializable("KEY_SHOW_FORM", showFormEvent)
    }

    constructor(organizationId: String, addOnId: String, addOnName: String?): this() {
        val bundle = Bundle()
        bundle.putString("organizationId", organizationId)
        bundle.putString("addOnId", addOnId)
        bundle.putString("addOnName", addOnName)
        this.arguments = bundle
    }

    /**
     * Stores only the exception JSON under "PARAM_JSON". addOnId and addOnName stay null, and
     * startObserving passes them on to the view model as null.
     */
    constructor(organizationId: String, param: AddOnInstallException.ProcessingException): this() {
        val bundle = Bundle()
        bundle.putString("organizationId", organizationId)
        bundle.putString("PARAM_JSON", param.json)
        this.arguments = bundle
    }

    /**
     * Used when the screen starts from an external user middleware id; no add-on id is stored in
     * this case.
     */
    constructor(organizationId: String, externalUserMiddlewareId: String) : this() {
        val bundle = Bundle()
        bundle.putString("organizationId", organizationId)
        bundle.putString("externalUserMiddlewareId", externalUserMiddlewareId)
        this.arguments = bundle
    }

    /**
     * A single-subtype wrapper whose only job is to carry the JSON string into the constructor
     * above.
     */
    sealed class AddOnInstallException {
        data class ProcessingException(val json: String) : AddOnInstallException()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        logger.debug("onActivityCreated() called #${hashCode()}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireContext().getSystemService("DAGGER_SERVICE") as AddOnInstallComponent)
            .inject(this)
        // Registered against the injected owner and removed again in onDestroyView.
        lifecycleOwner.lifecycle.addObserver(this)
        addOnId = arguments?.getString("addOnId")
        addOnName = arguments?.getString("addOnName")
        // Stays null unless the host is an AddOnInstallActivity. In that case the done button adds
        // no post-installation prompt to its result.
        postInstallationPrompt = (activity as? AddOnInstallActivity)?.postInstallationPrompt
        // On API 33 and above the typed getSerializable overload is used; older versions fall back
        // to the deprecated untyped call followed by a nullable cast.
        showFormEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                "KEY_SHOW_FORM",
                FormEvent.ShowNewFormEvent::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("KEY_SHOW_FORM") as FormEvent.ShowNewFormEvent?
        }
        externalUserMiddlewareId  = arguments?.getString("externalUserMiddlewareId")
        paramJson = arguments?.getString("PARAM_JSON")

        // Both ids must exist in addon_install_fragment. Every builder below appends into one of
        // these two views.
        viewGroup = view.findViewById(R.id.fields_layout)
        bottomViewGroup = view.findViewById(R.id.bottom_view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.addon_install_fragment, container, false)
    }

    /**
     * Subscribing on resume and clearing on pause means that no FormEvent reaches the views while
     * the fragment is paused.
     */
    override fun onResume() {
        super.onResume()
        startObserving()
    }

    override fun onPause() {
        super.onPause()
        stopObserving()
    }

    private fun startObserving() {
        logger.debug("startObserving() called #${hashCode()}")
        // The activity stream is followed only when the host is an AddOnInstallActivity with
        // non-null events; otherwise this stays null and is not added.
        val activityStreamSubscription = ((activity as? AddOnInstallActivity)?.events
            ?.let { it.subscribeBy(onNext = ::onActivityViewEvent) })
        // Moved to the main thread because every handler inflates or changes views.
        val eventsStreamSubscription = viewModel.events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
            handleEvent(it)
            logger.debug("fragment subscribed to view model ${viewModel.hashCode()}")
        }
        subscriptions.add(eventsStreamSubscription)
        // Without the install activity there is no activity stream to follow.
        activityStreamSubscription?.let { subscriptions.add(it) }
        // Called after both subscriptions are in place, and again on every resume with the same
        // four values read from the arguments.
        viewModel.startObserving(addOnId, showFormEvent, paramJson,externalUserMiddlewareId)
    }

    private fun onActivityViewEvent(
        it: ScreenEvent
    ) { }

    /**
     * Disposes both stream subscriptions. The view model is only told to start, never told to
     * stop.
     */
    private fun stopObserving() {
        logger.debug("stopObserving() called #${hashCode()}")
        subscriptions.clear()
    }

    /**
     * Each event appends or changes views in arrival order. Null and unlisted event types fall
     * into the empty else branch and are ignored. Repeated events append again; for example, two
     * ShowFormFieldsEvents produce two copies of the fields.
     */
    private fun handleEvent(event: FormEvent?) {
        when (event) {
            is FormEvent.ShowFormFieldsEvent -> {
                logger.debug("Received ShowFormFieldsEvent")
                showFormFields(event)
            }
            is FormEvent.ShowErrorEvent -> {
                logger.debug("Received ShowErrorEvent")
                showError(event)
            }
            is FormEvent.ApiResponseEvent -> {
                logger.debug("Received ApiResponseEvent")
                handleApiResponse(event)
            }
            is FormEvent.PromptButtonEvent -> {
                logger.debug("Received PromptButtonEvent")
                showPromptButton(event)
            }
            is FormEvent.PromptTitleEvent -> {
                logger.debug("Received PromptTitleEvent")
                showTitleString(event)
            }
            is FormEvent.TitleDescriptionEvent -> showTitleException(event)
            is FormEvent.ShowNoPermissionsEvent -> {
                logger.debug("Received ShowNoPermissionsEvent")
                showNoPermissions(event)
            }
            is FormEvent.ShowIgnoreUpdateEvent -> showIgnoreUpdate(event)
            is FormEvent.ShowNewFormEvent -> {
                logger.debug("Received ShowNewFormEvent")
                requestShowForm(event)
            }
            is FormEvent.ShowLabelEvent -> {
                logger.debug("Received ShowLabelEvent")
                addStringLabel(event)
            }
            is FormEvent.AddGeneratedPropertyEvent -> {
                logger.debug("Received AddGeneratedPropertyEvent")
                addGeneratedProperty(event)
            }
            is FormEvent.ShowGeneratedPropertyEvent -> {
                logger.debug("Received ShowGeneratedPropertyEvent")
                showGeneratedProperty(event)
            }
            is FormEvent.ShowShareButtonEvent -> {
                logger.debug("Received ShowShareButtonEvent")
                showShareButton(event)
            }
            is FormEvent.HidePromptButtonEvent -> {
                logger.debug("Received HidePromptButtonEvent")
                hidePromptButton(event)
            }
            else -> {}
        }
    }

    /**
     * Does not finish anything itself: it hands the organization id, add-on id and the view
     * model's exceptionJson to whoever observes eventSubject.
     */
    private fun sendResult() {
        Intent().apply {
            putExtra("organizationId", getOrganizationId())
            putExtra("addOnId", addOnId)
            putExtra("PARAM_JSON", viewModel.exceptionJson)
            eventSubject.accept(ScreenEvent.FinishedEvent(this))
        }
    }

    private fun requestShowForm(event: FormEvent.ShowNewFormEvent) {
        eventSubject.accept(ScreenEvent.ShowFormPageEvent(event))
    }

    /**
     * The first true branch wins, so success beats error and error beats canceled. If none of them
     * holds, nothing happens. canceled is compared with true because it may be null.
     */
    private fun handleApiResponse(event: FormEvent.ApiResponseEvent) {
        val apiR = event.response
        when {
            apiR.success -> sendResult()
            apiR.error != null -> getBaseCrewActivity()?.onResult(apiR.error)
            apiR.canceled == true -> getBaseCrewActivity()?.showCanceledNotification()
        }
    }

    private fun getBaseCrewActivity(): BaseCrewActivity? {
        return activity as? BaseCrewActivity
    }

    /**
     * Puts the same generic message on every child that implements PropertyValueCallback; other
     * children, such as titles, are left alone.
     */
    private fun showError(event: FormEvent.ShowErrorEvent) {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            (view as? PropertyValueCallback)?.onError(getString(R.string.incorrect_information))
        }
    }

    /**
     * Builds a row with two buttons of equal width, inflated from the same layout and labelled
     * from the same event. Both buttons look up generatedPropertyLayouts[event.key] only when
     * clicked, so they do nothing until an AddGeneratedPropertyEvent with that key has been
     * handled and a value exists.
     */
    private fun showShareButton(event: FormEvent.ShowShareButtonEvent) {
        val horizontalContainer = LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
        }

        // Parámetros de peso para que ambos botones ocupen el 50%
        val weightParams = LinearLayout.LayoutParams(
            0, // Ancho 0 al usar weight
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        )

        // The fields container is passed only so the inflater can build layout params;
        // attachToRoot is false because the button goes into the row instead.
        val shareButton = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.prompt_button_layout,
                viewGroup,
                false
            ) as PromptButtonLayout
        shareButton.applyLabelEvent(event)
        // Shares the current generated value as text. A null value, or a key that maps to a prompt
        // button, makes the click do nothing.
        shareButton.eventRelay.subscribeBy {
            val generatedPropertyLayout =
                generatedPropertyLayouts[event.key] as? GeneratedPropertyLayout
                    ?: return@subscribeBy
            val value = generatedPropertyLayout.generatedValue

            if (value != null)
                getBaseCrewActivity()?.shareText(value)
        }

        horizontalContainer.addView(shareButton, weightParams)

        // Botón "Done" (a la derecha)
        val doneButton = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.prompt_button_layout,
                viewGroup,
                false
            ) as PromptButtonLayout
        // Done button: once a value exists, it sets RESULT_OK with the add-on name and, when
        // present, the post-installation prompt as JSON, then finishes the host.
        doneButton.applyLabelEvent(event)
        doneButton.eventRelay.subscribeBy {
                val generatedPropertyLayout =
                    generatedPropertyLayouts[event.key] as? GeneratedPropertyLayout
                        ?: return@subscribeBy
                val value = generatedPropertyLayout.generatedValue

                if (value != null) {
                    val resultIntent = Intent().apply {
                        putExtra("addOnName", addOnName)

                        postInstallationPrompt?.let {
                            putExtra(
                                "addOnPostInstallationPrompt",
                                it.toJson()
                            )
                        }
                    }
                    getBaseCrewActivity()?.setResult(Activity.RESULT_OK, resultIntent)
                    getBaseCrewActivity()?.finishActivity()
                }
            }.addTo(doneButton.subscriptions)
        // Set after applyLabelEvent, so it replaces whatever text that call gave the button; only
        // the share button keeps the event's label.
        doneButton.binding.button.text =
            getString(R.string.done)

        horizontalContainer.addView(doneButton, weightParams)

        // Hidden so that leaving the screen goes through the done button's result.
        getBaseCrewActivity()?.hideBackButton()
        bottomViewGroup.addView(horizontalContainer,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
    }

    /**
     * The generated value goes into the bottom container, so submit never reads it. It is
     * reachable only through the key map, where a later event with the same key replaces the
     * entry.
     */
    private fun addGeneratedProperty(event: FormEvent.AddGeneratedPropertyEvent) {
        val generatedPropertyLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.generated_property_layout,
                viewGroup,
                false
            ) as GeneratedPropertyLayout
        generatedPropertyLayout.clearValue(event)
        bottomViewGroup.addView(generatedPropertyLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))

        generatedPropertyLayouts[event.key] = generatedPropertyLayout
    }

    /**
     * Requires an earlier AddGeneratedPropertyEvent with the same key, and returns silently
     * otherwise. Each call replaces the previous relay subscription for this key.
     */
    private fun showGeneratedProperty(event: FormEvent.ShowGeneratedPropertyEvent) {
        val generatedPropertyLayout = generatedPropertyLayouts[event.key] as? GeneratedPropertyLayout
            ?: return
        generatedPropertyLayout.setValue(event)

        // remove returns null when there was no earlier subscription for this key; otherwise the
        // old subscription is disposed before the new one is stored.
        generatedPropertySubscriptions.remove(event.key)?.dispose()
        // Each relay item with a non-null value is shared as text; null values are ignored.
        generatedPropertySubscriptions[event.key] = generatedPropertyLayout.eventRelay.subscribeBy {
            val value = it.value
            if (value != null) {
                getBaseCrewActivity()?.shareText(value)
            }
        }
    }

    /**
     * The key must be the button text that showPromptButton registered. A missing key, or one that
     * maps to a generated property, leaves everything as it is. isVisible = false sets the view to
     * GONE.
     */
    private fun hidePromptButton(event: FormEvent.HidePromptButtonEvent) {
        val postLayout = generatedPropertyLayouts[event.key] as? PromptButtonLayout
            ?: return
        postLayout.isVisible = false
    }

    /**
     * The prompt button sits in the bottom container; a click runs the same submit as the update
     * action.
     */
    private fun showPromptButton(event: FormEvent.PromptButtonEvent) {
        val promptButtonLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.prompt_button_layout,
                viewGroup,
                false
            ) as PromptButtonLayout
        promptButtonLayout.applyButtonEvent(event)
        promptButtonLayout.eventRelay.subscribeBy {
            submit()
        }

        bottomViewGroup.addView(
            promptButtonLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // Registered under its button text so that HidePromptButtonEvent can find it. A button
        // without text cannot be hidden, and text equal to a generated-property key overwrites
        // that entry.
        event.prompts.getButtonText()?.let { generatedPropertyLayouts[it] = promptButtonLayout }
    }

    /**
     * text_input_layout is reused by three builders, which differ only in the configure call:
     * secret config here, text config for DoubleSetting and number config for LongSetting.
     */
    private fun addTextField(field: TextProperty) {
        val textInputLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.text_input_layout,
                viewGroup,
                false
            ) as TextInputLayout
        textInputLayout.applySecretConfig(field)
        viewGroup.addView(
            textInputLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun addStringEnumInput(field: PossibleValuesProperty) {
        val enumInputLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.form_enum_input,
                viewGroup,
                false
            ) as StringEnumInputLayout
        enumInputLayout.applyEnumEvent(field)
        viewGroup.addView(
            enumInputLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Labels are placed in the fields container, so submit visits them too and skips them unless
     * they implement PropertyValueCallback.
     */
    private fun addStringLabel(label: FormEvent.ShowLabelEvent) {
        val stringLabelLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.string_label_layout,
                viewGroup,
                false
            ) as StringLabelLayout
        stringLabelLayout.applyLabelEvent(label)
        viewGroup.addView(
            stringLabelLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Titles also go into the fields container; showNoPermissions later finds them there by type.
     */
    private fun showTitleString(event: FormEvent.PromptTitleEvent) {
        val titleStringLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.title_string_layout,
                viewGroup,
                false
            ) as TitleStringLayout

        titleStringLayout.applyTitleEvent(event)
        viewGroup.addView(
            titleStringLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Same TitleStringLayout type as a plain title, but built from title_exception_layout and
     * filled through applyTitleUpdate.
     */
    private fun showTitleException(event: FormEvent.TitleDescriptionEvent) {
        val titleStringLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.title_exception_layout,
                viewGroup,
                false
            ) as TitleStringLayout

        titleStringLayout.applyTitleUpdate(event)
        viewGroup.addView(
            titleStringLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Adds the ignore/update bar at most once. Ignore opens a confirmation dialog for the event
     * id, and update runs submit like the prompt button does.
     */
    private fun showIgnoreUpdate(event: FormEvent.ShowIgnoreUpdateEvent) {
        if (ignoreUpdateAdded) return

        val bottomButtonsLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.bottom_ignore_update_layout,
                viewGroup,
                false
            ) as BottomButtonsLayout

        val ignoreAlert = bottomButtonsLayout.findViewById<TextView>(R.id.ignoreAlert)
        val updateAlert = bottomButtonsLayout.findViewById<TextView>(R.id.updateAlert)
        ignoreAlert.setOnClickListener {
            showIgnoreDialog(event.id)
        }
        updateAlert.setOnClickListener {
            submit()
        }
        bottomButtonsLayout.setAlertText(event)

        viewGroup.addView(
            bottomButtonsLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        ignoreUpdateAdded = true
    }

    /**
     * Only TitleStringLayout children get the permissions message; input fields are not touched.
     */
    private fun showNoPermissions(event: FormEvent.ShowNoPermissionsEvent) {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            (view as? TitleStringLayout)?.onError(getString(R.string.dont_have_permissions))
        }
    }

    private fun showIgnoreDialog(id: String) {
        // Uppercased with the device's default locale, unlike the OK button, which uses the
        // resource text as it is.
        val cancelLabel = resources.getString(R.string.cancel).uppercase(Locale.getDefault())

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.ignore)
            .setMessage(
                resources.getString(R.string.reconciliation_ignore_message)
            )
            .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        // The activity finishes from inside this observer. Nothing happens after
                        // OK until the LiveData for this id emits, and each emission sets the
                        // result and finishes again.
                        val exceptionRepository = ExceptionRepository()

                        exceptionRepository.observeById(id).observe(this) {
                            val resultIntent = Intent().apply {
                                putExtra("PARAM_JSON", viewModel.exceptionJson)
                            }
                            getBaseCrewActivity()?.setResult(Activity.RESULT_OK, resultIntent)
                            getBaseCrewActivity()?.finishActivity()
                        }
                    }
            .setNegativeButton(cancelLabel, null)
            .create()
            .show()
    }

    /**
     * Visits the fields children in order, with each callback writing its value into one shared
     * JsonObject. Example: for three fields whose second is required and empty, the first writes
     * its value, the second returns IS_REQUIRED, the incomplete dialog appears and the third is
     * never asked. Children that are not callbacks give null and are skipped.
     */
    private fun submit() {
        val response = JsonObject()

        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)

            when ((view as? PropertyValueCallback)?.handleResponse(response)) {
                PropertyValueAdded.IS_REQUIRED -> {
                    showIncompleteDialog()
                    return
                }
                PropertyValueAdded.INVALID_FORMAT -> {
                    showIncorrectFormatDialog()
                    return
                }
                else -> Unit
            }
        }

        // Reached only after every child has passed; the response then holds all collected values.
        viewModel.handleResponse(response, getOrganizationId())
    }

    /**
     * Built with the androidx AlertDialog and the fragment's own context.
     */
    private fun showIncompleteDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.incomplete_resolution)
            .setMessage(getString(R.string.incomplete_resolution_message))
            .setPositiveButton(R.string.global_continue, null)
            .create()

            .show()
    }

    /**
     * Uses the framework AlertDialog with a context wrapped in DialogTheme, so it is styled
     * independently of the incomplete dialog.
     */
    private fun showIncorrectFormatDialog() {
        val alertDialogThemedContext = ContextThemeWrapper(requireContext(), R.style.DialogTheme)
        val builder = android.app.AlertDialog.Builder(alertDialogThemedContext)

        builder.setTitle(R.string.error)
            .setMessage(getString(R.string.incorrect_format))
            .setPositiveButton(R.string.global_continue, null)
            .create()
            .show()
    }

    /**
     * Fields are appended in list order, which fixes both the order of submission and the child
     * indexes used as request codes. Field types not listed are skipped silently.
     */
    private fun showFormFields(event: FormEvent.ShowFormFieldsEvent) {
        for (field in event.fields) {
            when (field) {
                is TextProperty -> addTextField(field)
                is PossibleValuesProperty -> addStringEnumInput(field)
                is FlagSetting -> addBooleanInput(field)
                is UserTypeSetting -> addContactPicker(field, event.countryCode)
                is DoubleSetting -> addTextInput(field)
                is LongSetting -> addFormTextInput(field)
                is LongEnumProperty -> addLongEnumInput(field)
            }
        }
    }

    private fun addBooleanInput(field: FlagSetting) {
        val booleanInputLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.form_boolean_input,
                viewGroup,
                false
            ) as BooleanInputLayout

        booleanInputLayout.bindConfiguration(field)
        viewGroup.addView(
            booleanInputLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * The view is added before configure runs, so it already holds its position in the fields
     * layout when configure receives the fragment.
     */
    private fun addContactPicker(field: UserTypeSetting, countryCode: String) {
        val contactPickerLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.resolution_contact_picker,
                viewGroup,
                false
            ) as ContactPickerLayout

        viewGroup.addView(
            contactPickerLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        contactPickerLayout.configure(field, countryCode, this)
    }

    private fun addTextInput(field: DoubleSetting) {
        val textInputLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.text_input_layout,
                viewGroup,
                false
            ) as TextInputLayout
        textInputLayout.applyTextConfig(field)
        viewGroup.addView(
            textInputLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun addFormTextInput(field: LongSetting) {
        val textInputLayout = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.text_input_layout,
                viewGroup,
                false
            ) as TextInputLayout
        textInputLayout.applyNumberConfig(field)
        viewGroup.addView(
            textInputLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun addLongEnumInput(property: LongEnumProperty) {
        val longEnumInputLayout = LayoutInflater.from(requireContext())
            .inflate(R.layout.form_long_enum_input, viewGroup, false) as LongEnumInputLayout
        longEnumInputLayout.bindEvent(property)
        viewGroup.addView(
            longEnumInputLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun onDetach() {
        super.onDetach()
        logger.debug("onDetach() called #${hashCode()}")
    }

    /**
     * Undoes the addObserver from onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    /**
     * Ignores results that are not OK or carry no data. Those early returns also skip the super
     * call, which runs only after a contact result has been handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        if (data == null) return

        // The request code is the index of the contact picker inside the fields layout
        val contactPickerLayout = viewGroup.getChildAt(requestCode) as? ContactPickerLayout
            ?: return

        contactPickerLayout.handleContactResult(requestCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }
}
