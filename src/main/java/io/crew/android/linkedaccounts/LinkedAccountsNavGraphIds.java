package io.crew.android.linkedaccounts;

/**
 * id of the NavGraph
 */
public final class LinkedAccountsNavGraphIds {
			/**
			 * A compile-time constant literal, so readers get the value inlined.
			 */
			public static final int deafult_linked_accounts_nav_graph = 2131755010;
}
