/*
 * IOException that keeps an HTTP status code and appends it to the message, so new
 * HttpException(404) reads "Http request failed, status code: 404". The cause is null unless the
 * three-argument constructor supplies it.
 */
package cache;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {
  private final int statusCode;

  public HttpException(int statusCode) {
    this("Http request failed", statusCode);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, null);
  }

  public HttpException(String message, int statusCode, @Nullable Throwable cause) {
    super(message + ", status code: " + statusCode, cause);
    this.statusCode = statusCode;
  }
}
