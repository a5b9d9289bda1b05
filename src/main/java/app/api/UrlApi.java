package app.api;

/**
 * Expects a full URL.
 */
public interface UrlApi {
  /**
   * The annotation gives no path. The whole address comes from url, which must be a full URL.
   */
  @vm.f_2
  ej.s_2<sm.u_2<ol.d0_2>> getUrl(@vm.y_2 String url);
}
