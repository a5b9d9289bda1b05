/*
 * Event whose route string the home screen opens through the router.
 */
package io.crew.home.home

class LocationEvent(val location: String)
