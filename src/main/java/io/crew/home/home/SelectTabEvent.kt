/*
 * Event that selects a home tab, kept pending until that tab's page exists.
 */
package io.crew.home.home

class SelectTabEvent(val tab: HomeTab)
