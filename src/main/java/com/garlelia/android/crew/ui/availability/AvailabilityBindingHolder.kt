/*
 * Holds a RecyclerBinding and a ManageAvailabilityListener privately; the class has no body that
 * uses either.
 */
package com.garlelia.android.crew.ui.availability

import app.databinding.RecyclerBinding

class AvailabilityBindingHolder constructor(
  private val binding: RecyclerBinding,
  private val listener: ManageAvailabilityListener
)
