package app.calendar2

import app.base.Navigator
import app.coworkers2.DeliveryExceptionScreen

/**
 * The screen CalendarItemPresenter drives: it opens the resolved item (startActivityWithBundle) and closes
 * itself (closeActivity). BaseCrewActivity supplies both, so the routing activity implements it
 * without members of its own.
 */
interface StateListener : Navigator, DeliveryExceptionScreen
