/*
 * Package-private callbacks: three actions on an id, two of which take a method string, and two
 * boolean checks per id.
 */
package com.garlelia.android.crew.ui.messagedetails;

interface MessageDetailCallbacks
{
    void onFirstAction(String id, String method);
    void onSecondAction(String id);
    void onThirdAction(String id, String method);
    boolean isFirstCheck(String id);
    boolean isSecondCheck(String id);
}
