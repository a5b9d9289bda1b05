/*
 * Holds conversation feature flags and creation restrictions that Gson fills from JSON, exposed
 * through getters only.
 */
package app.org;

import io.crew.android.models.organization.ConversationCreationRestrictions;
import com.google.gson.annotations.SerializedName;

/**
 * Conversation feature settings
 */
public final class ConversationSettings {
	/**
	 * These flags are boxed, so each getter returns null when its key is missing; unboxing one
	 * without a check throws NullPointerException.
	 */
	@SerializedName("allowSharingDocuments")
	private Boolean allowSharingDocuments;
	@SerializedName("mediaEnabled")
	private Boolean mediaEnabled;
	@SerializedName("onlyAdminsCanPostGlobal")
	private Boolean onlyAdminsCanPostGlobal;
	/**
	 * Nested object that stays null when its key is absent.
	 */
	@SerializedName("conversationCreationRestrictions")
	private ConversationCreationRestrictions conversationCreationRestrictions;

	public Boolean getAllowSharingDocuments() {
		return this.allowSharingDocuments;
	}

	public Boolean getMediaEnabled() {
		return this.mediaEnabled;
	}

	public ConversationCreationRestrictions getConversationCreationRestrictions() {
		return this.conversationCreationRestrictions;
	}
}
