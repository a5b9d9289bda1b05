package app.api;

import ej.s_2;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ResourceFetchApi {
  @GET s_2<Response<ServiceDownInfo>> fetch(@Url String url);
}
