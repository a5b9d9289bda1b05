package app.tasks

import io.crew.tasks.list.CustomFilter
import io.crew.tasks.list.FilterOption
import io.crew.tasks.list.SortOption
import java.io.Serializable
import u9.c_2

data class TabOptions(@field:c_2("filterOption") val filterOption: FilterOption? = FilterOption.ALL,
                      @field:c_2("sortOption") val sortOption: SortOption? = SortOption.NEWEST,
                      @field:c_2("customFilter") val customFilter: CustomFilter? = CustomFilter()) : Serializable {
    companion object {
        /**
         * One instance built from all constructor defaults is created once. Every read of default
         * returns it, and JvmStatic exposes it to Java as a static getter.
         */
        private val DEFAULT = TabOptions()
        @JvmStatic val default: TabOptions
            get() = TabOptions.DEFAULT
    }
}
