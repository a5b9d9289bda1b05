/*
 * Holds static setters that inject repositories and caches into a MessageListPresenter, each
 * writing one of its fields directly.
 */
package app.addons;

import app.data.AddOnCache;
import app.data.CardRepository;
import app.data.DocumentRepository;
import app.data.MessageRepository;
import app.data.ShiftRepository;
import app.di4.RepositoryContainer;
import app.listdiff.ObservableStore;
import app.model.User;

public final class FieldBinders {
  /**
   * Each binder overwrites its field unconditionally, so the last call wins, and a null argument
   * is stored as given. The binders are independent of each other, so the order of calls does not
   * matter.
   */
  @SuppressWarnings("unused")
  public static void bindDocumentRepository(MessageListPresenter instance, DocumentRepository object) {
    instance.documentRepository = object;
  }

  @SuppressWarnings("unused")
  public static void bindAddOnRepository(MessageListPresenter instance, AddOnCache object) {
    // The AddOnCache is stored in the field named mAddOnRepository.
    instance.mAddOnRepository = object;
  }

  @SuppressWarnings("unused")
  public static void bindCardRepository(MessageListPresenter instance, CardRepository object) {
    instance.mCardRepository = object;
  }

  @SuppressWarnings("unused")
  public static void bindPermissionFactory(MessageListPresenter instance, RepositoryContainer object) {
    // The RepositoryContainer is stored under the field name mPermissionFactory.
    instance.mPermissionFactory = object;
  }

  @SuppressWarnings("unused")
  public static void bindUsersCache(MessageListPresenter instance, ObservableStore<User> object) {
    // mUsersCache holds the same ObservableStore type that other models use for users.
    instance.mUsersCache = object;
  }

  @SuppressWarnings("unused")
  public static void bindWeeklyShiftSummaryRepository(MessageListPresenter instance, ShiftRepository object) {
    // The ShiftRepository goes into mWeeklyShiftSummaryRepository.
    instance.mWeeklyShiftSummaryRepository = object;
  }

  @SuppressWarnings("unused")
  public static void bindMessageRepository(MessageListPresenter instance, MessageRepository object) {
    instance.messageRepository = object;
  }
}
