/*
 * Holds a set of entity references, which groupIds and userIds filter by type.
 */
package app.messages.ops

import app.crew.model.EntityReference

class TargetSet(val targets: Set<EntityReference>)
