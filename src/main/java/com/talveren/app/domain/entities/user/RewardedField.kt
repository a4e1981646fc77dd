package com.talveren.app.domain.entities.user

/**
 * RewardedField.kt Encapsulate a field, its type and value, whose filling is rewarded.
 */

data class RewardedField(
  val fieldName: String,
  val type: RewardedFieldType,
  val value: String?
)
