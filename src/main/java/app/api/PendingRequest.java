package app.api;

import java.util.Map;

public final class PendingRequest {

  @u9.c_2("location")
  private String location;

  @u9.c_2("method")
  private String method;

  @u9.c_2("parameters")
  private Map<String, String> parameters;

  @u9.c_2("headers")
  private Map<String, String> headers;

  @u9.c_2("autocommit")
  private String autocommit;

  /**
   * Returns the stored map itself, so changes by callers show up here. It is null if never
   * assigned.
   */
  public final Map<String, String> getHeaders() {
    return this.headers;
  }

  public final String getLocation() {
    return this.location;
  }

  public final Map<String, String> getParameters() {
    return this.parameters;
  }

}
