/*
 * Checks GroupViewItem ordering and identity. The add-new-group row sorts first, groups follow by
 * title in character order, and isSameItem rejects a retitled copy even though it keeps the same
 * id.
 */
package io.crew.android.groups.list

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class GroupViewItemTest {

    private fun group(title: String) = GroupViewItem.Group("id-$title", title, "2 members", "icon")

    @Test
    fun newGroupRowLeadsThenGroupsByCaseSensitiveTitle() {
        val items = listOf(group("b"), GroupViewItem.AddNewGroup("org"), group("a"), group("B"))
        // Uppercase B (66) comes before a (97) in character codes, so the groups run B, a, b.
        assertEquals(
            listOf(GroupViewItem.AddNewGroup("org"), group("B"), group("a"), group("b")),
            items.sorted()
        )
        // Identity is full equality: a renamed group is another item.
        assertFalse(group("a").isSameItem(group("a").copy(title = "a2")))
    }
}
