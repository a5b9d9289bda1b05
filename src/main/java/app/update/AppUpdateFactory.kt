/*
 * Builds an AppUpdateFetcher with the container's app version webservice.
 */
package app.update

import app.di4.RepositoryContainer

fun RepositoryContainer.newAppUpdateFetcher(
    appVersion: String,
    appName: String,
    osVersion: String
) = AppUpdateFetcher(appVersion, appName, osVersion, appVersionWebservice)
