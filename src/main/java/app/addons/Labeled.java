/*
 * An Orderable item that also exposes a label and a description.
 */
package app.addons;

public interface Labeled<T extends Labeled<T>> extends Orderable<T> {
    String getLabel();
    String getDescription();
}
