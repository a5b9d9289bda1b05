/*
 * Shows the organization's add-ons in a list and implements AddOnView, so AddOnActionPresenter's
 * view actions (open a URL, open a setting screen, scroll, reload, drop the adapter) land here.
 * onCreate finishes at once if the organization or signed-in user id is missing. Otherwise it
 * builds a Dagger component, which getSystemService hands out under "DAGGER_SERVICE", and then
 * creates one presenter that serves both as the adapter's action handler and as its model
 * listener. Back presses go to the presenter, and onDestroy stops the presenter and then drops it.
 */
package com.garlelia.android.crew.ui.addon

import addon.settings.AddOnActionPresenter
import addon.settings.AddOnListAdapter
import addon.settings.AddOnView
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import app.adminstatus.AdminStatusMonitor
import app.base.ChangeFreeItemAnimator
import app.base.OrganizationActivity
import app.databinding.RecyclerListBinding
import app.di2.AddOnListComponent
import app.util3.StringResolver
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import io.crew.home.home.HomeActivity2

class AddOnListListActivity : OrganizationActivity(), AddOnView {

    /**
     * Nulled in onDestroy, and never set if onCreate finishes early, so every presenter?. call
     * after that does nothing.
     */
    private var presenter: AddOnActionPresenter? = null
    /**
     * Stays null when onCreate exits early, and getSystemService then returns null for the Dagger
     * lookup.
     */
    private var daggerComponent: AddOnListComponent? = null

    lateinit var bindings: RecyclerListBinding

    private var adapter: AddOnListAdapter? = null

    override fun openUrl(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        navigateWithIntent(browserIntent)
    }

    override fun scrollToTop() {
        // Nothing to scroll to while the list is empty.
        if ((bindings.list.layoutManager?.itemCount ?: 0) == 0) {
            return
        }

        bindings.list.scrollToPosition(0)
    }

    /**
     * orgId is used only inside "location", while the organizationId extra comes from
     * getOrganizationId(). "location" is ADD_ON_SETTING's format filled with orgId and then
     * addOnId, and Locale.US keeps that formatting independent of the device locale.
     */
    override fun openAddOnSetting(orgId: String, addOnId: String) {
        val intent = Intent().apply {
            putExtra("organizationId", this@AddOnListListActivity.getOrganizationId())
            putExtra("addOnId", addOnId)
            putExtra("routeType", RouteType.ADD_ON_SETTING)
            putExtra("location", String.format(java.util.Locale.US, RouteType.ADD_ON_SETTING.mFormattableFormat, orgId, addOnId))
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            setClass(this@AddOnListListActivity, HomeActivity2::class.java)
        }
        navigateWithIntent(intent)
    }

    override fun getSystemService(name: String): Any? =
        if (name == "DAGGER_SERVICE") {
            daggerComponent
        } else {
            super.getSystemService(name)
        }

    /**
     * super is not called, so the presenter decides what back does, and while presenter is null
     * back does nothing.
     */
    override fun onBackPressed() {
        presenter?.goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings =
            DataBindingUtil.setContentView(this, R.layout.add_on_list_layout)
        // An empty or missing id ends the screen before any component, adapter or presenter
        // exists.
        if (TextUtils.isEmpty(getOrganizationId()) || TextUtils.isEmpty(getSignedInUserId())) {
            finishActivity()
            return
        }

        daggerComponent =
            Application.getInstance().component.addOnListComponentBuilder().withActivity(this).build()
        // Injection runs before the monitor, router and presenter below are built.
        daggerComponent!!.inject(this)

        bindings.list.itemAnimator = ChangeFreeItemAnimator()
        bindings.list.apply {
            setHasFixedSize(true)
        }

        val adminStatusMonitor =
            AdminStatusMonitor(this, supportLoaderManager, getSignedInUserId(), getOrganizationId())
        val stringResolver = StringResolver(this)
        val router = CrewLinkRouter2(this)
        val adapterPresenter1 =
            AddOnActionPresenter(this, adminStatusMonitor, stringResolver, router, getOrganizationId())
        presenter = adapterPresenter1
        // adapterPresenter1 and presenter!! are the same object here, so one presenter handles
        // both item actions and model updates.
        adapter = AddOnListAdapter(
            getSignedInUserId(),
            getOrganizationId(),
            this,
            adapterPresenter1,
            modelListener = presenter!!
        )
        bindings.list.adapter = adapter
        bindings.list.setHasFixedSize(true)
        this.setHeaderTitleRes(R.string.add_ons)
        this.showBackButtonDefault()
        presenter?.onCreate()

        // OAuth parameters arriving in "authParams" are handed over only after
        // presenter.onCreate(), and only when the string is non-empty.
        intent.extras?.let {
            val addOnParams = it.getString("authParams")
            if (addOnParams?.isNotEmpty() == true) {
                presenter?.handleOauthParams(addOnParams)
            }
        }
    }

    override fun onDestroy() {
        // The presenter is told first, then released, and only then does the activity's own
        // teardown run.
        presenter?.onDestroy()
        presenter = null

        super.onDestroy()
    }

    override fun clearAdapter() {
        // Loading is stopped before the adapter is dropped, so a later refresh() finds null and
        // starts nothing.
        adapter?.stopLoading()
        adapter = null
    }

    override fun refresh() {
        adapter?.startLoading()
    }
}
