/*
 * A view model for an add-on authentication screen that reports everything to the view as
 * FormEvents on one relay. startObserving runs once and picks one source in priority order: a form
 * passed in, an exception fetched by id, an exception given as JSON, or the add-on's auth layout
 * watched in the cache. That choice sets mode, and handleResponse later uses mode to route the
 * user's JSON to an install post, an exception resolve, or a put that reveals generated
 * properties. State set during start (addOnId, newFormEvent, exception, generatedPropertyKeys,
 * buttonPrompt) is read again when the response arrives. handleResponse must run only after mode
 * is set, because reading the lateinit before that throws.
 */
package com.garlelia.android.crew.ui.addon.authentication

import app.addons3.AddOnRepository
import app.addons3.FormEvent
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config2.AppConfig2
import app.data.AddOnCache
import com.garlelia.android.crew.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.addTo
import app.card.CardTextFormatter
import addon.FormContext
import io.crew.android.models.addon.LayoutType
import addon.OrganizationAddOn
import addon.PromptsConfig
import addon.ReconciliationProcessingException
import addon.convertFormConfigurations
import addon.parseFirstVersionConfigurations
import addon.parseFormConfigurations
import io.crew.android.networking.error.ErrorCode
import java.net.HttpURLConnection
import logging.Logger
import api2.MiddlewareExceptionApi
import app.ui.transition.getString
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle

/**
 * The view model holds two repositories: repo sends the install, put and resolve requests, while
 * addOnRepository is the cache it observes and stops listening to on destroy.
 */
