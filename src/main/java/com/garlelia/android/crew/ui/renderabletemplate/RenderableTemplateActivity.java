package com.garlelia.android.crew.ui.renderabletemplate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.api.RenderableTemplateApi;
import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import com.garlelia.android.crew.data.tracking.ClientEventTracker;
import com.garlelia.android.crew.databinding.RenderableTemplateActivityBinding;
import com.garlelia.android.crew.di.RenderableTemplateComponent;
import com.garlelia.android.crew.objects.ActionBlock;
import com.garlelia.android.crew.objects.ImageBlock;
import com.garlelia.android.crew.objects.RenderableTemplate;
import com.garlelia.android.crew.objects.TemplateBlock;
import com.garlelia.android.crew.objects.TemplateParameters;
import com.garlelia.android.crew.objects.TextBlock;
import com.garlelia.android.crew.push.NotificationIconType;
import com.garlelia.android.crew.reporting.ErrorReporter;
import app.base.OrganizationActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.logging.Logger;

import javax.inject.Inject;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Renders the view for a given renderable template. */
public final class RenderableTemplateActivity extends OrganizationActivity {

  public static final RenderableTemplateRoute Companion = new RenderableTemplateRoute();

  /** Subscriptions for Observables. */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Member injection needs non-private fields, so the injected fields are public.
   */
  @Inject @NotNull public RenderableTemplateViewModel viewModel;
  @Inject @NotNull public Logger logger;
  @Inject @NotNull public RenderableTemplateApi renderableTemplateApi;
  @Inject @NotNull public ClientEventTracker clientEventTracker;
  /** The id of the template to render. */
  @NotNull
  private String templateId;
  @NotNull
  /** Layout reference for this activity. */
  public RenderableTemplateActivityBinding bindings;

