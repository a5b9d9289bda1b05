package app.api;

/**
 * Marks a request body that carries the members of a calendar item.
 */
public interface CalendarListener {
}
