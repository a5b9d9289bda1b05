package com.garlelia.android.crew.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.crew.model.EntityReference;
import app.model.User;
import app.renderable.ImageUrlProvider;
import app.util3.Clock;

import chat.typing.JsonSerializers;

import io.crew.android.models.entity.EntityType;

import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class ConnectedUser extends CrewObject<ConnectedUser> {

  /**
   * A parser of its own, separate from the inherited jsonParser.
   */
  @NonNull private static Gson jsonParser2 = JsonSerializers.getGson();

  public static boolean isActiveFor(@NonNull Clock clock, long lastSeen) {
    return isWithinWindow(clock.now(), lastSeen);
  }

  @NonNull public static ConnectedUser fromJson(@NonNull JsonElement entityMeta) {
    ConnectedUser entity;
    try {
      // Any exception thrown while parsing is logged and rethrown as a CrewObjectException.
      entity = jsonParser2.fromJson(entityMeta, ConnectedUser.class);
    } catch (Exception ex) {
      throw parseFailureFromJson(entityMeta, ex, EntityType.CONNECTED_USER);
    }
    // A parse that returns null is treated as malformed input too.
    if (entity == null) {
      throw malformedJson(entityMeta, EntityType.CONNECTED_USER);
    }
    return entity;
  }

  /**
   * @return the max lastSeen according to both the connected user and the user's accessedAt
   */
  public static long maxLastSeen(@Nullable ConnectedUser connectedUser, @Nullable User user) {
    // Starts at 0, so with both arguments null the result is 0. A negative lastSeen is clamped to
    // 0, and a missing accessedAt counts as 0. Example: lastSeen 1000 and accessedAt 1500 give
    // 1500.
    long lastSeen = 0;
    if (connectedUser != null) {
      lastSeen = Math.max(0, connectedUser.lastSeen);
    }
    if (user != null) {
      lastSeen = Math.max(lastSeen, user.getAccessedAt() == null ? 0 : user.getAccessedAt());
    }
    return lastSeen;
  }

  /**
   * Whether user was seen recently, based on both the connected user and the user.
   */
  public static boolean isActive(long now, @Nullable ConnectedUser connectedUser, @Nullable User user) {
    // A result of 0 is never active for any current clock time.
    return isWithinWindow(now, maxLastSeen(connectedUser, user));
  }

  @SerializedName("userId") public ImageUrlProvider user;
  @SerializedName("lastSeen") public long lastSeen;

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ConnectedUser that = (ConnectedUser) o;

    // Equality compares user and lastSeen, not the inherited id check.
    if (lastSeen != that.lastSeen) {
      return false;
    }
    return user != null ? user.equals(that.user) : that.user == null;
  }

  @Override public int hashCode() {
    int result = user != null ? user.hashCode() : 0;
    // Folds the 64-bit lastSeen into 32 bits by XOR-ing its high and low halves.
    result = 31 * result + (int) (lastSeen ^ (lastSeen >>> 32));
    return result;
  }

  public domain.ConnectedUser toPresence() {
    // The user field must be non-null here, or this throws NullPointerException.
    EntityReference userRef = new EntityReference(user.id, user.entityType, user.updatedAt);
    return new domain.ConnectedUser(userRef, lastSeen);
  }

  public static boolean isWithinWindow(long now, long lastSeen) {
    // The window is symmetric and inclusive, so a lastSeen up to 5 minutes ahead also counts.
    // Example: now 1,000,000 with lastSeen 700,000 differs by exactly 300,000 ms and is active. A
    // lastSeen of 699,999 is not.
    return Math.abs(now - lastSeen) <= TimeUnit.MINUTES.toMillis(5L);
  }

  @NonNull @Override public EntityType getEntityType() {
    return EntityType.CONNECTED_USER;
  }

  @Override @NonNull public String toString() {
    return "ConnectedUser{" +
            "mUserId=" + user +
            ", mLastSeen=" + lastSeen +
            '}';
  }
}
