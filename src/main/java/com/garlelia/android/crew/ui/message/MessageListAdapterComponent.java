package com.garlelia.android.crew.ui.message;

import androidx.loader.app.LoaderManager;

/**
 * Injects a MessageListAdapter (through MessageListInjector). The application component opens it
 * with getAdapterComponentBuilder(); the adapter passes the loader manager of its activity.
 */
public interface MessageListAdapterComponent {
  void inject(MessageListAdapter adapter);

  interface Builder {
    Builder loaderManager(LoaderManager loaderManager);

    MessageListAdapterComponent build();
  }
}
