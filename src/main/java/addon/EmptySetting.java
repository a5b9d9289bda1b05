/*
 * AddOnProperty subtype with no fields; its sole constructor only calls super().
 */
package addon;

public final class EmptySetting extends AddOnProperty {
    public EmptySetting() {
        super();
    }
}
