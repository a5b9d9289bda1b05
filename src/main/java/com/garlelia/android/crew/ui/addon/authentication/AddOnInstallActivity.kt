/*
 * Hosts the add-on installation flow in a single container and picks the first
 * AddOnInstallFragment from the intent extras. A PARAM_JSON error wins over an external user id,
 * which wins over an addOnId, and with none of these it reports an invalid bundle. It listens to
 * each fragment's eventSubject on the main thread. A FinishedEvent returns RESULT_OK with the
 * add-on name and the optional prompt JSON and finishes, while a ShowFormPageEvent pushes a new
 * form fragment onto the back stack. One CompositeDisposable holds all fragment subscriptions: it
 * is cleared in onPause and rebuilt in onResume. The companion builds the bundles that onCreate
 * reads.
 */
package com.garlelia.android.crew.ui.addon.authentication

import addon.PostInstallationPrompt
import addon.ReconciliationProcessingException
import addon.toJson
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import app.addons3.ScreenEvent
import app.base.IntentOrganizationActivity
import app.di2.AddOnInstallComponent
import app.rx.addTo
import app.rx3.subscribeFlowableDirect
import api.CrewError
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.google.gson.Gson

class AddOnInstallActivity : IntentOrganizationActivity() {

    private var addOnId: String? = null
    private var addOnName: String? = null
    /**
     * Parsed from the intent's JSON extra in onCreate and serialized back into the result intent
     * when the flow finishes.
     */
    var postInstallationPrompt: PostInstallationPrompt? = null
        private set

    val events: PublishRelay<ScreenEvent> = PublishRelay.create()

    private val disposables = CompositeDisposable()

    /**
     * Built and injected in a property initializer, so the component exists before onCreate and
     * before any getSystemService lookup.
     */
    private val daggerComponent: AddOnInstallComponent = Application
        .getInstance()
        .component
        .addOnInstallBuilder()
        .activity(this)
        .build()
        .apply { inject(this@AddOnInstallActivity) }


    /**
     * Name and prompt are added to the fragment-supplied intent before setResult. When the prompt
     * is null that extra is left out, and a null addOnName is stored as a null string extra.
     */
    private fun finishWithResult(finishedEvent: ScreenEvent.FinishedEvent) {
        this.showNotification(R.string.success, NotificationIconType.SUCCESS)
        finishedEvent.data.putExtra(ADD_ON_NAME, addOnName)
        postInstallationPrompt?.let {
            finishedEvent.data.putExtra(ADD_ON_POST_INSTALLATION_PROMPT, it.toJson())
        }
        setResult(Activity.RESULT_OK, finishedEvent.data)
        finishActivity()
    }

    /**
     * Only these two event types lead to any action here.
     */
    private fun onFragmentEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.FinishedEvent -> {
                finishWithResult(event)
            }

