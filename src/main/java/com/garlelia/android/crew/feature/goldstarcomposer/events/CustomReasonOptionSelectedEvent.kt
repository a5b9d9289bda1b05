package com.garlelia.android.crew.feature.goldstarcomposer.events

/**
 * Posted on the bus when the custom reason row of the reason selector is tapped: the composer
 * then shows the free-text reason form.
 */
class CustomReasonOptionSelectedEvent
