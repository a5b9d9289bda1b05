package style;

import callbacks.CallbackHolder;
import fk.a_2;
import model.Value;
import app.source.SourceProvider;

public interface StyleProvider
{
    a_2<Value> getSubtitleSlot();

    a_2<Value> getIconSlot();

    a_2<Value> getBorderSlot();

    /**
     * Must run before any slot getter, because the default implementation creates its slots only
     * here.
     */
    void bind(SourceProvider sourceProvider, CallbackHolder callbackHolder);

    a_2<Value> getLabelSlot();

    a_2<Value> getTitleSlot();

    a_2<Value> getBaseSlot();

    a_2<Value> getBadgeSlot();
}
