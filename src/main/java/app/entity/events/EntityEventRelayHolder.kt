package app.entity.events

import app.entityoperation.EntityOperation
import mb.c_2

/**
 * publishDelete and publishUpsert push their events through entityEventRelay.accept.
 */
class EntityEventRelayHolder(val entityEventRelay : c_2<EntityOperation>)
