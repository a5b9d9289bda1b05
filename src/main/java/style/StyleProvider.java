/*
 * Contract for a holder of seven value slots. bind wires them to the given callbacks and sources,
 * and the getters expose the subjects so callers can emit into them.
 */
package style;

import callbacks.CallbackHolder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import model.Value;
import app.source.SourceProvider;

public interface StyleProvider
{
    BehaviorSubject<Value> getSubtitleSlot();

    BehaviorSubject<Value> getIconSlot();

    BehaviorSubject<Value> getBorderSlot();

    void bind(SourceProvider sourceProvider, CallbackHolder callbackHolder);

    BehaviorSubject<Value> getLabelSlot();

    BehaviorSubject<Value> getTitleSlot();

    BehaviorSubject<Value> getBaseSlot();

    BehaviorSubject<Value> getBadgeSlot();
}
