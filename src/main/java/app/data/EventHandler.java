/*
 * Callback interface that receives a single event as a Gson JsonObject.
 */
package app.data;

import com.google.gson.JsonObject;

public interface EventHandler {
    void handle(JsonObject event);
}
