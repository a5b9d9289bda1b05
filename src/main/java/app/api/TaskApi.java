/*
 * Retrofit interface for tasks, their subtasks, the status of each assigned user, reminders and
 * task templates. Most create and update calls take a free-form map, so Gson sends exactly the
 * keys the caller supplies. Some paths start with a slash and some do not; Retrofit resolves the
 * first kind against the host root and the second against the base URL's path, so both kinds reach
 * the same place only when the base URL has no path. The nested DefaultImpls supplies an empty
 * reminder body when none is passed.
 */
package app.api;

import app.store.Task;
import app.store.TaskAction;
import app.store.TaskTemplate;
import io.reactivex.rxjava3.core.Single;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

public interface TaskApi {
  /**
   * atOrOlder and limit are primitives, so both are always present in the query. The list is paged
   * by passing a cutoff and a maximum count.
   */
  @GET("/organizations/{organizationId}/tasks")
  Single<Response<List<Task>>> getOrganizationTasks(
      @Path("organizationId") String organizationId, @Query("atOrOlder") long atOrOlder,
      @Query("limit") int limit
  );

  /**
   * Same paging parameters as the organization list, but scoped to an enterprise ID.
   */
  @GET("/enterprises/{enterpriseId}/tasks")
  Single<Response<List<Task>>> getEnterpriseTasks(
      @Path("enterpriseId") String enterpriseId, @Query("atOrOlder") long atOrOlder,
      @Query("limit") int limit
  );

  @GET("/tasks/{taskId}/actions")
  Single<Response<List<TaskAction>>> getTaskActions(
      @Path("taskId") String taskId
  );

  /**
   * A PATCH with a map body sends only the keys present, so a caller updates exactly the fields it
   * puts in the map.
   */
  @PATCH("/tasks/{taskId}")
  Single<Response<Task>> updateTask(@Path("taskId") String taskId,
      @Body Map<String, Object> map);

  /**
   * This path has no leading slash, so it resolves relative to the base URL's path, unlike
   * updateTask above.
   */
  @PATCH("tasks/{taskId}/subtasks/{subtaskId}")
  Single<Response<Task>> updateSubtask(@Path("taskId") String taskId,
      @Path("subtaskId") String subtaskId, @Body Map<String, Object> map);

  @DELETE("/tasks/{taskId}")
  Single<Response<ResponseBody>> deleteTask(
      @Path("taskId") String taskId
  );

  /**
   * Also relative, unlike deleteTask above; subtask calls need both the task ID and the subtask
   * ID.
   */
  @DELETE("tasks/{taskId}/subtasks/{subtaskId}")
  Single<Response<ResponseBody>> deleteSubtask(
      @Path("taskId") String taskId,
      @Path("subtaskId") String subtaskId
  );

  @POST("/tasks")
  Single<Response<Task>> createTask(@Body Map<String, Object> map);

  /**
   * Patches the status of one user on a task, as distinct from the task itself; the subtask
   * variant below adds a subtask ID.
   */
  @PATCH("/tasks/{taskId}/users/{userId}/status")
  Single<Response<ResponseBody>> updateTaskUserStatus(
      @Path("taskId") String taskId,
      @Path("userId") String userId,
      @Body Map<String, Object> map
  );

  /**
   * Takes an EmptyRequest rather than no body, so the POST always carries a serialized body.
   */
  @POST("/tasks/{taskId}/reminder")
  Single<Response<ResponseBody>> remindTask(
      @Path("taskId") String taskId, @Body EmptyRequest body
  );

  @PATCH("/tasks/{taskId}/subtasks/{subtaskId}/users/{userId}/status")
  Single<Response<ResponseBody>> updateSubtaskUserStatus(
      @Path("taskId") String taskId,
      @Path("subtaskId") String subtaskId,
      @Path("userId") String userId,
      @Body Map<String, Object> map
  );

  /**
   * Relative path, unlike the template update, create and delete calls that follow.
   */
  @GET("organizations/{organizationId}/task-templates")
  Single<Response<List<TaskTemplate>>> getTaskTemplates(
      @Path("organizationId") String organizationId
  );

  @PATCH("/task-templates/{taskTemplateID}")
  Single<Response<TaskTemplate>> updateTaskTemplate(
      @Path("taskTemplateID") String taskTemplateID,
      @Body Map<String, Object> map
  );

  @POST("/task-templates")
  Single<Response<TaskTemplate>> createTaskTemplate(
      @Body Map<String, Object> map
  );

  @DELETE("/task-templates/{templateId}")
  Single<Response<ResponseBody>> deleteTaskTemplate(
      @Path("templateId") String templateId
  );

  @DELETE("/task-templates/{templateId}/subtasks/{subtaskId}")
  Single<Response<ResponseBody>> deleteTemplateSubtask(
      @Path("templateId") String templateId,
      @Path("subtaskId") String subtaskId
  );

  // Bridge for Kotlin default arguments; bit 2 of the mask means the body was omitted.
  final class DefaultImpls {
    /**
     * The value 2 flags the second parameter, the body. It is replaced with a new
     * EmptyRequest, so an omitted body never reaches Retrofit as null. A
     * non-null handler is refused.
     */
    public static Single remindTask(TaskApi taskApi, String taskId, EmptyRequest body, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: remindTask");
      }
        if ((mask & 2) != 0) {
            body = new EmptyRequest();
        }
        // Forwards to the abstract remindTask on the given instance, so the default-argument
        // bridge adds no request logic of its own.
        return taskApi.remindTask(taskId, body);
    }
  }
}
