package app.api

import u9.c_2

/**
 * The inviter value is required and non-null, and it has no default.
 */
class InviterBody(
  @c_2("inviter") private val inviter: String
) : ApiBase
