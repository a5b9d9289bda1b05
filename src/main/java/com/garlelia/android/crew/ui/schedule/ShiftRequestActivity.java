/*
 * Screen that lists calendar items for a shift's requests in a RecyclerView. onCreate inflates the
 * layout, sets up the toolbar, builds the adapter, and attaches it to the list. It then creates a
 * loader and a presenter from the user, shift and cover ids and starts the presenter. The
 * presenter delivers results through showCoverages, and onDestroy stops it.
 */
package com.garlelia.android.crew.ui.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.data.calendar.CalendarRequestLoader;
import com.garlelia.android.crew.databinding.ShiftRequestsBinding;
import com.garlelia.android.crew.ui.agenda.ShiftRequestViewController;
import com.garlelia.android.crew.ui.schedule.viewholders.CoverCellHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShiftRequestActivity extends BaseMvpActivity<ShiftRequestPresenter> implements ShiftRequestView2 {

	private ShiftRequestsBinding mBindings;

    /**
     * Builds one CoverCellHolder per item, and all holders share the same view controller.
     */
    protected static final class ShiftRequestAdapter extends BaseMvpActivity.BaseItemAdapter<CoverCellHolder, CalendarItem> {

        private final ShiftRequestViewController viewController;

        @Override
        public CoverCellHolder onCreateViewHolder(ViewGroup mBindings, int i) {
            // Inflated with the parent so the layout params apply, but left unattached because
            // RecyclerView attaches the view itself.
            View inflatedView = LayoutInflater.from(mBindings.getContext())
                    .inflate(R.layout.shift_request, mBindings, false);

            ShiftRequestViewController shiftRequestViewController = viewController;
            // Every holder in this list is created with this flag set to false.
            boolean hasOptionalCoverRequest = false;

            return new CoverCellHolder(inflatedView, shiftRequestViewController, hasOptionalCoverRequest);
        }

        @Override
        public void onBindViewHolder(CoverCellHolder shiftRequestViewHolder, int i) {
            shiftRequestViewHolder.bind((CalendarItem) getItems().get(i));
        }

        public ShiftRequestAdapter(ShiftRequestViewController shiftRequestViewController) {
            super();

            viewController = shiftRequestViewController;
        }
    }

    private final void initViewController() {
        ShiftRequestViewController viewController = new ShiftRequestViewController(this);
        setAdapter(new ShiftRequestAdapter(viewController));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int shiftsRequestID = R.layout.shift_requests;
        mBindings = (ShiftRequestsBinding) DataBindingUtil.setContentView(this, shiftsRequestID);

        setupToolbar();
        initViewController();
        // Must run after initViewController, because it reads the adapter that call sets.
        setupRecyclerView();

        LoaderManager supportLoaderManager = getSupportLoaderManager();
        String shiftID = this.getShiftId();
        String userID = this.getUserId();
        CalendarRequestLoader calendarRequestLoader = new CalendarRequestLoader(this, supportLoaderManager, shiftID, userID);

        // The ids are read again through the same getters for the presenter.
        userID = getUserId();
        shiftID = getShiftId();
        String coverID = getCoverId();
        // A cover id is required, and without one onCreate throws.
        if (coverID == null) {
            throw new NullPointerException();
        }

        ShiftRequestPresenter presenter = new ShiftRequestPresenter(userID, shiftID, calendarRequestLoader, coverID, this);
        setPresenter(presenter);
        // The presenter was set just above, so this check only guards the cast and the start call
        // that follows.
        ActionPresenter actionPresenter = getPresenter();
        if (actionPresenter == null) {
            throw new NullPointerException();
        }
        ((ShiftRequestPresenter) actionPresenter).start();

    }

    private final void setupRecyclerView() {
        ShiftRequestsBinding bindings = mBindings;
        if (bindings == null) {
            throw new NullPointerException();
        }
        RecyclerView recyclerView = bindings.shiftRequests;
        recyclerView.setAdapter(this.getAdapter());
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the activity's own teardown, and only if one was set.
        if (getPresenter() != null) {
			ActionPresenter actionPresenter1 = getPresenter();
            if (actionPresenter1 == null) {
                throw new NullPointerException();
            }

            ((ShiftRequestPresenter) actionPresenter1).stop();
        }
        super.onDestroy();
    }

    private final void setupToolbar() {
        setToolbarTitle(R.string.shift_requests);
        enableUpNavigation();

    }

    @Override
    public Context getContext() {
        // The result of getActivity is not used, and the activity itself is returned as the
        // context.
        getActivity();
        return this;
    }

    /**
     * The close callback is ignored on this screen.
     */
    @Override
    public void setOnCloseCallback(Function0<Unit> onClose) {
    }

    @Override
    public void showCoverages(List<CalendarItem> dataList) {
        // An empty list shows the empty view and leaves the adapter's current items in place. A
        // null list throws.
        int size = dataList.size();
        if (size == 0) {
            showEmptyView();
            return;
        }
        BaseMvpActivity.BaseItemAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setItems(dataList);
        }
    }
}
