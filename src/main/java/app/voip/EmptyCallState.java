/*
 * Singleton whose getEmpty returns one VoipManager, built once at class load and shared by every
 * caller.
 */
package app.voip;

public final class EmptyCallState {
    public static final EmptyCallState INSTANCE = new EmptyCallState();
    private static final VoipManager EMPTY = new VoipManager();

    private EmptyCallState() {
    }

    public final VoipManager getEmpty() {
        return EMPTY;
    }
}
