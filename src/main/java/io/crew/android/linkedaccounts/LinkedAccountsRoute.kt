/*
 * Holds one route string, unchanged and unvalidated.
 */
package io.crew.android.linkedaccounts

class LinkedAccountsRoute(val route: String)
