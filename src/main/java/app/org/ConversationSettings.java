package app.org;

import io.crew.android.models.organization.ConversationCreationRestrictions;
import u9.c_2;

/**
 * Conversation feature settings
 */
public final class ConversationSettings {
	@c_2("allowSharingDocuments")
	private Boolean allowSharingDocuments;
	@c_2("mediaEnabled")
	private Boolean mediaEnabled;
	@c_2("onlyAdminsCanPostGlobal")
	private Boolean onlyAdminsCanPostGlobal;
	@c_2("conversationCreationRestrictions")
	private ConversationCreationRestrictions conversationCreationRestrictions;

	public Boolean getAllowSharingDocuments() {
		return this.allowSharingDocuments;
	}

	public Boolean getMediaEnabled() {
		return this.mediaEnabled;
	}

	/**
	 * Returns the nested restrictions object, which can be null. The two Boolean getters above can
	 * likewise return null.
	 */
	public ConversationCreationRestrictions getConversationCreationRestrictions() {
		return this.conversationCreationRestrictions;
	}
}
