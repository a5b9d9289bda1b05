package app.base;

/**
 * Listens for data changes to the adapter's model data.
 */
public interface AdapterDataListener {

  /**
   * Call after the model data changes so the adapter redraws its views.
   */
  void notifyDataSetChanged();
}
