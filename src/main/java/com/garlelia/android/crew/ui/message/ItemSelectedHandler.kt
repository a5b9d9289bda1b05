/*
 * Turns an organization pick into a group search by handing the organization's enterpriseAccountId
 * to the presenter's searchGroups.
 */
package com.garlelia.android.crew.ui.message

import selsator.SelsaTorListPresenter
import app.org.Organization

private class ItemSelectedHandler(private val presenter: SelsaTorListPresenter) : (Organization) -> Unit {

    override fun invoke(organization: Organization) {
        onItemSelected(organization)
    }

    fun onItemSelected(organization: Organization) {
        presenter.searchGroups(organization.enterpriseAccountId)
    }
}
