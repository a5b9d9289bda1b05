package app.org;

import u9.c_2;

/**
 * value and normalized are separate Strings, and nothing here keeps them in step.
 */
public final class Position {
	@c_2("id")
	private String id;
	@c_2("normalized")
	private String normalized;
	@c_2("value")
	private String value;

}
