/*
 * Watches the groups of one organization query in a GroupRepository and records whether a result
 * list has arrived. The repository is injected by the application component in the constructor.
 * subscribe starts the repository and keeps an Rx subscription that lets through only lists
 * containing a group with a location. unsubscribe disposes the subscription and stops the
 * repository. The subscribed flag makes repeated calls to either method do nothing.
 */
package app.addons;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.data.GroupRepository;
import app.group.Group;
import kotlin.Unit;
import app.lifecycle.rx.LiveDataExtensionsKt;
import app.rx3.RxUtils;

import com.garlelia.android.crew.Application;

import kotlin.collections.CollectionsKt;

import java.util.List;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class ListSubscriber {
  @NonNull private final CompositeDisposable disposables = new CompositeDisposable();

  GroupRepository repository;
  @NonNull private String query;
  private Boolean hasResult = null;
  private boolean subscribed;

  private Unit storeResult(List<Group> tuples) {
    // hasResult stays null until the first filtered list arrives.
    hasResult = tuples != null;
    return Unit.INSTANCE;
  }

  public ListSubscriber(@NonNull String query) {
    Application.getInstance().getComponent().inject(this);
    this.query = query;
  }

  public void setQuery(@NonNull String query) {
    if (TextUtils.equals(this.query, query)) {
      return;
    }
    // A new query takes effect only at the next subscribe; an active subscription keeps the query
    // it started with.
    this.query = query;
  }

  private static boolean hasItems(List<Group> input) {
    Group match = CollectionsKt.firstOrNull(input, Group::getHasLocation);
    return match != null;
  }

  public void subscribe() {
    if (subscribed) {
      return;
    }
    subscribed = true;
    repository.startListening();
    disposables.add(
        RxUtils.subscribeFlowable(LiveDataExtensionsKt.toFlowable(repository.getGroupsByOrganization(query))
                .filter(ListSubscriber::hasItems), this::storeResult));
  }

  public void unsubscribe() {
    if (!subscribed) {
      return;
    }
    disposables.clear();
    repository.stopListening();
    subscribed = false;
  }
}
