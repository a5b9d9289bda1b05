/*
 * Delegates to StartOfWorkWeekSource without adding distinctUntilChanged, since that source
 * already drops consecutive repeated days.
 */
package app.cache.groups

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.organization.StartOfWorkWeek

fun RepositoryContainer.observeStartOfWorkWeek(organizationId: String): Observable<StartOfWorkWeek> =
    StartOfWorkWeekSource(organizationId, organizationRepository).observe()
