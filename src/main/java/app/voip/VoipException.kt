package app.voip

import com.garlelia.android.crew.voip.VoipExceptionType

/**
 * A custom Throwable implementation for Voip failures.
 */
class VoipException(val type: VoipExceptionType) : RuntimeException()
