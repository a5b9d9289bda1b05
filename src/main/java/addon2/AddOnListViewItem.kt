/*
 * Wraps an add-on, optionally paired with the organization's own record of it, as a list item.
 * isSameItem matches items by add-on id, while hasSameContents also compares the updatedAt of both
 * add-ons and of both organization records. Sorting puts fake suggestion items after all others
 * and orders the rest by sortKey; equality and hashing use only the add-on. The factory builds
 * items from a context and optional organization data, or builds a fake suggestion placeholder.
 */
package addon2

import addon.AddOn
import addon.OrganizationAddOn
import addon.createZendeRa
import addon.isOtherAddOn
import addon.isZendeRa
import android.content.Context
import android.text.TextUtils
import app.org.Organization
import app.zendera.createSydaToAddOn
import io.crew.home.admin.squareAddOn
import app.addons.Labeled

/**
 * [AddOnListViewItem] can represent an add-on that belongs to the organization or one that does not.
 */
class AddOnListViewItem(val mAddOn: AddOn, val organizationAddOn: OrganizationAddOn? = null) :
    Labeled<AddOnListViewItem> {
    override fun getLabel(): String = mAddOn.id

    override fun getDescription(): String? = organizationAddOn?.id

    override fun isSameItem(another: AddOnListViewItem) = mAddOn.id == another.mAddOn.id

    override fun hasSameContents(another: AddOnListViewItem): Boolean {
        // A changed add-on timestamp alone makes the contents differ.
        if (mAddOn.updatedAt != another.mAddOn.updatedAt) {
            return false
        }

        // check if one of the items has null OrganizationAddOn
        return organizationAddOn?.let { originOrganization ->
            another.organizationAddOn?.let {
                // When both records exist, only their updatedAt values decide. If exactly one is
                // null, the fallback below gives false; if both are null, it gives true.
                originOrganization.updatedAt == it.updatedAt
            }
        } ?: (organizationAddOn == null && another.organizationAddOn == null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance is never equal.
        if (other == null || AddOnListViewItem::class.java != other.javaClass) {
            return false
        }
        // Only mAddOn is compared, matching hashCode; the organization record is ignored.
        return mAddOn == (other as AddOnListViewItem).mAddOn
    }

    override fun compareTo(other: AddOnListViewItem): Int {
        val thisIsFake = isFakeSuggestion
        val givenIsFake = other.isFakeSuggestion
        // Example: fake against real gives 1, real against fake gives -1, and two fakes give 0, so
        // fakes sort last.
        return if (thisIsFake) {
            if (givenIsFake) 0 else 1
        } else if (givenIsFake) {
            -1
        } else {
            mAddOn.sortKey.compareTo(other.mAddOn.sortKey)
        }
    }

    /**
     * True for the item made by createFakeSuggestion, and for any add-on that carries the same id.
     */
    val isFakeSuggestion: Boolean
        get() = TextUtils.equals(mAddOn.id, FAKE_ADD_ON_ID)

    override fun hashCode() = mAddOn.hashCode()

    override fun toString() =
        "AddOnListViewItem{" + "mAddOn=" + mAddOn + ", mOrganizationAddOn=" + organizationAddOn + '}'

    companion object Factory {
        private const val FAKE_ADD_ON_ID = "fake-suggestion-add-on-id"

        fun createFromOrganizationAddOn(
            context: Context,
            data: OrganizationAddOn?
        ): AddOnListViewItem {
            val addOnData = squareAddOn(context)

            return AddOnListViewItem(mAddOn = addOnData, organizationAddOn = data)
        }

        fun createFromAddOnData(
            context: Context,
            pair: Organization?
        ): AddOnListViewItem {
            // A null organization gives an item with no organization record.
            val organizationAddOn = pair?.let { createZendeRa(it) }
            val addOn = createSydaToAddOn(context)

            return AddOnListViewItem(mAddOn = addOn, organizationAddOn = organizationAddOn)
        }

        fun createFakeSuggestion(): AddOnListViewItem {
            // Both timestamps are zero and there is no organization record, so any two fake items
            // have the same contents.
            val addOn = AddOn(id = FAKE_ADD_ON_ID, createdAt = 0, updatedAt = 0, name = "fake",
                description = "fake")
            return AddOnListViewItem(mAddOn = addOn)
        }
    }

    fun isAddOnActive() = mAddOn.isZendeRa()

    fun isAddOnPending() = mAddOn.isOtherAddOn()
}
