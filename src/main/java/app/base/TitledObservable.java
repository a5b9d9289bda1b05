package app.base;

import java.util.Observable;

/**
 * Extends {@link Observable} and adds convenience fields for title and subtitle.
 */
public abstract class TitledObservable extends Observable {
  /**
   * Set only in the constructor. The class has no setters.
   */
  private String title;
  private String subtitle;

  public TitledObservable(String title, String subtitle) {
    this.title = title;
    this.subtitle = subtitle;
  }

  /**
   * Notifies listeners that the view model changed.
   */
  protected final void notifyChanged() {
    // setChanged is required first. Without it, notifyObservers sends nothing to observers.
    setChanged();
    notifyObservers();
  }

  public final String getSubtitle() {
    return subtitle;
  }

  public final String getTitle() {
    return title;
  }
}
