package app.api;

import ej.s_2;
import io.crew.android.models.organization.StartOfWorkWeek;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * start and end are primitives and always sent. A null timeZoneName or startOfWeek drops that
 * parameter.
 */
public interface WeekDefinitionApi {
  @GET("/week-definitions")
  s_2<Response<WeekDefinition>> getWeekDefinitions(
      @Query("start") long start, @Query("end") long end, @Query("timeZoneName") String timeZoneName,
      @Query("startOfWeek") StartOfWorkWeek startOfWeek
  );
}
