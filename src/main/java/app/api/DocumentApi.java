package app.api;

import app.files.FileRecord;
import ej.s_2;
import okhttp3.ResponseBody;
import ol.y_2;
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
import t9.m_2;

import java.util.List;
import java.util.Map;

public interface DocumentApi {
  @POST("/documents/batch")
  s_2<Response<List<FileRecord>>> createDocumentsBatch(
      @Body IdsBody idsBody
  );

  @POST("/documents")
  s_2<Response<DocumentUploadRequest>> createDocument(
      @Body Map<String, Object> map
  );

  @POST
  s_2<Response<m_2>> uploadDocument(
      @Url String url, @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap,
      @Body y_2 uploadBody
  );

  @GET("/documents/{documentId}/content")
  @Streaming
  s_2<Response<ResponseBody>> getDocumentContent(
      @Path("documentId") String documentId, @Header("Accept") String accept
  );

  @DELETE("/documents/{documentId}")
  s_2<Response<ResponseBody>> deleteDocument(
      @Path("documentId") String documentId
  );

  @PATCH("/documents/{documentId}")
  s_2<Response<FileRecord>> updateDocument(
      @Path("documentId") String documentId,
      @Body Map<String, Object> map
  );

  @PUT("/documents/{documentId}/metadata")
  s_2<Response<ResponseBody>> updateDocumentMetadata(
      @Path("documentId") String documentId,
      @Body FilenameBody filenameBody
  );

  /**
   * The source folder id takes the place that other calls use for a document id.
   */
  @PATCH("/documents/{oldParentFolderId}/move")
  s_2<Response<List<FileRecord>>> moveDocument(
      @Path("oldParentFolderId") String oldParentFolderId,
      @Body MoveFilesRequestBody moveFilesRequestBody
  );
}
