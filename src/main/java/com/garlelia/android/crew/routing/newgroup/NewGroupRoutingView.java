/*
 * Package-private view contract combining DeliveryExceptionScreen and Navigator for routing.
 */
package com.garlelia.android.crew.routing.newgroup;

import app.base.Navigator;

import app.coworkers2.DeliveryExceptionScreen;

interface NewGroupRoutingView extends DeliveryExceptionScreen, Navigator {
}
