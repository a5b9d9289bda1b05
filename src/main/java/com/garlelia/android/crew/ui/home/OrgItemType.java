/*
 * Four kinds of entry: an organization, connections, create-organization and join-organization.
 */
package com.garlelia.android.crew.ui.home;

public enum OrgItemType {
    ORG,
    CONNECTIONS,
    CREATE_ORG,
    JOIN_ORG
}
