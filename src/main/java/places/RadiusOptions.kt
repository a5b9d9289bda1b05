package places

import addon.Selectable
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import io.crew.android.details.location.RadiusOption
import java.util.SortedSet
import java.util.TreeSet

/**
 * The radii a location's on-site halo can take, one choice per [RadiusOption], as the settings
 * dialog lists them (smallest first). The value of a choice is the radius in meters.
 */
object RadiusOptions {

    @JvmField
    val options: SortedSet<Selectable<*>> = RadiusOption.values().mapTo(TreeSet()) { RadiusChoice(it.radius) }

    /**
     * The choice for a stored radius, or null when the radius is unset or not one of the choices.
     */
    @JvmStatic
    fun find(radius: Int?): Selectable<*>? =
        radius?.let { meters -> options.firstOrNull { it.value == meters.toLong() } }

    private class RadiusChoice(private val radius: Int) : Selectable<RadiusChoice> {

        override val value: Long
            get() = radius.toLong()

        override val displayName: String
            get() = Application.getInstance().resources.getQuantityString(R.plurals.x_meters, radius, radius)

        override fun compareTo(other: RadiusChoice?): Int = value.compareTo(other?.value ?: 0L)

        override fun equals(other: Any?): Boolean = other is RadiusChoice && other.radius == radius

        override fun hashCode(): Int = radius
    }
}
