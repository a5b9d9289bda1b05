/*
 * Holds the id and timestamp fields shared by parsed entities, defines their identity and ordering
 * by id, and provides helpers that log a parse failure and return a CrewObjectException for the
 * caller to throw. Subclasses parse with the shared Gson instance and report errors through these
 * helpers, passing their EntityType.
 */
package com.garlelia.android.crew.objects;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.crew.model.FieldAnnotation;
import app.crew.model.Timed;

import chat.typing.JsonSerializers;

import io.crew.android.models.entity.EntityType;

import java.io.Serializable;

import logging.Logger;
import logging.LoggerProvider;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Base class for Crew API objects
 */

public abstract class CrewObject<T extends CrewObject> implements Serializable, Comparable<T>, Timed {

  @NonNull
  protected static final Gson jsonParser = JsonSerializers.getGson();

  @SerializedName("id") public String id;

  @SerializedName("updatedAt") @FieldAnnotation public long updatedAt;

  @SerializedName("createdAt") @FieldAnnotation public long createdAt;

  @NonNull private static final Logger logger = LoggerProvider.LOGGER.get();

  @NonNull
  public static CrewObjectException malformed(@Nullable String json, @NonNull EntityType entityType) {
    // A new CrewObjectException is made the cause, so the logged exception has one even when no
    // Gson error occurred.
    return parseFailure(json, new CrewObjectException("Ignoring malformed object"), entityType);
  }

  @NonNull
  public static CrewObjectException parseFailure(@Nullable String json, @NonNull Exception e, @NonNull EntityType entityType) {
    CrewObjectException exception = new CrewObjectException("Couldn't parse json: " + json, e);
    // Logs the failure and returns the exception without throwing, so callers write throw
    // themselves.
    logger.warning("logMalformed", "CrewObject", exception, Boolean.FALSE);

    return exception;
  }

  @NonNull
  public static CrewObjectException malformedJson(
          @Nullable JsonElement entityMeta,
          @NonNull EntityType entityType) {
    // A null element becomes a null string, which shows as null in the message.
    return malformed(entityMeta == null ? null : entityMeta.toString(),
            entityType);
  }

  @NonNull
  public static CrewObjectException parseFailureFromJson(
          @Nullable JsonElement entityMeta,
          @NonNull Exception exception,
          @NonNull EntityType entityType) {
    return parseFailure(entityMeta == null ? null : entityMeta.toString(),
            exception,
            entityType);
  }

  @Deprecated
  @NonNull
  public ContentValues toContentValues() {
    // Always throws; a subclass that still supports this must override it.
    throw new UnsupportedOperationException();
  }

  @NonNull
  public abstract EntityType getEntityType();

  /**
   * Keeps the JSON text the object was parsed from. Objects that don't keep it ignore it.
   */
  public void setRawData(@Nullable String rawData) {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o == null) {
      return false;
    } else if (getClass() != o.getClass()) {
      return false;
    } else {
      CrewObject other = (CrewObject) o;
      // Objects of the same class are equal only when both ids are non-empty and match, so an
      // object without an id equals only itself.
      if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(other.id)) {
        return TextUtils.equals(id, other.id);
      } else {
        return false;
      }
    }
  }

  @Override
  public int hashCode() {
    if (!TextUtils.isEmpty(id)) {
      return id.hashCode();
    }
    // Falls back to the identity hash when id is empty, which keeps it consistent with equals.
    return super.hashCode();
  }

  @Override
  public int compareTo(@NonNull T crewObject) {
    // Orders lexicographically by id; this object's id must be non-null.
    return id.compareTo(crewObject.id);
  }

  @Override
  public String getId() {
    return id;
  }

  public void setId(@Nullable String id) {}

  @Override
  public long getTimestamp() {
    // Timed ordering uses updatedAt, not createdAt.
    return updatedAt;
  }

  @Override @NonNull public String toString() {
    // The timestamps are epoch milliseconds, printed as UTC dates.
    return "CrewObject{" +
            "id='" + id + '\'' +
            ", mUpdatedAt=" + new DateTime(updatedAt, DateTimeZone.UTC) +
            ", mCreatedAt=" + new DateTime(createdAt, DateTimeZone.UTC) +
            '}';
  }

  /**
   * Unchecked, so parse failures propagate without throws clauses.
   */
  public static class CrewObjectException extends RuntimeException {

    public CrewObjectException(String detailMessage) {
      super(detailMessage);
    }

    public CrewObjectException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}
