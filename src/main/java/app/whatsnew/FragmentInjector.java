/*
 * Implemented by the generated component; HiltDialogFragment calls it once to inject
 * WhatsNewDialog.
 */
package app.whatsnew;

public interface FragmentInjector {
  void injectFragment(WhatsNewDialog whatsNewDialog);
}
