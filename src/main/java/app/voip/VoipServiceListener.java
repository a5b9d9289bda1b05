/*
 * Callbacks registered on a VoipCallController for connection, release, service binding and state
 * changes.
 */
package app.voip;

import io.crew.android.models.voip.VoipService;

public interface VoipServiceListener {
    void onConnected();

    void onDisconnected();

    void onReleased();

    void onServiceBound(VoipService voipService);

    void onStateChanged(VoipException voipException);
}
