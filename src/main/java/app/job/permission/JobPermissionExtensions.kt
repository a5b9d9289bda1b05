package app.job.permission

import app.coroutines2.asFlow
import app.di4.RepositoryContainer
import ej.l_2
import kotlinx.coroutines.flow.Flow

/**
 * Wires the container's organization repository into a new permission object on every call.
 */
fun RepositoryContainer.supportsJob(organizationId: String): l_2<Boolean> {
    val permission = SupportsJobPermission(organizationId, this.organizationRepository)
    return permission.supportsJob().D()
}

/**
 * This is the same check as supportsJob, exposed as a coroutine Flow for collectors.
 */
fun RepositoryContainer.supportsJobStateFlow(organizationId: String): Flow<Boolean> {
    return this.supportsJob(organizationId = organizationId).asFlow()
}
