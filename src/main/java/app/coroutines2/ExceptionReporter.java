/*
 * Sends any throwable except a CancellationException to CrashReporter, and falls back to
 * FailureHandler when reporting throws.
 */
package app.coroutines2;

import reporting.CrashReporter;
import jobs.FailureHandler;
import app.kotlin.SuppressionHelper;
import execution.ExecutionContext;

import java.util.concurrent.CancellationException;

public final class ExceptionReporter {
    public static final void reportException(final Throwable exception, final ExecutionContext context) {
        if (exception instanceof CancellationException) {
            // Cancellations are not reported.
            return;
        }

        try {
            CrashReporter.report(exception);
        } catch (Throwable e) {
            SuppressionHelper.suppress(exception, e);
            // The original exception goes to the handler with the caller's context, not the
            // reporter's failure.
            FailureHandler.handle(context, exception);
        }
    }
}
