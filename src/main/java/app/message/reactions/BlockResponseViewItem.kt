/*
 * Carries an optional error from a block request, null by default.
 */
package app.message.reactions

import api.CrewError

data class BlockResponseViewItem(val crewError: CrewError? = null)
