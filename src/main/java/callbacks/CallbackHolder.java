/*
 * Holds seven RxJava Consumer callbacks for AdminListener, one per lifecycle event name, each set
 * and read through its own getter and setter. No method here calls any of them, so when each one
 * runs is up to the code that reads them.
 */
package callbacks;

import ec.AdminListener;
import io.reactivex.rxjava3.functions.Consumer;

public class CallbackHolder {
    /**
     * All slots start null, so a getter returns null until its setter has run.
     */
    private Consumer<AdminListener> onNext;
    private Consumer<AdminListener> onStart;
    private Consumer<AdminListener> onComplete;
    private Consumer<AdminListener> onError;
    private Consumer<AdminListener> onFinally;
    private Consumer<AdminListener> onSuccess;
    private Consumer<AdminListener> onCancel;

    public Consumer<AdminListener> getOnNext() {
        return onNext;
    }

    public Consumer<AdminListener> getOnStart() {
        return onStart;
    }

    public Consumer<AdminListener> getOnComplete() {
        return onComplete;
    }

    public Consumer<AdminListener> getOnError() {
        return onError;
    }

    public Consumer<AdminListener> getOnFinally() {
        return onFinally;
    }

    public Consumer<AdminListener> getOnSuccess() {
        return onSuccess;
    }

    public Consumer<AdminListener> getOnCancel() {
        return onCancel;
    }

    /**
     * Each setter replaces the previous consumer; passing null clears the slot.
     */
    public void setOnCancel(Consumer<AdminListener> value) {
        onCancel = value;
    }

    public void setOnSuccess(Consumer<AdminListener> value) {
        onSuccess = value;
    }

    public void setOnFinally(Consumer<AdminListener> value) {
        onFinally = value;
    }

    public void setOnError(Consumer<AdminListener> value) {
        onError = value;
    }

    public void setOnComplete(Consumer<AdminListener> value) {
        onComplete = value;
    }

    public void setOnStart(Consumer<AdminListener> value) {
        onStart = value;
    }

    public void setOnNext(Consumer<AdminListener> value) {
        onNext = value;
    }
}
