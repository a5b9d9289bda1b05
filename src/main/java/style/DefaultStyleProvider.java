/*
 * Wires seven BehaviorSubject slots to the callbacks in a CallbackHolder. bind creates the
 * subjects and subscribes each one to a single callback, and for every slot except the base slot
 * it delivers values on a scheduler taken from the SourceProvider. Callers then push Values into
 * the subjects returned by the getters. Every getter returns null until bind has run, and a second
 * bind replaces all seven subjects while the earlier ones stay wired to the earlier callbacks.
 */
package style;

import callbacks.CallbackHolder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import model.Value;
import app.source.SourceProvider;

public class DefaultStyleProvider implements StyleProvider
{
    private BehaviorSubject<Value> baseSlot;
    private BehaviorSubject<Value> titleSlot;
    private BehaviorSubject<Value> subtitleSlot;
    private BehaviorSubject<Value> borderSlot;
    private BehaviorSubject<Value> iconSlot;
    private BehaviorSubject<Value> labelSlot;
    private BehaviorSubject<Value> badgeSlot;

    @Override
    public void bind(SourceProvider sourceProvider, CallbackHolder callbackHolder)
    {
        baseSlot = BehaviorSubject.create();
        titleSlot = BehaviorSubject.create();
        subtitleSlot = BehaviorSubject.create();
        borderSlot = BehaviorSubject.create();
        iconSlot = BehaviorSubject.create();
        labelSlot = BehaviorSubject.create();
        badgeSlot = BehaviorSubject.create();

        // The base slot has no observeOn, so its callback runs on whichever thread calls onNext.
        baseSlot.subscribe(callbackHolder.getOnSuccess());
        // The logger may be null. In that case the title slot skips observeOn and gets only the error
        // callback through subscribe.
        if (sourceProvider.getLogger() != null)
        {
            titleSlot.observeOn(sourceProvider.getLogger()).subscribe(callbackHolder.getOnError());
        }
        else
        {
            titleSlot.subscribe(callbackHolder.getOnError());
        }
        // From here on, each slot is paired with one scheduler and one callback. The subjects are
        // new and empty, so each subscription sees only values pushed after bind.
        subtitleSlot.observeOn(sourceProvider.getUserSession()).subscribe(callbackHolder.getOnComplete());
        borderSlot.observeOn(sourceProvider.getSettings()).subscribe(callbackHolder.getOnNext());
        iconSlot.observeOn(sourceProvider.getSyncQueue()).subscribe(callbackHolder.getOnCancel());
        labelSlot.observeOn(sourceProvider.getCacheStore()).subscribe(callbackHolder.getOnStart());
        badgeSlot.observeOn(sourceProvider.getClock()).subscribe(callbackHolder.getOnFinally());
    }

    @Override
    public BehaviorSubject<Value> getSubtitleSlot()
    {
        return subtitleSlot;
    }

    @Override
    public BehaviorSubject<Value> getIconSlot()
    {
        return iconSlot;
    }

    @Override
    public BehaviorSubject<Value> getBorderSlot()
    {
        return borderSlot;
    }

    @Override
    public BehaviorSubject<Value> getLabelSlot()
    {
        return labelSlot;
    }

    @Override
    public BehaviorSubject<Value> getTitleSlot()
    {
        return titleSlot;
    }

    @Override
    public BehaviorSubject<Value> getBaseSlot()
    {
        return baseSlot;
    }

    @Override
    public BehaviorSubject<Value> getBadgeSlot()
    {
        return badgeSlot;
    }
}
