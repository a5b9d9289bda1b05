/*
 * Turns a flow of Guava Optional app configs into a flow of nullable configs by routing each
 * collection through a collector that unwraps every value.
 */
package io.crew.home.home

import com.google.common.base.Optional
import io.crew.android.models.appconfig.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppConfigFlow(private val source: Flow<Optional<AppConfig>>) : Flow<AppConfig?> {
    override suspend fun collect(collector: FlowCollector<AppConfig?>) {
        source.collect(AppConfigFlowCollector(collector))
    }
}
