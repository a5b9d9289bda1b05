package app.org;

import u9.c_2;

public final class IntegrationSettings {
	/**
	 * The flag is a Boolean, so it holds null as a third state beside true and false.
	 */
	@c_2("thirdPartyCalendarItemEditable")
	private Boolean thirdPartyCalendarItemEditable;

}
