package app.image;

/**
 * Provides an ImageRequestBuilder.
 */
public interface RequestBuilderProvider {

  /**
   * Callers obtain the builder through this method instead of constructing one.
   */
  ImageRequestBuilder getRequestBuilder();
}
