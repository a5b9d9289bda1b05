package core

import android.net.Uri
import app.entityoperation.EntityOperation
import com.garlelia.android.crew.objects.CrewObject
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType

/**
 * An entity event for an object kept behind the app's ContentProvider: [crewObject] is written to
 * or deleted from [uri] (no uri: nothing is written), and [payload], when there is one, is the
 * event that is posted on the bus. The version is the object's updatedAt.
 */
class ContentEntityOperation(
    override val id: String,
    override val version: Long,
    override val timestamp: Long,
    override val entityType: EntityType,
    override val operationType: EntityOperationType,
    val crewObject: CrewObject<*>,
    val uri: Uri?,
    override val payload: Any?
) : EntityOperation
