package app.tasks.attachments;

/**
 * Events of a task screen's attachments section that every task screen handles.
 */
public interface ViewEvents {
  /**
   * An attached document was tapped: the screen opens it.
   */
  void onDocumentClicked(String documentId);
}
