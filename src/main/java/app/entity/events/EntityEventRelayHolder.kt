/*
 * Holds the shared relay that the publish extensions push entity events into.
 */
package app.entity.events

import app.entityoperation.EntityOperation
import com.jakewharton.rxrelay3.PublishRelay

class EntityEventRelayHolder(val entityEventRelay : PublishRelay<EntityOperation>)
