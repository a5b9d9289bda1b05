package app.addons;

import app.data.MessageRepository;

public final class FactoryBinder {
  @SuppressWarnings("unused")
  public static void bindFactory(GroupPhotoListModel instance, MessageRepository object) {
    // Assigns the given repository directly to the model's messageRepository field.
    instance.messageRepository = object;
  }
}
