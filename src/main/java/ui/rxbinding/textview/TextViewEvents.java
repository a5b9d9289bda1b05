/*
 * Static entry points that Java can call, each forwarding to the Kotlin top-level function that
 * builds an event stream for a TextView.
 */
package ui.rxbinding.textview;

import android.widget.TextView;

import androidx.annotation.CheckResult;

import app.observable.ValueObservable;
import ej.l_2;
import kotlin.jvm.functions.Function1;

/**
 * Convenience file for constructing event observables for TextView.
 */
public final class TextViewEvents {

  @CheckResult
  public static final ValueObservable<TextViewAfterTextChangeEvent> afterTextChangeEvents(TextView view) {
    return TextViewAfterTextChangeEventsKt.afterTextChangeEvents(view);
  }

  @CheckResult
  public static final ValueObservable<CharSequence> textChanges(TextView view) {
    return TextViewTextChangesKt.textChanges(view);
  }

  @CheckResult
  public static final l_2<Integer> editorActions(TextView view, Function1<? super Integer, Boolean> handled) {
    return TextViewEditorActionsKt.editorActions(view, handled);
  }

  /**
   * A bridge for Kotlin's default-argument call. mask and marker pass through unchanged, so the
   * Kotlin side decides from mask which defaults apply.
   */
  public static l_2 editorActions$default(TextView view, Function1 handled, int mask, Object marker) {
    return TextViewEditorActionsKt.editorActions$default(view, handled, mask, marker);
  }
}