class AddOnInstallViewModel(
    private val repo: AddOnRepository,
    private val gson: Gson,
    private val context: Context,
    private val fillParametersHelper: CardTextFormatter,
    private val config: AppConfig2,
    private val logger: Logger,
    private val lifecycleOwner: LifecycleOwner,
    private val addOnRepository: AddOnCache
) : DefaultLifecycleObserver {

    /**
     * A PublishRelay does not replay, so an event accepted before the view subscribes is lost.
     */
    val events = PublishRelay.create<FormEvent>()
    /**
     * loadException fills this with the raw exception JSON, and callers can only read it.
     */
    var exceptionJson: String? = null
        private set // store the exception json
    private val middlewareExceptionApi = MiddlewareExceptionApi()
    private val disposables = CompositeDisposable()
    /**
     * Stays true for the whole life of the object, even after onDestroy, so observation is never
     * restarted.
     */
    private var started = false
    private var newFormEvent: FormEvent.ShowNewFormEvent? = null
    private var exception: ReconciliationProcessingException? = null
    private var addOnId: String? = null
    private var generatedPropertyKeys: List<String>? = null
    private var buttonPrompt: PromptsConfig? = null
    /**
     * In the installId-only path this is set only when the cache emits a SIGN_UP or
     * GENERATE_PROPERTY layout.
     */
    private lateinit var mode: AddOnAuthenticationState

    init {
        // Registering here is what lets onDestroy run and release the subscriptions.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun startObserving(
        installId: String?,
        showForm: FormEvent.ShowNewFormEvent?,
        exceptionJson: String?,
        exceptionId: String?
    ) {
        logger.debug("viewmodel.startObserving() called ${hashCode()}")

        // A second call is ignored even if its arguments differ from the first.
        if (started) {
            return
        }

        // addOnId is stored in every branch, so a form or exception start can still post an
        // install if installId was given.
        addOnId = installId
        newFormEvent = showForm
        started = true

        // The first non-null input wins. For example, if both exceptionId and exceptionJson are
        // given, the exception is fetched and the JSON is ignored. If all four inputs are null,
        // nothing is emitted and mode stays unset.
        when {
            showForm != null -> {
                mode = AddOnAuthenticationState.SHOWING_FORM
                showForm(showForm)
            }
            exceptionId != null -> {
                mode = AddOnAuthenticationState.SHOWING_EXCEPTION
                fetchMiddlewareException(exceptionId)
            }
            exceptionJson != null -> {
                mode = AddOnAuthenticationState.SHOWING_EXCEPTION
                loadException(exceptionJson)
            }
            installId != null -> {
                observeAddOnInfo(installId)
            }
        }
    }

    fun handleResponse(responseJson: JsonObject, orgId: String?) {
        when (mode) {
            AddOnAuthenticationState.SHOWING_FORM -> {
                // newFormEvent is set in the same branch of startObserving that selects
                // SHOWING_FORM, so it is non-null here.
                resubmitWithContext(responseJson, orgId, newFormEvent!!)
            }
            AddOnAuthenticationState.SHOWING_EXCEPTION -> {
                patchResolveException(responseJson)
            }
            AddOnAuthenticationState.INSTALLING_ADD_ON_WITH_AUTH_FIELDS -> {
                installWithAuthFields(responseJson, orgId)
            }
            AddOnAuthenticationState.INSTALLING_ADD_ON_WITH_GENERATED_PROPERTY -> {
                // In this mode the user's JSON is not sent, and only orgId is used.
                showGeneratedProperties(orgId)
            }
            else -> {
            }
        }
    }

    private fun observeAddOnInfo(addOnId: String) {
        val addOn = addOnRepository.observeAddOn(addOnId).toOptionalLiveData().toObservable()
        addOn.subscribeFlowable {
            // Empty cache values are skipped, so nothing is emitted until the add-on is present.
            val addOn = it.orNull() ?: return@subscribeFlowable
            val authLayout = addOn.authLayouts?.getAuthLayoutV2()

            val prompts = authLayout?.getPrompts()
            if (prompts?.getTitle() != null) {
                events.accept(FormEvent.PromptTitleEvent(prompts))
                logger.debug("viewmodel emitting PromptTitleEvent")
            }

            if (authLayout != null) {
                when (authLayout.getLayoutType()) {
                    LayoutType.SIGN_UP -> {
                        // mode is reassigned on every emission, so a later layout change alters
                        // what handleResponse does.
                        mode = AddOnAuthenticationState.INSTALLING_ADD_ON_WITH_AUTH_FIELDS

                        authLayout.getAuthFields()?.let {
                            val listOfConfigurations = convertFormConfigurations(it)
                            events.accept(FormEvent.ShowFormFieldsEvent(listOfConfigurations, config.getCountryCode()))
                            logger.debug("viewmodel emitting ShowFormFieldsEvent")
                        }
                    }
                    LayoutType.GENERATE_PROPERTY -> {
                        mode = AddOnAuthenticationState.INSTALLING_ADD_ON_WITH_GENERATED_PROPERTY
                        authLayout.getLabels()?.forEachIndexed { index, label ->
                            val labelContent =
                                fillParametersHelper.formatParameterizedText(
                                    label.getContent(),
                                    label.getParameters()
                                )

                            // Labels are numbered from one: the label at index 0 gets the counter
                            // "1".
                            val counter = index + 1

                            events.accept(FormEvent.ShowLabelEvent(labelContent, counter.toString()))
                            logger.debug("viewmodel emitting ShowLabelEvent")
                        }
                        // The keys are kept so showGeneratedProperties can look up their values
                        // after the put.
                        generatedPropertyKeys = authLayout.getGeneratedProperties()
                        generatedPropertyKeys?.forEach {
                            events.accept(FormEvent.AddGeneratedPropertyEvent(it))
                        }
                    }
                    else -> {
                        logger.debug("unrecognized layout_type ${authLayout.getLayoutType()}")
                    }
                }
            }

            // The button event comes after the title and the fields or labels. Its prompt is kept
            // so showGeneratedProperties can later hide the button by its text.
            val buttonPrompts = authLayout?.getPrompts()
            if (buttonPrompts?.getButtonText() != null) {
                buttonPrompt = buttonPrompts
                events.accept(FormEvent.PromptButtonEvent(buttonPrompts, true))
                logger.debug("viewmodel emitting PromptButtonEvent")
            }
        }.addTo(disposables)
    }

    private fun fetchMiddlewareException(id: String) {
        // A failed call or a null body is passed on as a raw response event, and no exception form
        // is built.
        // The API answers on RxJava 2; the bridge lets this view model keep it with its RxJava 3
        // subscriptions.
        RxJavaBridge.toV3Single(middlewareExceptionApi.getMiddlewareExceptionSingle(id)).subscribe { contextual ->
            val response = contextual.response
            if (contextual.error != null || response == null) {
                events.accept(FormEvent.ApiResponseEvent(contextual))
            } else {
                loadException(response)
            }
        }.addTo(disposables)
    }

    /**
     * getFields, getId and getExceptionType are unwrapped with !!, so JSON lacking any of them
     * throws here. The events go out in order: title, fields, then the ignore/update controls.
     */
    private fun loadException(json: String) {
        exceptionJson = json
        exception = gson.fromJson(json, ReconciliationProcessingException::class.java)

        events.accept(FormEvent.TitleDescriptionEvent(exception!!.getSubject(), exception!!.getDescription()))

        val listOfConfigurations = parseFirstVersionConfigurations(exception!!.getFields()!!)
        events.accept(FormEvent.ShowFormFieldsEvent(listOfConfigurations, config.getCountryCode()))
        events.accept(FormEvent.ShowIgnoreUpdateEvent(exception!!.getId()!!, exception!!.getExceptionType()!!))
    }

    private fun installWithAuthFields(addOnJson: JsonObject, orgId: String?) {
        // The request body has the shape {"authFields": <user JSON>}.
        val body = JsonObject().apply { add("authFields", addOnJson) }
        postInstall(body, orgId)
    }

    private fun resubmitWithContext(addOnJson: JsonObject, orgId: String?, showForm: FormEvent.ShowNewFormEvent) {
        // The body pairs the server's earlier form context with the user's answers, as {"context":
        // ..., "form": ...}.
        val body = JsonObject().apply {
            add("context", gson.toJsonTree(showForm.formContext))
            add("form", addOnJson)
        }
        postInstall(body, orgId)
    }

    private fun patchResolveException(addOnJson: JsonObject) {
        // If no exception has been loaded yet, the user's JSON is dropped and only a log line is
        // written.
        exception?.let {
            repo.resolveException(it.getId()!!, addOnJson)
                .subscribeOn(Schedulers.io())
                .subscribeSingle {
                    events.accept(FormEvent.ApiResponseEvent(it))
                }.addTo(disposables)
        } ?: run {
            logger.debug("no exception set")
        }
    }

    private fun postInstall(addOnJson: JsonObject, orgId: String?) {
        // Without both an orgId and an addOnId, no request is made and no event is emitted.
        orgId ?: run {
            logger.debug("No orgId set")
            return
        }

        val currentAddOnId = addOnId
            ?: run {
                logger.debug("No addOnId set")
                return
            }

        repo.postAddOn(currentAddOnId, orgId, addOnJson)
            .subscribeSingle { contextual ->
                contextual.error?.also {
                    // Only these two error codes reach the view. Any other error ends silently.
                    when (it.getCode()) {
                        ErrorCode.ADD_ON_INVALID_CREDENTIALS -> {
                            events.accept(FormEvent.ShowErrorEvent(contextual))
                        }
                        ErrorCode.ADD_ON_INSUFFICIENT_PERMISSION -> {
                            events.accept(FormEvent.ShowNoPermissionsEvent(contextual))
                        }
                        else -> {
                            // do nothing
                        }
                    }
                } ?: run {
                    // A 202 means the server wants another form step, and a 200 means the install
                    // is done. Any other code without an error emits nothing.
                    when (contextual.responseCode) {
                        HttpURLConnection.HTTP_ACCEPTED -> {
                            // The next step is read from the response's "context" and from
                            // "form.prompts" and "form.formConfigurations". It is re-emitted as a
                            // ShowNewFormEvent for the view to handle.
                            val parsedJson = JsonParser().parse(contextual.response).asJsonObject
                            val formContext = Gson().fromJson(parsedJson.get("context"), FormContext::class.java)
                            val form = parsedJson.get("form").asJsonObject
                            val prompts = Gson().fromJson(form.get("prompts"), PromptsConfig::class.java)
                            val configurations = parseFormConfigurations(form.get("formConfigurations"))

                            // A response without "context" throws here.
                            events.accept(FormEvent.ShowNewFormEvent(formContext!!, configurations, prompts))
                        }
                        HttpURLConnection.HTTP_OK -> {
                            events.accept(FormEvent.ApiResponseEvent(contextual))
                        }
                    }
                }
            }.addTo(disposables)
    }

    private fun showForm(input: FormEvent.ShowNewFormEvent) {
        // The same prompts feed both the title event here and the button event below, with the
        // fields emitted between them.
        input.prompts?.let {
            events.accept(FormEvent.PromptTitleEvent(it))
            logger.debug("viewmodel emitting PromptTitleEvent")
        }

        input.configs?.let {
            events.accept(FormEvent.ShowFormFieldsEvent(it, config.getCountryCode()))
            logger.debug("viewmodel emitting ShowFormFieldsEvent")
        }

        input.prompts?.let {
            events.accept(FormEvent.PromptButtonEvent(it))
            logger.debug("viewmodel emitting PromptButtonEvent")
        }
    }

    private fun showGeneratedProperties(orgId: String?) {
        orgId ?: run {
            logger.debug("No orgId set")
            return
        }

        val currentAddOnId = addOnId
            ?: run {
                logger.debug("No addOnId set")
                return
            }

        // The put sends an empty JSON body. The response is parsed into an OrganizationAddOn so
        // the generated values can be read from it.
        repo.putAddOn(currentAddOnId, orgId, JsonObject())
            .subscribeSingle { contextual ->
                val addOn = contextual.response?.let { OrganizationAddOn.fromJson(it) }
                generatedPropertyKeys?.let { keys ->
                    keys.forEach {
                        // The value is null when the response body is missing.
                        val propertyValue = addOn?.let { o -> o.getString(it) }
                        // For each key, the value event is followed by its share button event.
                        events.accept(FormEvent.ShowGeneratedPropertyEvent(it, propertyValue))
                        events.accept(FormEvent.ShowShareButtonEvent(it, context.getString(R.string.share)))
                    }
                    // The button is hidden only after all keys are shown, and only if keys and a
                    // button prompt were both stored.
                    buttonPrompt?.getButtonText()?.let { buttonText ->
                        events.accept(FormEvent.HidePromptButtonEvent(buttonText))
                    }
                }
            }.addTo(disposables)
    }

    /**
     * Stops the add-on cache listening and disposes all pending subscriptions, so no events are emitted
     * after this. The observer added in init is removed last.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        addOnRepository.stopListening()
        // clear disposes the pending work but leaves the container usable. Because started stays
        // true, startObserving will still not subscribe again.
        disposables.clear()
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
