package coworkers;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.creategroup.CreateGroupRecyclerModel;
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import selsator.CoworkerViewHolder;
import selsator.HeaderViewHolder;
import selsator.SelsaTorListener;

/**
 * Adapter for the create-group screen's coworker search results. Rows and headers come from the
 * recycler model's search list, so setPresenter must be called before the RecyclerView asks for
 * anything. Until hideProgress, a progress row follows the results.
 */
public class CoworkersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<HeaderViewHolder> {

    /** View type of the progress row; result rows use their layout id as view type. */
    private static final int VIEW_TYPE_PROGRESS = 0;

    @NonNull
    private final SelsaTorListener routerHolder;

    private CreateGroupRecyclerModel presenter;

    private boolean progressShown = true;

    public CoworkersAdapter(final @NonNull SelsaTorListener holder) {
        routerHolder = holder;
    }

    public void setPresenter(@NonNull CreateGroupRecyclerModel recyclerModel) {
        presenter = recyclerModel;
    }

    /**
     * Takes the progress row away; later calls do nothing.
     */
    public void hideProgress() {
        if (!progressShown) {
            return;
        }
        progressShown = false;
        notifyItemRemoved(presenter.getSearchCount());
    }

    private boolean isProgressRow(final int position) {
        return progressShown && position == presenter.getSearchCount();
    }

    /**
     * The progress row and a section with no header text resource get -1; otherwise the
     * section's resource id is the header id.
     */
    @Override
    public long getHeaderId(final int position) {
        if (isProgressRow(position)) {
            return -1;
        }
        final int res = presenter.getSearchItem(position).getSection().getHeaderTextRes();
        if (res == 0) {
            return -1;
        }
        return res;
    }

    @Override
    public long getItemId(final int position) {
        if (isProgressRow(position)) {
            return RecyclerView.NO_ID;
        }
        return presenter.getSearchItem(position).getItemId();
    }

    /**
     * In the CURRENT_ORG section, a non-empty organization name replaces the section title.
     */
    @Override
    public void onBindHeaderViewHolder(final @NonNull HeaderViewHolder headerViewHolder, final int position) {
        SelsaTorViewItem.Section section = presenter.getSearchItem(position).getSection();
        if (section == SelsaTorViewItem.Section.CURRENT_ORG) {
            String orgName = presenter.getOrgName();
            if (!TextUtils.isEmpty(orgName)) {
                headerViewHolder.bindHeaderText(orgName);
                return;
            }
        }
        int headerTextRes = section.getHeaderTextRes();
        headerViewHolder.bindHeaderText(headerViewHolder.itemView.getContext().getString(headerTextRes));
    }

    @Override
    public @NonNull HeaderViewHolder onCreateHeaderViewHolder(final @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.small_header_entry, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public int getItemViewType(final int position) {
        if (isProgressRow(position)) {
            return VIEW_TYPE_PROGRESS;
        }
        return R.layout.coworker_entry;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_PROGRESS) {
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setIndeterminate(true);
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(progressBar) { };
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new CoworkerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        if (isProgressRow(position)) {
            return;
        }
        ((CoworkerViewHolder) holder).bind(presenter.getSearchItem(position), routerHolder);
    }

    @Override
    public int getItemCount() {
        if (presenter == null) {
            return 0;
        }
        return presenter.getSearchCount() + (progressShown ? 1 : 0);
    }
}
