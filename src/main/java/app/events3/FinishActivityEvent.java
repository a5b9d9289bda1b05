/*
 * A payload-free event whose toString always returns its class name.
 */
package app.events3;

public class FinishActivityEvent {

    @Override
    public String toString() {
        return "FinishActivityEvent";
    }
}
