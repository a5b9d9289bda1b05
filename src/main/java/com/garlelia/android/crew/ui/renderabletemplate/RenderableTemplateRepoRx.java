/*
 * Turns stored templates and template change events into per-id Rx streams of RenderableTemplate.
 * The constructor subscribes once to the DAO's full load and to the event producer's created,
 * updated and deleted callbacks, feeding them into two shared PublishRelays. observeTemplate and
 * observeDeletedTemplate filter those relays by id, and observeTemplate fills each template's
 * parameters before emitting it. The event producer is started on the owner's ON_CREATE and
 * stopped on ON_DESTROY, when this object also detaches from the lifecycle.
 */
package com.garlelia.android.crew.ui.renderabletemplate;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.garlelia.android.crew.database.RenderableTemplateDao;
import com.garlelia.android.crew.database.callbacks.TemplateListCallback;
import com.garlelia.android.crew.events.RenderableTemplateEvents.RenderableTemplateEventProducer;
import com.garlelia.android.crew.events.TemplateMapListener;
import com.garlelia.android.crew.objects.RenderableTemplate;
import com.garlelia.android.crew.objects.TemplateParameters;
import com.garlelia.android.crew.reporting.errors.ErrorReporter;
import com.google.common.base.Optional;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rx wrapper around the renderable template DAO that respects lifecycle.
 */
public final class RenderableTemplateRepoRx implements LifecycleObserver {

    /**
     * Serves both the one-time fetchAll in the constructor and the per-id byId lookup in
     * loadTemplate.
     */
    private final RenderableTemplateDao templateDao;
    private final RenderableTemplateEventProducer eventProducer;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Carries loaded, created and updated templates alike. A PublishRelay does not replay, so a
     * subscriber sees only templates accepted after it subscribes; observeTemplate makes up for
     * this by prepending the stored copy.
     */
    private final PublishRelay<RenderableTemplate> updatedTemplates;
    /**
     * Fed only by the producer's deleted listener and read only through observeDeletedTemplate.
     */
    private final PublishRelay<RenderableTemplate> deletedTemplates;

    /** Fills parameters in a parameterized template */
    public TemplateParameterFiller parameterFiller;

    public final PublishRelay<RenderableTemplate> getDeletedTemplates() {
        return deletedTemplates;
    }

    public final PublishRelay<RenderableTemplate> getUpdatedTemplates() {
        return updatedTemplates;
    }

    /**
     * @param renderableTemplateDao  retrieves renderable templates
     * @param renderableTemplateEventProducer  fires callbacks on change
     * @param lifecycleOwner  can be a context or fragment.  Ensures this object respects lifecycle limits
     *                        and is cleaned up when it goes out of scope
     * @param logger  general logger
     */
    public RenderableTemplateRepoRx(RenderableTemplateDao renderableTemplateDao,
                                    RenderableTemplateEventProducer renderableTemplateEventProducer,
                                    LifecycleOwner lifecycleOwner, Logger logger) {
        this.templateDao = renderableTemplateDao;
        this.eventProducer = renderableTemplateEventProducer;
        this.lifecycleOwner = lifecycleOwner;

        this.updatedTemplates = PublishRelay.create();
        this.deletedTemplates = PublishRelay.create();

        // Every template from the initial load is pushed to updatedTemplates, so it reaches only
        // subscribers already attached when the callback runs.
        this.templateDao.fetchAll(new TemplateListCallback<RenderableTemplate>() {
            @Override
            public final void onTemplatesLoaded(List<RenderableTemplate> list) {
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (RenderableTemplate item : list) {
                    updatedTemplates.accept(item);
                    collection.add(Unit.INSTANCE);
                }
            }
        });
        // Created templates go to the same relay as updates, so observers of updatedTemplates
        // cannot tell a new template from a changed one.
        this.eventProducer.addCreatedListener(new TemplateMapListener<RenderableTemplate>() {
            @Override
            public final void onTemplateMapLoaded(Map<String, RenderableTemplate> map) {
                Iterator iterator = map.values().iterator();
                while (iterator.hasNext()) {
                    updatedTemplates.accept((RenderableTemplate) iterator.next());
                }
            }
        });
        this.eventProducer.addUpdatedListener(new TemplateMapListener<RenderableTemplate>() {
            @Override
            public final void onTemplateMapLoaded(Map<String, RenderableTemplate> map) {
                Iterator iterator = map.values().iterator();
                while (iterator.hasNext()) {
                    updatedTemplates.accept((RenderableTemplate) iterator.next());
                }
            }
        });
        this.eventProducer.addDeletedListener(new TemplateMapListener<RenderableTemplate>() {
            @Override
            public final void onTemplateMapLoaded(Map<String, RenderableTemplate> map) {
                Iterator iterator = map.values().iterator();
                while (iterator.hasNext()) {
                    deletedTemplates.accept((RenderableTemplate) iterator.next());
                }
            }
        });
        // Registered last, after all listeners exist. If the owner is already CREATED or later,
        // the lifecycle delivers ON_CREATE at once, so startEventProducers may run inside this
        // call.
        this.lifecycleOwner.getLifecycle().addObserver(this);
    }

