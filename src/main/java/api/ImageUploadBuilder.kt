/*
 * Turns an upload callback's result into a MessageImage and hands it to the subclass through emit.
 */
package api

import app.message.model.MessageImage

abstract class ImageUploadBuilder : Callback {

    override fun onSubmitted(
        publicId: String,
        cloudName: String,
        secureId: String?,
        pageCount: Int?,
        localPath: String?,
        format: String?,
        phash: String?,
        type: String?,
        width: Int,
        height: Int,
        colors: List<List<Any>>?
    ) {
        val messageImage = MessageImage()

        with(messageImage) {
            this.publicId = publicId
            this.cloudName = cloudName
            // A missing page count is stored as 0.
            this.pageCount = pageCount ?: 0
            this.format = format
            this.phash = phash
            this.width = width
            this.height = height
            this.colors = colors
            // Marked secured only when type equals "authenticated" exactly; any other or null type
            // leaves it false.
            this.secured = type == "authenticated"
        }

        emit(messageImage)
    }

    abstract fun emit(image: MessageImage)
}
