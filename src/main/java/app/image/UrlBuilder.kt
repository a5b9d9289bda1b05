package app.image

interface UrlBuilder {

  // An omitted size is null and an omitted flag is false; imageId is always given.
  fun getUrl(
      imageId: String, width: Int? = null, height: Int? = null, cropFill: Boolean = false,
      autoFormat: Boolean = false, lossy: Boolean = false
  ): String
}
