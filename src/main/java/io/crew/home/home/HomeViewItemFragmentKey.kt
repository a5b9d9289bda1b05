package io.crew.home.home

import io.crew.android.models.entity.EntityType

// Identifies the fragment of a home item; the pager uses it to reuse fragments and as item id.
 data class HomeViewItemFragmentKey(
  val type: HomeViewItemType,
  val scopeId: String,
  val scopeEntity: EntityType,
)
