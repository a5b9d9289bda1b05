/*
 * One method that fills a MessageListActivity's fields; MessageListBaseActivity casts its
 * generated component to this type.
 */
package com.garlelia.android.crew.ui.message;

public interface MessageListActivityInjector {
  void injectActivity(MessageListActivity activity);
}
