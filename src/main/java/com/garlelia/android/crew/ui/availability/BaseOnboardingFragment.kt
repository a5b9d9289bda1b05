/*
 * Base for onboarding fragments. It logs each lifecycle callback it overrides through one shared
 * logger, and in onCreate it copies the user id, organization id and event type from the fragment
 * arguments through open setters. Subclasses that override those setters receive the values inside
 * the base onCreate, before their own code after the super call runs.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import logging.Logger
import logging.LoggerProvider

abstract class BaseOnboardingFragment : Fragment() {
    companion object {
        private const val TAG: String = "OnbrdngFragment"

        private val logger: Logger = LoggerProvider.LOGGER.get()
    }

    private var eventType: String? = null
    private var currentOrganizationId: String? = null
    private var currentUserId: String? = null

    private fun logLifecycle(method: String) {
        // Logs lines such as "OnboardingFragment lifecycle: MyFragment.onStart()", using the
        // runtime subclass name.
        logger.debug(String.format("OnboardingFragment lifecycle: %s.%s()", this.javaClass.simpleName, method))
    }

    override fun onAttach(context: Context) {
        logLifecycle("onAttach")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logLifecycle("onCreate")
        super.onCreate(savedInstanceState)

        // A retained instance survives configuration changes, so onCreate and this argument read
        // do not run again then.
        retainInstance = true

        // Without arguments all three fields stay null, and any absent key sets its field to null.
        arguments?.let {
            setCurrentUserId(it.getString(EnterAvailabilityNavKey.CURRENT_USER_ID.key))
            setCurrentOrganizationId(it.getString(EnterAvailabilityNavKey.CURRENT_ORGANIZATION_ID.key))
            setEventType(it.getString(EnterAvailabilityNavKey.EVENT_TYPE.key))
        }
    }

    override fun onDestroy() {
        logLifecycle("onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        logLifecycle("onPause")
        super.onPause()
    }

    override fun onResume() {
        logLifecycle("onResume")
        super.onResume()
    }

    override fun onStart() {
        logLifecycle("onStart")
        super.onStart()
    }

    override fun onStop() {
        logLifecycle("onStop")
        super.onStop()
    }

    open fun setEventType(eventType: String?) {
        this.eventType = eventType
    }

    open fun setCurrentOrganizationId(currentOrganizationId: String?) {
        this.currentOrganizationId = currentOrganizationId
    }

    open fun setCurrentUserId(currentUserId: String?) {
        this.currentUserId = currentUserId
    }
}
