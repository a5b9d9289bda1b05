/*
 * Wraps one Member for a sorted list and, at construction, builds at most one typed item from it:
 * a ContactItem for a user with a non-empty id, a NamedItem for a group with a non-empty id, or a
 * PlaceItem from an external member's summary. Content checks and ordering first classify both
 * sources with MemberCollectionsKt. They then hand same-category pairs to the wrapped items
 * through SortableItem's null-tolerant helpers.
 */
package app.awards2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.member.ExternalMember;
import app.member.GroupMember;
import app.member.Member;
import app.member.MemberCollectionsKt;
import app.member.UserMember;
import app.org.Contact;

public class ItemWrapper extends SortableItem<ItemWrapper> {

    @Nullable
    private ContactItem entry;
    @Nullable
    private PlaceItem place;
    @Nullable
    private NamedItem named;
    @NonNull
    private final Member source;

    /**
     * timezone becomes the ContactItem's second constructor argument, its phone. A user or group
     * with a null or empty id, or a member of any other type, leaves all three items null.
     */
    public ItemWrapper(@NonNull Member source, @NonNull String timezone) {
        this.source = source;

        boolean isUser = source instanceof UserMember;
        boolean isGroup = source instanceof GroupMember;
        boolean isExternal = source instanceof ExternalMember;
        String itemId = source.getId();
        boolean hasId = !TextUtils.isEmpty(itemId);
        if (isUser && hasId) {
            entry = new ContactItem(itemId, timezone);
        } else if (isGroup && hasId) {
            named = new NamedItem(itemId);
        } else if (isExternal) {
            Contact summary = MemberCollectionsKt.toSummary((ExternalMember) source);
            place = new PlaceItem(summary);
        }
    }

    /**
     * Only pairs in the same category compare their wrapped items. A mixed pair counts as
     * unchanged only when neither source is a user, group or invitee; for example, a user against
     * a group gives false.
     */
    @Override
    public boolean hasSameContent(@NonNull ItemWrapper item) {
        boolean thisIsUser = MemberCollectionsKt.isUser(this.source);
        boolean thatIsUser = MemberCollectionsKt.isUser(item.source);
        boolean thisIsGroup = MemberCollectionsKt.isGroup(this.source);
        boolean thatIsGroup = MemberCollectionsKt.isGroup(item.source);
        boolean thisIsInvitee = MemberCollectionsKt.isInvite(this.source);
        boolean thatIsInvitee = MemberCollectionsKt.isInvite(item.source);
        if (thisIsUser && thatIsUser) {
            return areContentsEqual(this.entry, item.entry);
        } else if (thisIsGroup && thatIsGroup) {
            return areContentsEqual(this.named, item.named);
        } else if (thisIsInvitee && thatIsInvitee) {
            return areContentsEqual(this.place, item.place);
        } else {
            return !thisIsUser && !thisIsInvitee && !thisIsGroup &&
                    !thatIsUser && !thatIsInvitee && !thatIsGroup;
        }
    }

    /**
     * Sorts groups first, then users, then invitees; within a category the wrapped items decide,
     * with a missing item after a present one. A source in none of the three categories ties with
     * users, sorting after groups and before invitees.
     */
    @Override
    public int compareItems(@NonNull ItemWrapper item) {
        boolean thisIsUser = MemberCollectionsKt.isUser(this.source);
        boolean thatIsUser = MemberCollectionsKt.isUser(item.source);
        boolean thisIsGroup = MemberCollectionsKt.isGroup(this.source);
        boolean thatIsGroup = MemberCollectionsKt.isGroup(item.source);
        boolean thisIsInvitee = MemberCollectionsKt.isInvite(this.source);
        boolean thatIsInvitee = MemberCollectionsKt.isInvite(item.source);
        if (thisIsUser && thatIsUser) {
            return compareNullable(this.entry, item.entry);
        } else if (thisIsUser && thatIsGroup) {
            return 1;
        } else if (thisIsUser && thatIsInvitee) {
            return -1;
        } else if (thisIsGroup && thatIsGroup) {
            return compareNullable(this.named, item.named);
        } else if (thisIsGroup) {
            return -1;
        } else if (thisIsInvitee && thatIsInvitee) {
            return compareNullable(this.place, item.place);
        } else if (thisIsInvitee) {
            return 1;
        } else if (thatIsGroup) {
            return 1;
        } else if (thatIsInvitee) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Gives false for every pair, so identity checks through areItemsEqual or SortedItemCallback
     * never match two non-null wrappers, even when both wrap the same Member.
     */
    @Override
    public boolean isSameItem(@NonNull ItemWrapper item) {
        return false;
    }

    @NonNull
    public Member getSource() {
        return source;
    }

    @Nullable
    public ContactItem getEntry() {
        return entry;
    }

    public void setEntry(@Nullable ContactItem entry) {
        this.entry = entry;
    }

    @Nullable
    public PlaceItem getPlace() {
        return place;
    }

    @Nullable
    public NamedItem getNamed() {
        return named;
    }

    public void setNamed(@Nullable NamedItem named) {
        this.named = named;
    }

}
