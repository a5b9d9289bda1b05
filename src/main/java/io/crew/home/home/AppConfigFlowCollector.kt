/*
 * Forwards each Optional config to the wrapped collector as its value, or as null when absent,
 * suspending until the downstream emit returns.
 */
package io.crew.home.home

import com.google.common.base.Optional
import io.crew.android.models.appconfig.AppConfig
import kotlinx.coroutines.flow.FlowCollector

class AppConfigFlowCollector(private val downstream: FlowCollector<AppConfig?>) :
    FlowCollector<Optional<AppConfig>> {
    override suspend fun emit(value: Optional<AppConfig>) {
        downstream.emit(value.orNull())
    }
}
