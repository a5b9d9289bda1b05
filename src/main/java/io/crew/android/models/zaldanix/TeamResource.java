/*
 * Gson-populated model of one resource with an id, a scope, a type, a view count and a content
 * payload. The fields have no setters, so Gson fills them by reflection and callers read them
 * through getters. The content stays a raw JsonElement. The nested DocumentRef, DocumentId and
 * Detail classes are separate Gson shapes with their own getters and are not fields of this class.
 */
package io.crew.android.models.zaldanix;

import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

public final class TeamResource {

  @SerializedName(value = "id")
  private String resourceId;
  @SerializedName(value = "scope")
  private ResourceScope scope;
  @SerializedName(value = "type")
  private ResourceType type;
  @SerializedName(value = "views")
  private Integer views;

  /**
   * Kept as a raw JsonElement so a caller can parse it into whichever class fits.
   */
  @SerializedName(value = "content")
  private JsonElement content;

  public static final class DocumentRef {
    @SerializedName("documentId") private DocumentId document;

    public final DocumentId getDocument() {
      return document;
    }
  }

  public static final class DocumentId {
    @SerializedName("id") private String id;
    @SerializedName("updatedAt") private String updatedAt;

    public final String getId() {
      return id;
    }
  }

  public static final class Detail {
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "value")
    private String value;

    public final String getTitle() {
      return title;
    }

    public final String getValue() {
      return value;
    }
  }

  public final JsonElement getContent() {
    return content;
  }

  public final String getResourceId() {
    return resourceId;
  }

  public final ResourceType getType() {
    return type;
  }

  public enum ResourceType {
    @SerializedName("SECTION") SECTION,
    @SerializedName("TEXT") TEXT,
    @SerializedName("PHONE") PHONE,
    @SerializedName("EMAIL") EMAIL,
    @SerializedName("LINK") LINK,
    @SerializedName("DOCUMENT") DOCUMENT,
    /**
     * This constant has no annotation, so Gson matches UNKNOWN only by that literal name.
     */
    UNKNOWN,
  }

  public enum ResourceScope {
    @SerializedName("ORGANIZATION") ORGANIZATION,
    @SerializedName("ENTERPRISE") ENTERPRISE,
  }
}
