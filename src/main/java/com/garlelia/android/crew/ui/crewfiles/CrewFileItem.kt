package com.garlelia.android.crew.ui.crewfiles

import app.crew.model.EntityReference
import app.files.FileRecord
import com.garlelia.android.crew.objects.DocumentRelationship
import io.crew.android.models.entity.EntityType

/**
 * One file of the files screen: the document and its relationship to the organization that owns
 * it (active, inactive or deleted).
 */
data class CrewFileItem(
    val document: FileRecord,
    val relationship: DocumentRelationship? = null,
)

/**
 * The document's relationship as its record states it: the record's status and its owner. A
 * record without a status has none.
 */
fun relationshipOf(document: FileRecord): DocumentRelationship? {
    val status = document.status ?: return null
    val relationship = DocumentRelationship()
    relationship.status = DocumentRelationship.DocumentRelationshipStatus.values()
        .firstOrNull { it.name.equals(status, ignoreCase = true) }
        ?: DocumentRelationship.DocumentRelationshipStatus.UNKNOWN
    document.id?.let { relationship.documentId = EntityReference(it, EntityType.DOCUMENT) }
    relationship.associatedEntity = document.ownershipId
    return relationship
}

fun withRelationship(item: CrewFileItem, relationship: DocumentRelationship): CrewFileItem =
    item.copy(relationship = relationship)
