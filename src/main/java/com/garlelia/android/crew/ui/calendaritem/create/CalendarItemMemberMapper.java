/*
 * Converts calendar item creation data between picker selections, entity references and member
 * models. The first entity chosen in the membership picker becomes an EntityReference, and an
 * EntityReference can be viewed as a Member.
 */
package com.garlelia.android.crew.ui.calendaritem.create;

import kotlin.collections.CollectionsKt;
import io.crew.android.membershippicker.MembershipSelections;
import io.crew.android.models.entity.EntityType;
import io.crew.android.models.member.MemberType;
import app.member.Member;
import app.crew.model.EntityReference;

public final class CalendarItemMemberMapper {
    public static final EntityReference pickerToEntity(MembershipSelections coworkerListener) {
        return unwrapEntity(coworkerListener);
    }

    /**
     * Wraps an entity as a member. Only entities of type USER are supported;
     * any other type throws an {@link IllegalStateException} when its member type is read.
     *
     * @return Member
     */
    public static final Member toMemberModel(final EntityReference coworker) {
        return createMemberModel(coworker);
    }

    private static final EntityReference unwrapEntity(MembershipSelections coworkerListener) {
        // Takes only the first selected entity; Kotlin's first throws NoSuchElementException when
        // the list is empty.
        return CollectionsKt.first(coworkerListener.getEntities());
    }

    private static final Member createMemberModel(final EntityReference coworker) {
        // The anonymous Member keeps the reference and reads it on each call.
        return new Member() {
            @Override
            public MemberType getType() {
                switch (coworker.getEntityType()) {
                    case USER:
                        return MemberType.USER;

                }
                // Any type other than USER reaches this throw; a null type fails earlier, at the
                // switch, with NullPointerException.
                throw new IllegalStateException("Not handled: " + coworker.getEntityType());
            }

            @Override
            public String getId() {
                return coworker.getId();
            }
        };
    }
}
