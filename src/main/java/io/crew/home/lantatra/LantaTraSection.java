/*
 * Package-private set of sections, each tied to a fixed string id that the constructor stores and
 * getValue returns unchanged, with nothing derived at runtime.
 */
package io.crew.home.lantatra;

enum LantaTraSection {
    SHIFT_COVERS("5761af9ad40c43a6c846acbe"),
    PHOTO_SCHEDULE("5d23932ae21ced5ec9acdb44"),
    SCHEDULE("5d23932ae21ced5ec9acdb46"),
    MEETINGS("5913b7202f6c0af2c12d40c7"),
    TIME_OFF("5d23932ae21ced5ec9acdb45"),
    AVAILABILITY("5a2630702f6c098a35f568ab");

    private final String value;

    LantaTraSection(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
