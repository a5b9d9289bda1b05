/*
 * Six row kinds, three headers each declared before its content kind, plus UNKNOWN.
 */
package com.garlelia.android.crew.ui.reconciliation;

/**
 * View types for reported content.
 */
public enum ReportedContentViewItemType {
	REPORTED_MESSAGE_HEADER,
	REPORTED_MESSAGE,
	REPORTED_BY_HEADER,
	REPORTED_BY_USER,
	CONVERSATION_HEADER,
	CONVERSATION_MESSAGE,
	
	UNKNOWN,
}
