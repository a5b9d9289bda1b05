package app.api;

/**
 * Marks a request body sent for one member of a calendar item.
 */
public interface CalendarItemRequestBody extends MarkerApi {
}
