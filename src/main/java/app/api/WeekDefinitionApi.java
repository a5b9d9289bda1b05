/*
 * Retrofit interface that fetches a WeekDefinition for a start and end, a time zone name and a
 * start-of-week day, all sent as query parameters.
 */
package app.api;

import io.reactivex.rxjava3.core.Single;
import io.crew.android.models.organization.StartOfWorkWeek;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeekDefinitionApi {
  @GET("/week-definitions")
  Single<Response<WeekDefinition>> getWeekDefinitions(
      @Query("start") long start, @Query("end") long end, @Query("timeZoneName") String timeZoneName,
      @Query("startOfWeek") StartOfWorkWeek startOfWeek
  );
}
