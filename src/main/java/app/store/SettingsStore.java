package app.store;

import java.util.List;
import java.util.Map;

/**
 * Entries are keyed by String. The interface does not tie getKeys to the map's key set.
 */
public interface SettingsStore {

    Map<String, SealedSubtask> getEntries();

    List<String> getKeys();
}
