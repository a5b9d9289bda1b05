/*
 * Fixed radius choices, each carrying its value as an int.
 */
package io.crew.android.details.location;

public enum RadiusOption {
    R50(50), R100(100), R150(150), R200(200), R250(250), R300(300), R350(350), R400(400), R450(450),
    R500(500), R1000(1000), R1500(1500), R2000(2000), R2500(2500),
    R3000(3000), R3500(3500), R4000(4000), R4500(4500), R5000(5000),
    R6000(6000), R7000(7000), R8000(8000), R9000(9000), R10000(10000);

    /**
     * The steps are 50 up to 500, then 500 up to 5000, then 1000 up to 10000; each constant's name
     * is R followed by its value.
     */
    private final int radius;

    RadiusOption(int radius) {
        this.radius = radius;
    }

    public final int getRadius() {
        return radius;
    }
}
