/*
 * Holds the call screen's VoipCallViewData for data binding and notifies bound views whenever it
 * is replaced.
 */
package app.voip

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class VoipCallViewState(viewData: VoipCallViewData = VoipCallViewData()) : BaseObservable() {

  @Bindable
  var viewData: VoipCallViewData = viewData
    set(value) {
      field = value
      notifyPropertyChanged(8)
    }
}
