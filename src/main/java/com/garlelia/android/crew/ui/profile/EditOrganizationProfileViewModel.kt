/*
 * Organization-specific EditProfileViewModel. Every constructor dependency is passed unchanged to
 * the base class, and it adds only two hooks: the name shown for an organization, which is its
 * name or empty when null, and the ProfileAction emitted for an organization, which is
 * OrganizationSelected wrapping it.
 */
package com.garlelia.android.crew.ui.profile

import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import app.data.OrganizationRepository
import media.MediaDownloader
import com.garlelia.android.crew.media.MediaPickerController
import app.notifsettings.ProfileAction
import app.org.Organization
import app.util3.ConnectivityMonitor
import chat.typing.MediaUploader
import com.garlelia.android.crew.Application
import logging.Logger

class EditOrganizationProfileViewModel(
        private val organizationRepository: OrganizationRepository,
        private val application: Application,
        private val resources: Resources,
        private val mediaUploader: MediaUploader,
        private val mediaDownloader: MediaDownloader,
        mediaPickerController: MediaPickerController,
        private val networkObservable: ConnectivityMonitor,
        private val logger: Logger,
        private val lifecycleOwner: LifecycleOwner) : EditProfileViewModel(organizationRepository,
        application,
        resources,
        mediaUploader,
        mediaDownloader,
        mediaPickerController,
        networkObservable,
        logger,
        lifecycleOwner) {
    override fun getEntityName(crewObject: Organization): String {
        return crewObject.name ?: ""
    }

    /**
     * The action holds the same Organization instance that was passed in.
     */
    override fun toEntityEvent(crewObject: Organization): ProfileAction {
        return ProfileAction.OrganizationSelected(crewObject)
    }
}
