package app.org;

import u9.c_2;

public final class GroupSettings {
	@c_2("addressableGroupCreateRequiresAdmin")
	private Boolean addressableGroupCreateRequiresAdmin;

	/**
	 * Returns a nullable Boolean. Callers must decide what null means before unboxing.
	 */
	public Boolean getAddressableGroupCreateRequiresAdmin() {
		return this.addressableGroupCreateRequiresAdmin;
	}

}
