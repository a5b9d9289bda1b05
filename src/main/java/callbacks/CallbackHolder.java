package callbacks;

import ec.AdminListener;
import kj.Callback;

/**
 * Holds seven independent callbacks typed on AdminListener. Each stays null until set, and a
 * setter replaces any earlier value, including with null.
 */
public class CallbackHolder {
    private Callback<AdminListener> onNext;
    private Callback<AdminListener> onStart;
    private Callback<AdminListener> onComplete;
    private Callback<AdminListener> onError;
    private Callback<AdminListener> onFinally;
    private Callback<AdminListener> onSuccess;
    private Callback<AdminListener> onCancel;

    public Callback<AdminListener> getOnNext() {
        return onNext;
    }

    public Callback<AdminListener> getOnStart() {
        return onStart;
    }

    public Callback<AdminListener> getOnComplete() {
        return onComplete;
    }

    public Callback<AdminListener> getOnError() {
        return onError;
    }

    public Callback<AdminListener> getOnFinally() {
        return onFinally;
    }

    public Callback<AdminListener> getOnSuccess() {
        return onSuccess;
    }

    public Callback<AdminListener> getOnCancel() {
        return onCancel;
    }

    public void setOnCancel(Callback<AdminListener> value) {
        onCancel = value;
    }

    public void setOnSuccess(Callback<AdminListener> value) {
        onSuccess = value;
    }

    public void setOnFinally(Callback<AdminListener> value) {
        onFinally = value;
    }

    public void setOnError(Callback<AdminListener> value) {
        onError = value;
    }

    public void setOnComplete(Callback<AdminListener> value) {
        onComplete = value;
    }

    public void setOnStart(Callback<AdminListener> value) {
        onStart = value;
    }

    public void setOnNext(Callback<AdminListener> value) {
        onNext = value;
    }
}
