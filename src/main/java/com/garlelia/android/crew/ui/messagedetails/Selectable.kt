package com.garlelia.android.crew.ui.messagedetails

import javax.inject.Qualifier

/**
 * Qualifies the injected flag that the message shown in the details sheet is the viewer's own
 * (MessageDetailComponent.Builder.selfMessage).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Selectable
