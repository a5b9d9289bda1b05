/*
 * Event that makes the home screen show the rate-app prompt for a decision.
 */
package io.crew.home.home

class ChatExitEvent(val decisionId: String)
