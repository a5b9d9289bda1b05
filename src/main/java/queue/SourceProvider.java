/*
 * Exposes getSource, which yields an ej.l_2 over the element type.
 */
package queue;

import ej.l_2;

public interface SourceProvider<T> {
    l_2<T> getSource();
}
