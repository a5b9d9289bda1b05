/*
 * Exposes whether an organization supports jobs, both as an RxJava Observable and as a coroutine
 * Flow built on that Observable.
 */
package app.job.permission

import kotlinx.coroutines.rx3.asFlow
import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow

fun RepositoryContainer.supportsJob(organizationId: String): Observable<Boolean> {
    val permission = SupportsJobPermission(organizationId, this.organizationRepository)
    // Repeated values are dropped, so true, true, false emits true, false.
    return permission.supportsJob().distinctUntilChanged()
}

fun RepositoryContainer.supportsJobStateFlow(organizationId: String): Flow<Boolean> {
    return this.supportsJob(organizationId = organizationId).asFlow()
}
