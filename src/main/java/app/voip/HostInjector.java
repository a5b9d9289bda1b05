/*
 * Writes the VoipApi directly into VoipManager's non-private voipWebservice field.
 */
package app.voip;

import app.api.VoipApi;

public final class HostInjector {
  public static void injectVoipWebservice(VoipManager injectedktInstance, VoipApi voipWebservice) {
    injectedktInstance.voipWebservice = voipWebservice;
  }
}
