/*
 * Contract for driving a VoIP call: start, disconnect, mute, report messages and errors, and
 * register or remove service listeners.
 */
package app.voip;

public interface VoipCallController {
    void addCallback(VoipServiceListener voipServiceListener);

    void disconnect();

    boolean isConnected();

    void onMessage(String title, String message);

    void removeCallback(VoipServiceListener voipServiceListener);

    void setMuted(boolean muted);

    void showError(String title, String message);

    void start();
}