  /**
   * Upon return to the activity, subscribe to the {@link RenderableTemplateViewModel} and fetch
   * the template.
   */
  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so the template is fetched again each time the screen returns to the
    // foreground.
    subscribeToViewModel();
  }

  /** Upon leaving the activity, unsubscribe to {@link RenderableTemplateViewModel}. */
  @Override
  protected void onPause() {
    super.onPause();
    // Pairs with the subscription made in onResume, so view model events are not handled while the
    // activity is paused.
    disposeSubscriptions();
  }

  /**
   * Renders the view for the received template.
   *
   * @param template The template to render.
   */
  private void renderTemplateState(@NotNull RenderableTemplate template) {
    // Clearing first makes each update replace the previous rendering instead of appending to it.
    // It also hides any error text left from an earlier template.
    clearTemplateViews();
    if (template.isInvalid()) {
      showErrorText();
      return;
    }
    @Nullable TemplateParameters parameters = template.getParameters();
    if (parameters != null) {
      // Render the template's elements.
      renderTemplate(parameters);
    } else {
      showErrorText();
      ErrorReporter.Companion.getInstance().report(new RuntimeException("[RenderableTemplateActivity] Template is null"));
    }
  }

  /** Handle the relevant ViewEvent and display the according view. */
  private void handleViewModelEvent(@NotNull RenderableTemplateViewModel.ViewModelEvent event) {
    if (event instanceof RenderableTemplateViewModel.ViewModelEvent.TemplateUpdatedEvent) {
      renderTemplateState(((RenderableTemplateViewModel.ViewModelEvent.TemplateUpdatedEvent) event).getTemplate());
    } else if(event instanceof RenderableTemplateViewModel.ViewModelEvent.ActionPerformedEvent) {
      handleErrorEvent((RenderableTemplateViewModel.ViewModelEvent.ActionPerformedEvent) event);
    } else if(event instanceof  RenderableTemplateViewModel.ViewModelEvent.TemplateDeletedEvent) {
      handleDismissedTemplate(((RenderableTemplateViewModel.ViewModelEvent.TemplateDeletedEvent) event).getTemplate());
    }
  }

  /**
   * Render block views.
   *
   */
  private void renderTemplate(@NotNull TemplateParameters parameters) {
    setToolbarTitle(parameters.getTitle());
    TemplateStyler.INSTANCE.applyStyle(bindings.rootLayout, parameters.getStyle());
    // By this point the title and style are already applied, so an empty body still shows them
    // next to the error text.
    if (parameters.getBody().isEmpty()) {
      showErrorText();
      ErrorReporter.Companion.getInstance().report(new RuntimeException("[RenderableTemplateActivity] Template does not have a body"));
      return;
    }
    // A failing block shows the error text but does not stop the loop. Blocks before and after it
    // are still added.
    for (TemplateBlock block : parameters.getBody()) {
      try {
        renderTemplateBlock(block);
      } catch (RuntimeException e) {
        showErrorText();
        ErrorReporter.Companion.getInstance().report(e);
      }
    }
  }

  private void renderTemplateBlock(@NotNull TemplateBlock block) {
    if (block instanceof ImageBlock) {
      addImageBlock((ImageBlock) block);
    } else if (block instanceof TextBlock) {
      addTextBlock((TextBlock) block);
    } else if (block instanceof ActionBlock) {
      addActionBlock((ActionBlock) block);
    } else {
      // An unknown block type is reported instead of thrown, so the remaining blocks still render.
      showErrorText();
      ErrorReporter.Companion.getInstance().report(new RuntimeException("[RenderableTemplateActivity] Unexpected template"));
    }
  }

  /**
   * Add a text block to the template.
   *
   * @param block The text block to add
   */
  private void addTextBlock(@NotNull TextBlock block) {
    TextBlockView renderedBlock = new TextBlockView(this);
    renderedBlock.bind(block);
    bindings.rootLayout.addView(renderedBlock);
  }

  /**
   * Add an action block to the template.
   *
   * @param block The action block to add
   */
  private void addActionBlock(@NotNull final ActionBlock block) {
    ActionBlockView renderedBlock = new ActionBlockView(this);
    View.OnClickListener actionCallback = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A block without an action ignores taps, and nothing is tracked for them.
        if(block.getAction() != null) {
          getViewModel().performAction(block.getAction(), renderableTemplateApi);
          clientEventTracker.trackEvent(getSignedInUserId(), getOrganizationId(), ClientEventCategory.RENDERABLE_TEMPLATE, ClientEventName.TAP_RENDERABLE_TEMPLATE_ACTION,
              MapsKt.mapOf(TuplesKt.to("actionId", block.getAction().getId()))
          );
        }
      }
    };
    View.OnClickListener dismissCallback = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dismiss taps are not sent to the event tracker.
        if(block.getDismissAction() != null) {
          getViewModel().performAction(block.getDismissAction(), renderableTemplateApi);
        }
      }
    };

    renderedBlock.bind(block, actionCallback, dismissCallback);
    bindings.rootLayout.addView(renderedBlock);
  }

  /**
   * Add an image block to the template.
   *
   * @param block The image block to add
   */
  private void addImageBlock(@NotNull ImageBlock block) {
    ImageBlockView renderedBlock = new ImageBlockView(this);
    renderedBlock.bind(block);
    bindings.rootLayout.addView(renderedBlock);
  }

  /**
   * Close the screen for a deleted template.
   *
   * @param template The returned template
   */
  private void handleDismissedTemplate(@NotNull RenderableTemplate template) {
    closeScreen();
  }

  /**
   * Show a notice for the result of a performed action, or the error if there is one.
   * @param event ViewEvent received on action performed
   */
  private void handleErrorEvent(@NotNull RenderableTemplateViewModel.ViewModelEvent.ActionPerformedEvent event) {
    // INFO results are shown with the "canceled" text. An ERROR result with no attached error
    // shows nothing.
    switch(event.getResult()) {
      case SUCCESS:
        showNotice(R.string.success, NotificationIconType.SUCCESS);
        break;
      case INFO:
        showNotice(R.string.canceled, NotificationIconType.INFO);
        break;
      case ERROR:
        if (event.getCrewError() != null) {
          onHttpError(event.getCrewError());
        }
        break;
      default:
        break;
    }
  }

  /** Subscribe to the required view model events. */
  private void subscribeToViewModel() {
    disposables.addAll(
        viewModel.events().observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleViewModelEvent));
    // Each load ends in a TemplateUpdatedEvent that clears and re-renders, so repeated resumes
    // never stack duplicate blocks.
    viewModel.loadTemplate(templateId);
  }

  /** Unsubscribe from observables. */
  private void disposeSubscriptions() {
    disposables.clear();
  }

  /** Delete all views displayed on the template. */
  private void clearTemplateViews() {
    bindings.rootLayout.removeAllViews();
    hideErrorText();
  }

  /** Show the generic error text if an error is detected. */
  private void showErrorText() {
    TextView errorTextView = bindings.errorTextView;
    errorTextView.setVisibility(View.VISIBLE);
  }

  /** Hide the generic error text if no error is detected. */
  private void hideErrorText() {
    TextView errorTextView = bindings.errorTextView;
    errorTextView.setVisibility(View.GONE);
  }

  public final ClientEventTracker getClientEventTracker() {
    return clientEventTracker;
  }

  public final RenderableTemplateApi getRenderableTemplateApi() {
    return renderableTemplateApi;
  }

  public final RenderableTemplateViewModel getViewModel() {
    return viewModel;
  }

  /** Inject activity. */
  public RenderableTemplateActivity() {
    // Injection runs in the constructor, so every @Inject field is set before onCreate or onResume
    // uses it.
    Application application = Application.getInstance();
    RenderableTemplateComponent.Builder conponentBuilder = application.getComponent().renderableTemplateComponentBuilder();
    conponentBuilder.activity(this);
    RenderableTemplateComponent component = conponentBuilder.build();
    component.inject(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle instanceState) {
    super.onCreate(instanceState);
    ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.renderable_template_activity);
    bindings = (RenderableTemplateActivityBinding) contentView;
    setUpToolbar();

    // Parse arguments.
    @Nullable Bundle args = instanceState;
    if (instanceState == null || !instanceState.containsKey("renderableTemplateId")) {
      if (getIntent() != null) {
        Intent intent = getIntent();
        args = intent.getExtras();
      } else {
        onMissingArguments();
        return;
      }
    }

    // Extract template id.
    String templateId;
    // The template id is read only under "renderableTemplateId".
    if(args != null && (templateId = args.getString("renderableTemplateId")) != null) {
      String it = templateId;
      this.templateId = it;
    } else {
      onMissingArguments();
    }
  }

  public static final class RenderableTemplateRoute {

    private RenderableTemplateRoute() {
    }

    /**
     * Returns the path for the renderable template.
     *
     * @param orgId the id of the organization receiving the template.
     * @param templateId the id of the renderable template.
     */
    public final String buildTemplatePath(@NotNull String orgId, @NotNull String templateId) {
      // The ids are inserted as given, without encoding. Example: orgId "o1" and templateId "t9"
      // give "/organizations/o1/renderable-templates/t9".
      return "/organizations/" + orgId + "/renderable-templates/" + templateId;
    }
  }
}
