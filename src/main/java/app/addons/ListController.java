/*
 * Reports how many members an organization has to a listener. Construction runs the component's
 * inject and then wraps the organization's memberships in a keyed store indexed by MembershipInfo
 * id. start makes the repository listen, starts the store and subscribes to its payloads. Each
 * payload's total item count goes to onCountChanged. stop undoes these steps, and repeated start
 * or stop calls are ignored.
 */
package app.addons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listdiff.Payload;
import app.listdiff.KeyedLiveStore;
import app.lifecycle.rx.LiveDataExtensionsKt;
import app.membership.MembershipInfo;
import app.data.OrganizationMembershipRepository;
import app.rx3.RxUtils;

import com.garlelia.android.crew.Application;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Unit;

public class ListController {
	private final CompositeDisposable disposables = new CompositeDisposable();
	@Nullable
	private ControllerListener listener;
	private boolean started = false;
	private final KeyedLiveStore<MembershipInfo> cache;
	OrganizationMembershipRepository repository;

	public interface ControllerListener {
		void onCountChanged(int userCount);
	}

	public ListController(@NonNull String orgId) {
		Application.getInstance().getComponent().inject(this);
		// repository is dereferenced here, so it must already be set when inject returns.
		this.cache = new KeyedLiveStore<>(repository.getOrganizationMemberships(orgId), MembershipInfo::getId);
	}

	public void setListener(@NonNull ControllerListener listener) {
		// A listener set after start receives only payloads emitted from then on.
		this.listener = listener;
	}

	public void start() {
		if (started) return;
		started = true;

		repository.startListening();
		cache.startObserving();

		disposables.add(
				RxUtils.subscribeFlowable(
						LiveDataExtensionsKt.toFlowable(cache.observe()),
						this::notifyCount
				)
		);
	}

	public void stop() {
		if (!started) return;

		disposables.clear();

		repository.stopListening();
		cache.stopObserving();

		started = false;
	}

	/**
	 * Sends the size of the full item list in the payload, not just the number of changed items.
	 */
	private Unit notifyCount(Payload<MembershipInfo> payload) {
		if (listener != null) {
			listener.onCountChanged(payload.getItems().size());
		}
		return Unit.INSTANCE;
	}
}
