/*
 * Defines the template sort choices, each holding its icon, label and menu item ids and a
 * comparator over CoworkerListModel. TemplateSelectFragment maps a tapped menu item back to an
 * option through menuId. Comparators use createdAt or title only when both items are Template; any
 * other pair falls back to CoworkerListModel's own compareTo.
 */
package io.crew.tasks.template

import app.resourceids.StringIds
import com.garlelia.android.crew.R

enum class TemplateSortOption(val iconResId: Int?,
                     val textResId: Int,
                     val menuId: Int,
                     val sortCompare: (itemA: CoworkerListModel, itemB: CoworkerListModel) -> Int,
) {

    NEWEST(
        iconResId = StringIds.crew_newest,
        textResId = StringIds.task_menu_sort_newest,
        menuId = R.id.tasks_menu_template_sort_newest,
        sortCompare = { itemA, itemB ->
            if (itemA is CoworkerListModel.Template && itemB is CoworkerListModel.Template) {
                // Arguments are swapped, so newer templates come first: if A was created after B,
                // the result is negative and A sorts ahead of B.
                itemB.createdAt.compareTo(itemA.createdAt)
            } else {
                // Pairs that are not both Template fall back to CoworkerListModel's own ordering, as in
                // A_TO_Z and Z_TO_A.
                itemA.compareTo(itemB)
            }
        }
    ),

    OLDEST(
        iconResId = StringIds.crew_oldest,
        textResId = StringIds.task_menu_sort_oldest,
        menuId = R.id.tasks_menu_template_sort_oldest,
        sortCompare = { itemA, itemB ->
            if (itemA is CoworkerListModel.Template && itemB is CoworkerListModel.Template) {
                itemA.createdAt.compareTo(itemB.createdAt)
            } else {
                // Unlike the other options, mixed pairs here are ordered in reverse of
                // CoworkerListModel's ordering.
                itemB.compareTo(itemA)
            }
        }),


    A_TO_Z(
        iconResId = StringIds.crew_sort_name_asc,
        textResId = StringIds.task_menu_sort_a_z,
        menuId = R.id.tasks_menu_template_sort_a_z,
        sortCompare = { itemA, itemB ->
            if (itemA is CoworkerListModel.Template && itemB is CoworkerListModel.Template) {
                // String.compareTo is case-sensitive and compares char codes, so "Banana" sorts
                // before "apple" because 'B' (66) is less than 'a' (97).
                itemA.title.compareTo(itemB.title)
            } else {
                itemA.compareTo(itemB)
            }
        }),

    Z_TO_A(
        iconResId = StringIds.crew_sort_name_desc,
        textResId = StringIds.task_menu_sort_z_a,
        menuId = R.id.tasks_menu_template_sort_z_a,
        sortCompare = { itemA, itemB ->
            if (itemA is CoworkerListModel.Template && itemB is CoworkerListModel.Template) {
                // Titles are swapped, so "Beta" comes before "Alpha"; the same case rule as in
                // A_TO_Z applies, reversed.
                itemB.title.compareTo(itemA.title)
            } else {
                itemA.compareTo(itemB)
            }
        })
}
