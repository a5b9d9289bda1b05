package app.api

import u9.c_2

/**
 * Both fields default to null, so either one can be given alone.
 */
class ProfileBody2(
  @c_2("fullName") private val fullName: String? = null,
  @c_2("avatarPublicId") private val avatarPublicId: String? = null
) {

  class ProfileWrapper(@c_2("profile") private val profile: ProfileBody2)
}
