/*
 * Declares view references for a details layout: an action button, a progress bar and six text
 * views. It also declares two bindable inputs, a PlanViewState model and a click listener. A
 * concrete subclass implements the two setters and maps these inputs onto the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.voip.PlanViewState;

public abstract class DetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Written through setModel, which accepts null.
   */
  @Bindable
  protected PlanViewState model;

  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * Stores the eight views after passing the component, root and observed-field count to
   * ViewDataBinding. The two variables stay null until their setters run.
   */
  protected DetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, TextView titleText, TextView subtitleText, TextView detailText,
      ProgressBar progress, TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.progress = progress;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public abstract void setModel(@Nullable PlanViewState model);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
