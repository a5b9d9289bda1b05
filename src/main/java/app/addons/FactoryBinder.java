/*
 * Injects a MessageRepository into a GroupPhotoListModel by assigning its field directly.
 */
package app.addons;

import app.data.MessageRepository;

public final class FactoryBinder {
  @SuppressWarnings("unused")
  public static void bindMessageRepository(GroupPhotoListModel instance, MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }
}
