/*
 * Wraps a possibly null reference in a non-null data class value.
 */
package app.crew.model

data class EntityReferenceNullWrapper(val reference: EntityReference?)