            is ScreenEvent.ShowFormPageEvent -> {
                showFormPage(event)
            }
        }
    }

    private fun showFormPage(event: ScreenEvent.ShowFormPageEvent) {
        // Activities started with an external user id or an error JSON may have no addOnId, and
        // then form pages are silently skipped.
        val addOnId = addOnId ?: return

        val fragment = AddOnInstallFragment(getOrganizationId(), addOnId, event.showFormEvent)

        // Adding to the back stack lets back return to the previous page. Subscribing goes
        // directly to the fragment object, so it does not wait for the asynchronous commit.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.enter_right, R.anim.exit_left)
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()

        subscribeToFragment(fragment)
    }

    private fun applyAlertsStyle() {
        setHeaderTitleRes(R.string.alerts_title)
        setHeaderTitleStyle(1)
        setBackButtonStyle(1)
    }

    /**
     * Clearing first keeps a resume from stacking a second subscription on each fragment. Scanning
     * all fragments also picks up the ones pushed by showFormPage.
     */
    private fun resubscribeFragments() {
        disposables.clear()
        supportFragmentManager.fragments
            .mapNotNull { it as? EventSubjectProvider }
            .forEach(::subscribeToFragment)
    }

    /**
     * Events are moved to the main thread because handling them runs fragment transactions and
     * setResult.
     */
    private fun subscribeToFragment(fragment: EventSubjectProvider) {
        fragment
            .eventSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeFlowableDirect { event -> onFragmentEvent(event) }
            .addTo(disposables)
    }

    override fun getSystemService(name: String): Any? {
        return if (name == "DAGGER_SERVICE") {
            daggerComponent
        } else {
            super.getSystemService(name)
        }
    }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_on_install_activity)

        addOnId = intent.getStringExtra("addOnId")

        val postInstallationPromptTxt = intent.getStringExtra(ADD_ON_POST_INSTALLATION_PROMPT)
        if (postInstallationPromptTxt != null) {
            postInstallationPrompt = PostInstallationPrompt.fromJson(postInstallationPromptTxt)
        }
        addOnName = intent.getStringExtra(ADD_ON_NAME)
        val externalUserId = intent.getStringExtra("externalUserMiddlewareId")
        val paramJson = intent.getStringExtra(PARAM_JSON)

        // The order of these checks sets precedence. For example, an intent carrying both addOnId
        // and PARAM_JSON opens the error fragment and takes the alerts style.
        val fragment: AddOnInstallFragment = when {
            paramJson != null -> {
                applyAlertsStyle()

                val exception =
                    AddOnInstallFragment.AddOnInstallException.ProcessingException(paramJson)
                AddOnInstallFragment(getOrganizationId(), exception)
            }

            externalUserId != null -> {
                applyAlertsStyle()
                AddOnInstallFragment(getOrganizationId(), externalUserId)
            }

            addOnId != null -> {
                showBackButtonDefaultAction()

                AddOnInstallFragment(getOrganizationId(), addOnId!!, addOnName)
            }

            else -> {
                // Returns before any transaction and subscription, so the container stays empty.
                reportInvalidBundle()
                return
            }
        }

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment, FRAGMENT_ID_ADD_ON_INSTALL_FRAGMENT)
            .commit()

        subscribeToFragment(fragment)
    }

    override fun onResult(crewError: CrewError) {
        super.onResult(crewError)
    }

    override fun onPause() {
        super.onPause()
        // A PublishRelay does not replay, so events a fragment emits while the activity is paused
        // are lost.
        clearSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        resubscribeFragments()
    }

    private fun showBackButtonDefaultAction() {
        showBackButtonDefault()
    }

    private fun clearSubscriptions() {
        disposables.clear()
    }

    /**
     * Fragments must implement this to be found by resubscribeFragments. Otherwise they lose their
     * subscription after the first pause.
     */
    interface EventSubjectProvider {
        val eventSubject: PublishRelay<ScreenEvent>
    }

    companion object {
        /**
         * Fills the keys onCreate reads for the addOnId path. The prompt key is written only when
         * a prompt is given.
         */
        fun createBundle(
            organizationId: String,
            addOnId: String,
            addOnName: String,
            postInstallationPrompt: PostInstallationPrompt?
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("organizationId", organizationId)
            bundle.putString("addOnId", addOnId)
            bundle.putString(ADD_ON_NAME, addOnName)
            postInstallationPrompt?.let {
                bundle.putString(ADD_ON_POST_INSTALLATION_PROMPT, it.toJson())
            }
            return bundle
        }

        fun createExceptionBundle(
            organizationId: String,
            exception: ReconciliationProcessingException
        ): Bundle {
            // The exception becomes Gson JSON, which onCreate later wraps in
            // AddOnInstallException.ProcessingException.
            val paramJson = Gson().toJson(exception)
            return createParamJsonBundle(organizationId, paramJson)
        }

        private fun createParamJsonBundle(organizationId: String, paramJson: String): Bundle {
            val bundle = Bundle()
            bundle.putString("organizationId", organizationId)
            bundle.putString(PARAM_JSON, paramJson)
            return bundle
        }

        /**
         * Also the key under which finishWithResult puts the name into the result intent.
         */
        const val ADD_ON_NAME = "addOnName"
        private const val FRAGMENT_ID_ADD_ON_INSTALL_FRAGMENT = "FRAGMENT_ID_ADD_ON_INSTALL_FRAGMENT"
        private const val ADD_ON_POST_INSTALLATION_PROMPT = "addOnPostInstallationPrompt"
        private const val PARAM_JSON = "PARAM_JSON"
    }
}
