/*
 * Holds the plan screen's VoipUsageViewData for data binding and notifies bound views whenever it
 * is replaced.
 */
package app.voip

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class PlanViewState(viewData: VoipUsageViewData = VoipUsageViewData()) : BaseObservable() {

    @Bindable
    var viewData: VoipUsageViewData = viewData
        set(value) {
            field = value
            notifyPropertyChanged(8)
        }
}
