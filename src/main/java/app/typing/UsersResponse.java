package app.typing;

import java.util.List;

import u9.c_2;

public final class UsersResponse
{
    @c_2("users")
    private List<String> users;

    /**
     * Returns null if this field was never assigned.
     */
    public final List<String> getUsers() {
        return this.users;
    }
}
