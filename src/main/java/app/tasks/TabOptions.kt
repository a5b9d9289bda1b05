/*
 * Filter, sort and custom-filter choices for one task tab, named for Gson and Java Serializable.
 * The defaults are ALL, NEWEST and a default-constructed CustomFilter.
 */
package app.tasks

import io.crew.tasks.list.CustomFilter
import io.crew.tasks.list.FilterOption
import io.crew.tasks.list.SortOption
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TabOptions(@field:SerializedName("filterOption") val filterOption: FilterOption? = FilterOption.ALL,
                      @field:SerializedName("sortOption") val sortOption: SortOption? = SortOption.NEWEST,
                      @field:SerializedName("customFilter") val customFilter: CustomFilter? = CustomFilter()) : Serializable {
    companion object {
        /**
         * One shared instance built from the defaults. default returns this same object every time
         * instead of a new one.
         */
        private val DEFAULT = TabOptions()
        @JvmStatic val default: TabOptions
            get() = TabOptions.DEFAULT
    }
}
