/*
 * Event carrying a decision id, which the home screen answers with the NPS prompt.
 */
package io.crew.home.home

class DecisionEvent(
  val decisionId: String,
)
