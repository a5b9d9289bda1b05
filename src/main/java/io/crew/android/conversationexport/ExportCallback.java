/*
 * Package-private callback that receives report strings through onResult and completion through
 * onDone.
 */
package io.crew.android.conversationexport;

interface ExportCallback {
    void onResult(String report);

    void onDone();
}
