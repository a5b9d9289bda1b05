package places

/**
 * What the user did on the location picker list.
 */
sealed class LocationPickerUserAction {

    /**
     * A result row was tapped; its place details are fetched by this id.
     */
    data class PlaceSelected(val placeId: String) : LocationPickerUserAction()
}
