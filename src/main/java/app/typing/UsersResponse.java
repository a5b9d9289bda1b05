/*
 * Gson model for the users JSON array of strings. getUsers returns null when the key is absent.
 */
package app.typing;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class UsersResponse
{
    @SerializedName("users")
    private List<String> users;

    public final List<String> getUsers() {
        return this.users;
    }
}
