/*
 * Integer IDs of the app's font resources, one constant per typeface. Being static final int
 * constants, they are inlined into the code that reads them.
 */
package app.resources4;

public final class FontResourceIds {

    public static final int crew_regular = 2131296256;

    public static final int material_icons_regular = 2131296257;

    public static final int roboto_black = 2131296258;

    public static final int roboto_bold = 2131296259;

    public static final int roboto_light = 2131296260;

    public static final int roboto_medium = 2131296261;

    public static final int roboto_regular = 2131296263;
}
