package app.notifications2

import z9.TypeToken

/**
 * Captures UserDevice as the parse type for the update reply.
 */
class SoundUpdateTypeToken : TypeToken<UserDevice>()
