/*
 * Writes the VoipApi directly into VoipMinutesPresenter's non-private voipWebservice field.
 */
package app.voip;

import app.api.VoipApi;

public final class CallInjector {
  public static void injectVoipWebservice(VoipMinutesPresenter injectedktInstance, VoipApi voipWebservice) {
    injectedktInstance.voipWebservice = voipWebservice;
  }
}
