package app.chat.composer

// Character range of a mention whose user no longer exists.
data class DeletedUserMention(val id: String, val start: Int, val end: Int)
