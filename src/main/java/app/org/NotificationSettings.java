package app.org;

import u9.c_2;

public final class NotificationSettings {
	/**
	 * The single flag is a Boolean and may hold null as well as true or false.
	 */
	@c_2("smsBridgeEnabled")
	private Boolean smsBridgeEnabled;

}
