package app.details.ui

import app.crew.model.EntityReference

/**
 * Asks the detail activity to show the entity again once it has a location: the reference is the
 * screen's own entity, which the activity reopens through its location-aware route.
 */
data class NavigateToLocation(val entityReference: EntityReference)
