/*
 * Holds display values for a VoIP plan usage view, with numeric meter bounds defaulting to zero.
 */
package app.voip

data class VoipUsageViewData(
        val planName: String? = null,
        val description: String? = null,
        val max: String? = null,
        val meterMax: Int = 0,
        val meterValue: Int = 0,
        val usage: String? = null,
        val footer: String? = null,
        val action: String? = null
)
