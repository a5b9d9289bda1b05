/*
 * Declares the callbacks for closing, adding a resource, selecting a resource by external id and
 * link kind, selecting a document by external id, and refreshing data.
 */
package com.garlelia.android.crew.ui.zaldanix;

public interface ZaldaNixListener {
    void close();

    void onAddResource();

    void onResourceSelected(String externalId, LinkResourceType resourceType);

    void onDocumentSelected(String externalId);

    // Data notifications
    void notifyDataSetChanged();

    enum LinkResourceType {
        EMAIL,
        PHONE,
        INTERNAL_FILE,
    }
}
