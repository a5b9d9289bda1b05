/*
 * Holds purchase-plan screen state; submitting stays disabled unless set true.
 */
package app.voip

data class VoipPurchasePlansViewData(
    val submitEnabled: Boolean = false
)
