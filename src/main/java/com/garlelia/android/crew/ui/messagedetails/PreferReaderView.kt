package com.garlelia.android.crew.ui.messagedetails

import javax.inject.Qualifier

/**
 * Qualifies the injected flag that tells the message details sheet to open in its reader layout.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PreferReaderView
