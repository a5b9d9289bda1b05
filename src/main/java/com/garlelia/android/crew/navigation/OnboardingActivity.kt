/*
 * Decides where the app goes at launch and starts the onboarding flow. In onCreate, too many
 * startup exceptions lead to a dialog that checks the session once dismissed. Launches from a
 * push, deep link or route are forwarded to HomeActivity2. Other launches either route straight
 * away or first load the stored user and organization through the Rx loaders, then hand the user,
 * scope and phone to OnboardingPresenter.routeAfterLogin. Activity results go to the presenter and
 * to attached OnboardingFragments, permission results go to those fragments, and onDestroy clears
 * the pending loads.
 */
package com.garlelia.android.crew.navigation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.analytics.ClientEventTracker
import app.model.User
import app.onboarding.CurrentUserLoader
import app.onboarding.OnboardingFragment
import app.onboarding.OrganizationLoader
import app.onboarding2.OnboardingPresenter
import app.rx3.RxUtils
import app.scope.CrewScope
import app.scope.organizationId
import app.session.LogoutController
import app.session.UserCleaner
import app.util3.StartupExceptionWatcher
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import io.crew.home.home.HomeActivity2
import javax.inject.Inject
import logging.Logger
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class OnboardingActivity : BaseCrewActivity() {
    @Inject
    lateinit var logger: Logger

    val delegate = OnboardingPresenter(this)
    private val subscriptions = CompositeDisposable()
    /**
     * Built when the activity is constructed, so Application.getInstance() must already hold its
     * component before this activity exists.
     */
    private val component = Application.getInstance().component.onboardingComponentBuilder().activity(this).build()

    @Inject
    lateinit var currentUserRx: CurrentUserLoader

    @Inject
    lateinit var organizationRx: OrganizationLoader

    /**
     * Kotlin runs this after the property initializers above it, so component is set, and the
     * injected fields are filled before onCreate reads logger or the loaders.
     */
    init {
        component.inject(this)
    }

    /**
     * Only fragments attached to the fragment manager at call time are visited, and any fragment
     * that is not an OnboardingFragment is skipped.
     */
    private fun forEachResultFragment(l: (OnboardingFragment) -> Unit) {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is OnboardingFragment) {
                l.invoke((fragment))
            }
        }
    }

    /**
     * popBackStackImmediate pops synchronously, so backStackEntryCount drops with each pass until
     * the stack is empty.
     */
    fun popAllBackStack() {
        val fm = supportFragmentManager
        while (fm.backStackEntryCount > 0) {
            fm.popBackStackImmediate()
        }
    }

    /**
     * The removal is not put on the back stack, so pressing back does not bring the fragment back.
     */
    fun removeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_right, R.anim.exit_left)
            .remove(fragment)
            .commit()
    }

    /**
     * Adds into R.id.content and records the transaction on the back stack, so back or
     * popAllBackStack undoes it.
     */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_right, R.anim.exit_left)
            .add(R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Code holding this context can get the onboarding component by asking for the
     * "DAGGER_SERVICE" name; every other name goes to the normal lookup.
     */
    override fun getSystemService(name: String): Any? {
        return if ("DAGGER_SERVICE" == name) component else super.getSystemService(name)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegate.onActivityResult(requestCode, resultCode, data)
        // The presenter gets the result first, then every attached OnboardingFragment gets the
        // same result whatever its requestCode.
        forEachResultFragment { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.basic_layout)

        // Returning here skips session reads, the app-open event and restoreState; the session
        // check runs when the dialog is dismissed.
        if (StartupExceptionWatcher.logoutIfTooManyExceptions()) {
            val logoutController = LogoutController()
            AlertDialog.Builder(
                ContextThemeWrapper(
                    this,
                    R.style.DialogTheme
                )
            )
                .setMessage(R.string.exception_max_count_reached_message)
                .setPositiveButton(R.string.global_OK) { di, i -> dismissDialog(di, i) }
                .setOnDismissListener(logoutOnDismiss(logoutController))
                .show()
            return
        }

        val session = session
        val currentUser = session.scopeTracker.getUser()
        val currentOrgId = session.scopeTracker.getScope().organizationId()

        // This runs before any routing, even when currentUser is null.
        UserCleaner(currentUser).clear()

        val intent: Intent? = intent
        val currentUserId = currentUser?.id

        val pushNotificationId = intent?.getStringExtra("pushNotificationId")
        val data = intent?.data
        // A deep link whose path is empty counts as having no path, so on its own it does not
        // trigger forwarding.
        val hasPath = data != null && !TextUtils.isEmpty(data.path)
        val hasRouteType = intent?.hasExtra("routeType") ?: false

        val eventTracker = ClientEventTracker.Holder.getInstance()

        // The routing runs inside the apply block that builds the parameter map, so its navigation
        // or user load starts before trackEventWithParams is called.
        eventTracker.trackEventWithParams(
            currentUserId,
            currentOrgId,
            ClientEventCategory.START,
            ClientEventName.LEGACY_APP_OPEN,
            HashMap<Any, Any>().apply {
                // Without a push, deep link or route, continue the regular onboarding flow
                if (TextUtils.isEmpty(pushNotificationId) && !hasPath && !hasRouteType) {
                    // This label is the string "DIRECT", while the other branch puts the
                    // string "push".
                    put("label", "DIRECT")
                    val lastPhone = session.phoneNumber
                    // With no stored user id, routing happens at once with no user or scope;
                    // otherwise it waits for the asynchronous user load.
                    when (currentUserId) {
                        null -> {
                            logger.debug("user id is null")
                            delegate.routeAfterLogin(
                                null,
                                null,
                                lastPhone
                            )
                        }
                        else -> {
                            loadUser(currentUserId, lastPhone)
                        }
                    }
                } else {
                    put("label", "push")
                    // This branch needs a push id, a path or routeType, each of which comes from a
                    // non-null intent. All extras are copied, but the data URI is copied only when
                    // it has a path.
                    startActivity(Intent(this@OnboardingActivity, HomeActivity2::class.java).apply {
                        intent!!.extras?.let { extras -> putExtras(extras) }
                        if (hasPath) {
                            setData(data)
                        }
                    })
                    // Finishing removes this activity, so back from HomeActivity2 does not return
                    // here.
                    finish()
                }
            }
        )

        // Runs on both branches, including after finish() in the forwarding branch.
        delegate.restoreState(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending user and organization loads so their callbacks do not route after
        // destruction.
        subscriptions.clear()
    }

    /**
     * Fragments see the permission result before the superclass handles it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        forEachResultFragment { fragment ->
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.saveState(outState)
    }

    /**
     * Posting to the main looper makes routing run on the main thread as a later message, even
     * when this is called from the main thread.
     */
    private fun continueOnMainThread(user: User?, scope: CrewScope?, phone: String?) {
        Handler(Looper.getMainLooper()).post { navigateWith(user, scope, phone) }
    }

    private fun navigateWith(user: User?, scope: CrewScope?, phone: String?) {
        delegate.routeAfterLogin(user, scope, phone)
    }

    private fun loadUser(userId: String, phone: String?) {
        logger.debug("Loading user $userId")
        // A failed load still routes, with no user but with the current scope and phone.
        currentUserRx.loadUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user -> onUserLoaded(userId, phone, user) },
                        { continueOnMainThread(null, session.scopeTracker.getScope(), phone) }).addTo(subscriptions)
    }

    /**
     * A loaded user whose id differs from userId counts as no user. An organization scope leads to
     * an organization load, and any other scope routes at once.
     */
    private fun onUserLoaded(userId: String, phone: String?, user: User) {
        val scope = session.scopeTracker.getScope()
        val orgScope = scope as? CrewScope.OrganizationScope
        when (user.id) {
            userId -> {
                orgScope?.let { scope ->
                    loadOrganization(user, scope, phone)
                } ?: continueOnMainThread(user, scope, phone)
            }
            else -> continueOnMainThread(null, scope, phone)
        }
    }

    /**
     * The outcome depends on the result. A present organization with a matching id routes with a
     * fresh OrganizationScope for orgId. A present organization with another id routes with a null
     * scope. A missing one only calls verifySession and does not route.
     */
    private fun loadOrganization(user: User, scope: CrewScope.OrganizationScope, phone: String?) {
        val orgId = scope.scopeId
        logger.debug("Loading org $orgId")
        RxUtils.subscribeSingle(organizationRx.loadOrganization(orgId)) { optionalOrg ->
                if (optionalOrg.isPresent) {
                    if (optionalOrg.get().id == orgId) {
                        logger.debug("loaded org with id $orgId")
                        continueOnMainThread(user, CrewScope.OrganizationScope(orgId), phone)
                    } else {
                        logger.debug("did not load org")
                        continueOnMainThread(user, null, phone)
                    }
                } else {
                    LogoutController().verifySession()
                }
            }.addTo(subscriptions)
    }

    companion object {
        private fun dismissDialog(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        /**
         * The listener fires on any dismissal, whether by the OK button or by other means, and
         * then calls verifySession.
         */
        private fun logoutOnDismiss(logoutController: LogoutController): DialogInterface.OnDismissListener {
            return DialogInterface.OnDismissListener { logoutController.verifySession() }
        }
    }
}
