/*
 * Integer constants for confetti sizing. ConfettiView.create passes confetti_default_elevation to
 * getDimensionPixelOffset, so that one is a dimension resource id; because a static block assigns
 * it, it is not a compile-time constant.
 */
package confetti;

public final class ConfettiDimens
{
    public static final int big_confetti_size = 2131165279;

    public static final int confetti_default_elevation;

    public static final int default_confetti_size = 2131165333;

    public static final int default_explosion_radius = 2131165335;

    public static final int default_velocity_fast = 2131165336;

    public static final int default_velocity_normal = 2131165337;

    public static final int default_velocity_slow = 2131165338;

    static
    {
        confetti_default_elevation = 2131165318;
    }
}
