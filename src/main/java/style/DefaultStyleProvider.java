package style;

import callbacks.CallbackHolder;
import fk.a_2;
import model.Value;
import app.source.SourceProvider;

/**
 * Every getter returns null until bind has run.
 */
public class DefaultStyleProvider implements StyleProvider
{
    private a_2<Value> baseSlot;
    private a_2<Value> titleSlot;
    private a_2<Value> subtitleSlot;
    private a_2<Value> borderSlot;
    private a_2<Value> iconSlot;
    private a_2<Value> labelSlot;
    private a_2<Value> badgeSlot;

    @Override
    public void bind(SourceProvider sourceProvider, CallbackHolder callbackHolder)
    {
        // Each call replaces all seven slots with new instances, so slots fetched before a rebind
        // are not the ones set up below.
        baseSlot = a_2.c1();
        titleSlot = a_2.c1();
        subtitleSlot = a_2.c1();
        borderSlot = a_2.c1();
        iconSlot = a_2.c1();
        labelSlot = a_2.c1();
        badgeSlot = a_2.c1();

        // The base slot gets no source, only the success callback.
        baseSlot.D0(callbackHolder.getOnSuccess());
        // The logger may be null. In that case the title slot skips q0 and gets only the error
        // callback through D0.
        if (sourceProvider.getLogger() != null)
        {
            titleSlot.q0(sourceProvider.getLogger()).D0(callbackHolder.getOnError());
        }
        else
        {
            titleSlot.D0(callbackHolder.getOnError());
        }
        // The remaining slots each take one source and one callback, paired one to one.
        subtitleSlot.q0(sourceProvider.getUserSession()).D0(callbackHolder.getOnComplete());
        borderSlot.q0(sourceProvider.getSettings()).D0(callbackHolder.getOnNext());
        iconSlot.q0(sourceProvider.getSyncQueue()).D0(callbackHolder.getOnCancel());
        labelSlot.q0(sourceProvider.getCacheStore()).D0(callbackHolder.getOnStart());
        badgeSlot.q0(sourceProvider.getClock()).D0(callbackHolder.getOnFinally());
    }

    @Override
    public a_2<Value> getSubtitleSlot()
    {
        return subtitleSlot;
    }

    @Override
    public a_2<Value> getIconSlot()
    {
        return iconSlot;
    }

    @Override
    public a_2<Value> getBorderSlot()
    {
        return borderSlot;
    }

    @Override
    public a_2<Value> getLabelSlot()
    {
        return labelSlot;
    }

    @Override
    public a_2<Value> getTitleSlot()
    {
        return titleSlot;
    }

    @Override
    public a_2<Value> getBaseSlot()
    {
        return baseSlot;
    }

    @Override
    public a_2<Value> getBadgeSlot()
    {
        return badgeSlot;
    }
}
