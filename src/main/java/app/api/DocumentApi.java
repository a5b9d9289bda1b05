/*
 * Retrofit interface for documents. It fetches several records in one call by their IDs, creates
 * documents, uploads content, streams content, and deletes, patches, renames and moves documents.
 * Creating a document returns a DocumentUploadRequest. The upload call takes no fixed path: it
 * goes to a full URL with headers and query parameters that the caller supplies.
 */
package app.api;

import app.files.FileRecord;
import io.reactivex.rxjava3.core.Single;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public interface DocumentApi {
  @POST("/documents/batch")
  Single<Response<List<FileRecord>>> createDocumentsBatch(
      @Body IdsBody idsBody
  );

  /**
   * The body is a free-form map, so Gson serializes exactly the keys the caller puts in, with no
   * shape checked at compile time.
   */
  @POST("/documents")
  Single<Response<DocumentUploadRequest>> createDocument(
      @Body Map<String, Object> map
  );

  @POST
  Single<Response<JsonObject>> uploadDocument(
      @Url String url, @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap,
      @Body MultipartBody uploadBody
  );

  @GET("/documents/{documentId}/content")
  @Streaming
  Single<Response<ResponseBody>> getDocumentContent(
      @Path("documentId") String documentId, @Header("Accept") String accept
  );

  @DELETE("/documents/{documentId}")
  Single<Response<ResponseBody>> deleteDocument(
      @Path("documentId") String documentId
  );

  @PATCH("/documents/{documentId}")
  Single<Response<FileRecord>> updateDocument(
      @Path("documentId") String documentId,
      @Body Map<String, Object> map
  );

  /**
   * PUT on the metadata subresource that sends only a FilenameBody, unlike the general PATCH
   * above, which takes a free-form map.
   */
  @PUT("/documents/{documentId}/metadata")
  Single<Response<ResponseBody>> updateDocumentMetadata(
      @Path("documentId") String documentId,
      @Body FilenameBody filenameBody
  );

  /**
   * The path segment is the folder the files leave, not a document ID; the MoveFilesRequestBody
   * describes what moves, and the response lists the affected records.
   */
  @PATCH("/documents/{oldParentFolderId}/move")
  Single<Response<List<FileRecord>>> moveDocument(
      @Path("oldParentFolderId") String oldParentFolderId,
      @Body MoveFilesRequestBody moveFilesRequestBody
  );
}
