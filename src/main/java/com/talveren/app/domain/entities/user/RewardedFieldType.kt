/*
 * Kinds of rewarded fields: personal details, image, and Facebook or Google.
 */
package com.talveren.app.domain.entities.user

enum class RewardedFieldType {
  NAME,
  EMAIL,
  PROFESSION,
  MOBILE_NUMBER,
  IMAGE,
  AGE,
  GENDER,
  CITY,
  FACEBOOK,
  GOOGLE
}