    private final Observable<RenderableTemplate> loadTemplate(String templateId) {
        // Runs when observeTemplate builds its chain, not when it is subscribed, because startWith
        // takes the result of this call as its argument.
        Optional<RenderableTemplate> optional = this.templateDao.byId(templateId);
        if (optional.isPresent()) {
            return Observable.just(optional.get());
        } else {
            return Observable.M();
        }
    }

    @WorkerThread
    private final RenderableTemplate fillTemplate(RenderableTemplate template) {
        try {
            TemplateParameters templateParameters = template.getParameters();
            // A template without parameters needs no filling and is returned without touching the
            // failed flag.
            if (templateParameters == null) {
                template.setParameters(null);
                return template;
            }
            TemplateParameterFiller templateParameterFiller = this.parameterFiller;
            // An unset parameterFiller throws here instead of failing on the fill call below. That
            // exception is caught below, so the template is marked failed rather than breaking the
            // stream.
            if (templateParameterFiller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fillParameters");
            }
            templateParameterFiller.fill(templateParameters);
            template.setParameters(templateParameters);
        } catch (RuntimeException e) {
            // A fill error is reported and flagged on the template, and the template is still
            // emitted, so the view receives it instead of the stream ending with an error.
            template.setFailed(true);
            ErrorReporter.getInstance().report(e);
        }
        return template;
    }

    /**
     * @param templateId id of the template to observe
     * @return RX observable of the template and its updates
     */
    public final Observable<RenderableTemplate> observeTemplate(String templateId) {
        // The stored template from startWith skips the id filter and reaches map first, followed
        // by matching relay templates on the io scheduler. For example, with id "a" stored, a
        // subscriber gets the stored "a", then each later update whose id is "a", each one filled.
        Observable<RenderableTemplate> observable = this.updatedTemplates.observeOn(Schedulers.io())
                .filter(new TemplateIdFilter<RenderableTemplate>(templateId))
                /* Add the stored template, if there is one. Without one, keep
                 * waiting for updates. */
                .startWith(loadTemplate(templateId))
                .map(new Function<RenderableTemplate, RenderableTemplate>() {
                    public final RenderableTemplate fill(RenderableTemplate template) {
                        RenderableTemplateRepoRx.this.fillTemplate(template);
                        return template;
                    }

                    // map emits the same object it received, now filled, since fill changes it in
                    // place.
                    @Override
                    public RenderableTemplate apply(RenderableTemplate template) {
                        fill(template);
                        return template;
                    }
                });
        return observable;
    }

    public final Observable<RenderableTemplate> observeDeletedTemplate(String templateId) {
        // Deletions get no stored-value prefix and no parameter filling; only deletions accepted
        // after subscription arrive.
        Observable<RenderableTemplate> observable = this.deletedTemplates.observeOn(Schedulers.io())
                .filter(new TemplateIdMatchFilter<RenderableTemplate>(templateId));
        return observable;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public final void startEventProducers() {
        eventProducer.start();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public final void stopWatchingLifecycle() {
        // The producer is stopped before the observer is removed, so no further lifecycle
        // callbacks reach this object after the owner is destroyed.
        eventProducer.stop();
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    static final class TemplateIdFilter<T> implements Predicate<RenderableTemplate> {
        final String templateId;

        @Override
        public final boolean test(RenderableTemplate renderableTemplate) {
            // Null-safe equality: a template with a null id matches only when templateId is also
            // null.
            return Intrinsics.areEqual(renderableTemplate.id, templateId);
        }

        TemplateIdFilter(String str) {
            templateId = str;
        }
    }

    static final class TemplateIdMatchFilter<T> implements Predicate<RenderableTemplate> {
        final String templateId;

        @Override
        public final boolean test(RenderableTemplate renderableTemplate) {
            // Applies the same id test as TemplateIdFilter, used for the deletion stream.
            return Intrinsics.areEqual(renderableTemplate.id, templateId);
        }

        TemplateIdMatchFilter(String str) {
            templateId = str;
        }
    }

}
