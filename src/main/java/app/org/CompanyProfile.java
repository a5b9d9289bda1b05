package app.org;

import u9.c_2;

/**
 * employeeCount is a String, not a number. It may hold any text and must be parsed before any
 * arithmetic.
 */
public final class CompanyProfile {
	@c_2("managerName")
	private String managerName;
	@c_2("industry")
	private String industry;
	@c_2("employeeCount")
	private String employeeCount;

}
