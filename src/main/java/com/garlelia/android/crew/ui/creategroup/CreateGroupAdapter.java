/*
 * A RecyclerView adapter for the create-group recipient list that draws coworker rows under sticky
 * section headers. It keeps no item data of its own. Counts, items and header sections all come
 * from the CreateGroupRecyclerModel given through setPresenter. Outside calls such as search text,
 * selection filters, time zone and clock ticks are forwarded to that model as well. Row clicks go
 * to the SelsaTorListener passed to the constructor, which is handed to each holder it binds.
 */
package com.garlelia.android.crew.ui.creategroup;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import selsator.CoworkerViewHolder;
import app.coworkers2.ComposeControlListener;
import app.org.Contact;

import selsator.SelsaTorListener;
import selsator.HeaderViewHolder;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem;

import java.util.Set;

import org.joda.time.DateTimeZone;

public class CreateGroupAdapter extends RecyclerView.Adapter<CoworkerViewHolder>
        implements ComposeControlListener, StickyRecyclerHeadersAdapter<HeaderViewHolder> {
    @NonNull
    private final SelsaTorListener routerHolder;

    /**
     * This stays null until setPresenter runs, and every method here reads it without a null
     * check. So setPresenter must be called before the adapter is attached to a RecyclerView or
     * any other method is called.
     */
    private CreateGroupRecyclerModel presenter;

    public CreateGroupAdapter(final @NonNull SelsaTorListener holder) {
        routerHolder = holder;
    }


    /**
     * The section's header string resource doubles as the header id, so adjacent rows of one
     * section share one header. A section whose resource is 0 gets -1, a negative id that the
     * sticky-headers library treats as "no header".
     */
    @Override
    public long getHeaderId(final int i) {
        SelsaTorViewItem.Section section = presenter.getMainItem(i).getSection();
        final int res = section.getHeaderTextRes();
        if (res == 0) {
            return -1;
        }
        return res;
    }

    @Override
    public long getItemId(final int position) {
        SelsaTorViewItem item = presenter.getMainItem(position);
        return item.getItemId();
    }

    /**
     * For the CURRENT_ORG section, the model's org name replaces the resource text. If that name
     * is null or empty, the section falls through to its string resource like any other section.
     */
    @Override
    public void onBindHeaderViewHolder(final @NonNull HeaderViewHolder headerViewHolder, final int position) {
        SelsaTorViewItem.Section section = presenter.getMainItem(position).getSection();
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

    /**
     * Binding a row that carries a group asks the model to load that group's member details. This
     * happens on every bind, before the holder is filled.
     */
    @Override
    public void onBindViewHolder(final @NonNull CoworkerViewHolder holder, final int position) {
        SelsaTorViewItem item = presenter.getMainItem(position);
        if (item.getGroup() != null) {
            presenter.loadMemberDetails(item.getGroupId());
        }
        holder.bind(item, routerHolder);
    }

    @Override
    public @NonNull
    HeaderViewHolder onCreateHeaderViewHolder(final @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.small_header_entry, parent, false);
        return new HeaderViewHolder(view);
    }


    /**
     * viewType is a layout resource id, as returned by getItemViewType, and is inflated directly
     * as the row.
     */
    @Override
    @NonNull
    public CoworkerViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new CoworkerViewHolder(view);
    }

    public void setTimeZone(final @NonNull DateTimeZone timeZone) {
        presenter.setTimeZone(timeZone);

    }

    @Override
    public void onTimeTick(final long currentTime) {
        presenter.onTimeTick(currentTime);

    }

    public void reset() {
        presenter.finishSearch();
    }

    @Override
    public int getItemCount() {
        return presenter.getMainCount();
    }

    /**
     * Every row uses the same layout, and its id doubles as the view type that onCreateViewHolder
     * inflates.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.coworker_entry;
    }

    /**
     * Forwards to start() on the model; what that clears is decided by the model.
     */
    public void clearSelections() {
        presenter.start();
    }

    public void setPresenter(@NonNull CreateGroupRecyclerModel recyclerModel) {
        presenter = recyclerModel;
    }

    public void refreshItems() {
        presenter.startSearch();
    }

    public void setSearchText(final @Nullable String query) {
        presenter.setSearchTerm(query);

    }

    /**
     * The argument order is selected ids, deselected ids, then contacts, passed to updateSelection
     * in that same order.
     */
    public void filterMembers(final @NonNull Set<String> selectedIds,
                              final @NonNull Set<String> deselectedIds,
                              final @NonNull Set<Contact> selectedContacts) {
        presenter.updateSelection(selectedIds, deselectedIds, selectedContacts);

    }

    public void refreshSection() {
        presenter.stop();
    }
}
