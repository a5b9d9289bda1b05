/*
 * Wraps an optional CrewError, which is null by default.
 */
package app.message.reactions

import api.CrewError

data class UnBlockResponseViewItem(val crewError: CrewError? = null)
