package app.profile.state

/**
 * Where the avatar picker's picture came from in this edit: a new upload, or a removal. No source
 * means the profile's current picture stands.
 */
sealed class PictureSource {
    data class Uploaded(val publicId: String) : PictureSource()

    object Deleted : PictureSource()
}
