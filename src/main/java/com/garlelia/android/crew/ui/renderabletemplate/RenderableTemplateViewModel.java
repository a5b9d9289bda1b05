package com.garlelia.android.crew.ui.renderabletemplate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.garlelia.android.crew.actions.ActionPerformer;
import com.garlelia.android.crew.ui.renderabletemplate.ViewModelActionListener;
import com.garlelia.android.crew.objects.RenderableTemplate;
import com.garlelia.android.crew.push.NotificationIconType;
import com.jakewharton.rxrelay2.PublishRelay;

import core.api.client.model.error.ApiError;

import io.crew.android.models.card.Card;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * View model that binds renderable templates into the UI.
 */
public final class RenderableTemplateViewModel implements LifecycleObserver {

    private final RenderableTemplateRepoRx renderableTemplateRepo;
    private final LifecycleOwner lifecycleOwner;
    private final PublishRelay<RenderableTemplateViewEvent> viewEvents;
    private final CompositeDisposable disposables;
    private final ViewModelActionListener actionListener;
    /**
     * Set by each loadTemplate call. performRowAction sends whatever id the last call stored.
     */
    private String currentTemplateId;

    public final PublishRelay<RenderableTemplateViewEvent> getViewEvents() {
        return viewEvents;
    }

    /**
     * @param renderableTemplateRepoRx  Provider of templates
     * @param logger  General-use logger
     * @param lifecycleOwner  Filters lifecycle of this object into the top level context
     */
    public RenderableTemplateViewModel(RenderableTemplateRepoRx renderableTemplateRepoRx,
                                       Logger logger,
                                       LifecycleOwner lifecycleOwner) {
        this.renderableTemplateRepo = renderableTemplateRepoRx;
        this.lifecycleOwner = lifecycleOwner;
        this.viewEvents = PublishRelay.create();
        this.currentTemplateId = "";
        this.disposables = new CompositeDisposable();

        this.lifecycleOwner.getLifecycle().addObserver(this);

        /* Post an event with the result of the action to the subscribers */
        this.actionListener = new ViewModelActionListener() {
            @Override
            public void onActionResult(String id, ApiError apiError) {
                if (apiError == null) {
                    // The four-argument constructor with mask 2 leaves apiError null, so a success
                    // event carries no error.
                    viewEvents.accept(new RenderableTemplateViewEvent.ActionPerformedEvent(NotificationIconType.SUCCESS, null, 2, null));
                } else {
                    viewEvents.accept(new RenderableTemplateViewEvent.ActionPerformedEvent(NotificationIconType.ERROR, apiError));
                }
            }
        };
    }

    /**
     * Call this method from the View (like an activity or fragment) when the user wants to interact with the template.
     *
     * @param rowAction  row action to send to the API
     * @param actionPerformer  executes the row action
     */
    public final void performRowAction(Card.RowAction rowAction, ActionPerformer actionPerformer) {
        String actionId = rowAction.getActionId();
        // Throws before perform is reached if the row action has no action id.
        Intrinsics.checkNotNull(actionId);
        actionPerformer.perform(currentTemplateId, actionId, new com.google.gson.n_2(), actionListener);
    }

    /**
     * Call this method from the View (like an activity or fragment) to load the template into the UI.
     *
     * @param templateId  id of template to load
     */
    public final void loadTemplate(String templateId) {
        // Each call drops the subscriptions of the previously loaded id before adding two new
        // ones, so only events for the current id reach viewEvents.
        this.disposables.e();
        this.currentTemplateId = templateId;

        /* Ensure we only observe the template corresponding to the passed template id */
        Disposable templateDisposable = this.renderableTemplateRepo.observeTemplate(templateId).A0(new Consumer<RenderableTemplate>() {
            /**
             * Called when the observed template is updated.
             * @param template the updated template
             */
            @Override
            public final void accept(RenderableTemplate template) {
                viewEvents.accept(new RenderableTemplateViewEvent.TemplateUpdatedEvent(template));
            }
        });

        /* Only observe deletions of the template with id @templateId */
        Disposable deletedDisposable = this.renderableTemplateRepo.observeDeletedTemplate(templateId).A0(new Consumer<RenderableTemplate>() {
            /**
             * Called when the observed template is deleted.
             * @param template the deleted template
             */
            @Override
            public final void accept(RenderableTemplate template) {
                viewEvents.accept(new RenderableTemplateViewEvent.TemplateDeletedEvent(template));
            }
        });

        // Both subscriptions are held in the one container that onPause works on.
        this.disposables.addAll(templateDisposable, deletedDisposable);
    }

