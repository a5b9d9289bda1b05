/*
 * Observable holder for one row's data, so assigning a new viewData refreshes the bound row views.
 */
package app.coworkers

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class ActionableCoworkerViewState(
    viewData: ActionableCoworkerViewData
) : BaseObservable() {

    @get:Bindable
    var viewData: ActionableCoworkerViewData = viewData
        set(value) {
            field = value

            // data binding id of the viewData property
            notifyPropertyChanged(8)
        }
}
