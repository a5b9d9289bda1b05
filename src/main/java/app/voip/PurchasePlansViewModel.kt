/*
 * Exposes purchase-plan view data as a bindable property, defaulting to view data with submit
 * disabled.
 */
package app.voip

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class PurchasePlansViewModel @JvmOverloads constructor(
    viewData: VoipPurchasePlansViewData = VoipPurchasePlansViewData()
) : BaseObservable() {

    @Bindable
    val viewData: VoipPurchasePlansViewData = viewData
}