    /* Called when the owner of this object is destroyed */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // Only unregisters from the lifecycle. The subscriptions held in disposables are not
        // touched here.
        this.lifecycleOwner.getLifecycle().removeObserver(this);
    }

    /* Called when the view enters the paused state */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        this.disposables.e();
    }

    /* Events sent to the view */
    public static abstract class RenderableTemplateViewEvent {

        public static final class ActionPerformedEvent extends RenderableTemplateViewEvent {
            private final NotificationIconType result;
            private final ApiError apiError;

            public final ApiError getApiError() {
                return this.apiError;
            }

            public final NotificationIconType getResult() {
                return this.result;
            }

            /**
             * When mask has bit value 2 set, apiError falls back to null whatever was passed. A
             * mask of 2 or 3 gives null, while 0 or 1 keeps the passed value.
             */
            public ActionPerformedEvent(NotificationIconType notificationIconType, ApiError apiError, int mask, DefaultConstructorMarker marker) {
                this(notificationIconType, (mask & 2) != 0 ? null : apiError);
            }

            public ActionPerformedEvent(NotificationIconType result, ApiError apiError) {
                super();
                this.result = result;
                this.apiError = apiError;
            }

            /**
             * Value equality: two events are equal when both result and apiError are equal, with
             * null equal only to null.
             */
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof ActionPerformedEvent) {
                        ActionPerformedEvent actionPerformedEvent = (ActionPerformedEvent) obj;
                        if (Intrinsics.areEqual(this.result, actionPerformedEvent.result) && Intrinsics.areEqual(this.apiError, actionPerformedEvent.apiError)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            public int hashCode() {
                // Combines as 31 * hash(result) + hash(apiError), with nulls counting as 0. For
                // example, a result hash of 4 and a null apiError give 124.
                int i = (this.result != null ? this.result.hashCode() : 0) * 31;
                ApiError apiError = this.apiError;
                return i + (apiError != null ? apiError.hashCode() : 0);
            }

            public String toString() {
                return "ActionPerformedEvent(result=" + this.result + ", crewError=" + this.apiError + ")";
            }
        }

        public static final class TemplateUpdatedEvent extends RenderableTemplateViewEvent {
            private final RenderableTemplate template;

            public final RenderableTemplate getTemplate() {
                return this.template;
            }

            public TemplateUpdatedEvent(RenderableTemplate renderableTemplate) {
                super();
                this.template = renderableTemplate;
            }

            /**
             * Equal when both events hold equal templates, so RenderableTemplate's own equals
             * decides. A null template equals only a null template.
             */
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof TemplateUpdatedEvent) {
                        TemplateUpdatedEvent templateUpdatedEvent = (TemplateUpdatedEvent) obj;
                        if (Intrinsics.areEqual(this.template, templateUpdatedEvent.template)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            public int hashCode() {
                RenderableTemplate renderableTemplate = this.template;
                return renderableTemplate != null ? renderableTemplate.hashCode() : 0;
            }

            public String toString() {
                return "TemplateUpdatedEvent(template=" + this.template + ")";
            }
        }

        public static final class TemplateDeletedEvent extends RenderableTemplateViewEvent {
            private final RenderableTemplate template;

            public final RenderableTemplate getTemplate() {
                return this.template;
            }

            public TemplateDeletedEvent(RenderableTemplate renderableTemplate) {
                super();
                this.template = renderableTemplate;
            }

            /**
             * Same rule as TemplateUpdatedEvent, but an updated and a deleted event for the same
             * template are never equal, because the type check fails.
             */
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof TemplateDeletedEvent) {
                        TemplateDeletedEvent templateDeletedEvent = (TemplateDeletedEvent) obj;
                        if (Intrinsics.areEqual(this.template, templateDeletedEvent.template)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            public int hashCode() {
                RenderableTemplate renderableTemplate = this.template;
                return renderableTemplate != null ? renderableTemplate.hashCode() : 0;
            }

            public String toString() {
                return "TemplateDeletedEvent(template=" + this.template + ")";
            }
        }

        /**
         * Private constructor, so only the nested classes can extend it. A view therefore receives
         * exactly these three event kinds.
         */
        private RenderableTemplateViewEvent() {
        }
    }
}
