/*
 * Organization variant of the shared profile editor. The view model comes from Dagger injection
 * run in the initializer, before onCreate. The display name is the organization's name, or empty
 * when null. The initial name comes from the organizationId intent extra, which onCreate reads and
 * which must be present.
 */
package com.garlelia.android.crew.ui.profile

import android.os.Bundle
import app.notifsettings.AbstractEditProfileActivity
import app.org.Organization
import com.garlelia.android.crew.Application
import javax.inject.Inject

class EditOrganizationProfileActivity : AbstractEditProfileActivity() {
    private lateinit var organizationId: String

    @Inject lateinit var editProfileViewModel: EditProfileViewModel

    override fun getViewModel(): EditProfileViewModel = editProfileViewModel

    @get:JvmName("lazyInitialName")
    private val initialName: String? by lazy {
        organizationId
    }

    override fun getInitialName(): String? = initialName

    override fun getDisplayName(organization: Organization): String {
        return organization.name ?: ""
    }

    init {
        Application.getInstance().component.editOrgProfileBuilder().activity(this).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Load the org id
        this.organizationId = intent.getStringExtra("organizationId")
                ?: throw IllegalArgumentException("No Organization ID specified")
    }

    companion object
}
