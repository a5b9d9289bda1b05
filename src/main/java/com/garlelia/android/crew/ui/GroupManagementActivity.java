/*
 * Shows the organization's groups in a list sorted by name, with an empty view when there are
 * none. Tapping a group opens a location screen or a group details screen. The repository and
 * permission container are injected in onCreate. onResume starts the repository listening and
 * subscribes to the organization's groups and to the user's admin status. onPause stops listening
 * and drops those subscriptions. One groups list is shared by the loaded-groups handler, the
 * adapter and the click listener, and it is refilled in place. The screen closes whenever admin
 * status is false.
 */
package com.garlelia.android.crew.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsActivity;
import app.base.OrganizationActivity;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import com.garlelia.android.crew.ui.creategroup.CreateGroupActivity;
import com.garlelia.android.crew.ui.groupdetails.LocationDetailActivity;

import app.data.GroupRepository;
import app.di4.RepositoryContainer;
import permission.PermissionUtilsKtKt;
import app.image.GlideImageLoader;
import app.rx3.RxUtils;
import app.lifecycle.rx.LiveDataExtensionsKt;

import app.crew.model.EntityReference;
import app.group.Group;
import io.crew.extendedui.avatar.AvatarImageView;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GroupManagementActivity extends OrganizationActivity {
    /**
     * Builds the launch bundle, storing the organization id under the "organizationId" key.
     */
    public static final GroupManagementArgs ARGS = new GroupManagementArgs();

    /**
     * Created once in onCreate and then only refilled and re-sorted in place. The adapter and the
     * click listener both index it by position, so its order must match what the adapter last
     * drew.
     */
    private List<Group> groups;
    /**
     * Holds the subscriptions made in onResume. clear() in onPause disposes them but keeps the
     * container usable for the next resume.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GroupAdapter adapter;
    private View emptyView;
    private ListView listView;
    /**
     * Set by injection in onCreate; onPause and onResume throw if it is still null.
     */
    public GroupRepository groupRepository;
    /**
     * Also injected; onResume throws if it is null when the admin check is subscribed.
     */
    public RepositoryContainer permissionFactory;

    public static final class GroupManagementArgs {
        private GroupManagementArgs() {
        }

        public final Bundle createArgs(String organizationId) {
            Bundle bundle = new Bundle();
            bundle.putString("organizationId", organizationId);
            return bundle;
        }
    }


    /**
     * An empty list shows the empty view. Otherwise the list is shown and sorted in place before
     * the adapter is notified, so rows draw in name order; for example, "beta" and "Alpha" become
     * "Alpha", "beta".
     */
    private final void updateView() {
        List groups = this.groups;
        // A null list would not take the empty branch and would fail at the checkNotNull below.
        if (groups != null && groups.isEmpty()) {
            showEmpty();
        } else {
            showList();
            List<Group> groupsToSort = this.groups;
            Intrinsics.checkNotNull(groupsToSort);
            Collections.sort(groupsToSort, GroupNameComparator.BY_NAME);
        }
        GroupAdapter groupAdapter = this.adapter;
        Intrinsics.checkNotNull(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }

    private final void showList() {
        View view = this.emptyView;
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.GONE);
        ListView listView = this.listView;
        Intrinsics.checkNotNull(listView);
        listView.setVisibility(View.VISIBLE);
    }

    private final void showEmpty() {
        View view = this.emptyView;
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.VISIBLE);
        ListView listView = this.listView;
        Intrinsics.checkNotNull(listView);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = Application.getInstance();
        // Injection must happen before onResume and onPause read the repository fields.
        application.getComponent().inject(this);
        setContentView(R.layout.manage_groups_layout);
        setHeaderTitleRes(R.string.select_group);
        showBackButtonDefault();
        // The header's primary button opens CreateGroupActivity.
        final class CreateGroupClickListener extends Lambda implements Function1 {
            public final void openCreateGroup(View it) {
                GroupManagementActivity.this.openActivity(CreateGroupActivity.class);
            }

            @Override
            public Object invoke(Object view) {
                openCreateGroup((View) view);
                return Unit.INSTANCE;
            }

            CreateGroupClickListener() {
                super(1);
            }
        }
        setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY, R.string.crew_plus, new CreateGroupClickListener());
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY);
        this.listView = (ListView) findViewById(R.id.manage_groups_layout_group_list);
        this.emptyView = findViewById(R.id.manage_groups_layout_empty_layout);
        // The list must exist before the adapter is created and attached, because getCount reads
        // it directly.
        this.groups = new ArrayList();
        GroupAdapter groupAdapter = new GroupAdapter(this);
        this.adapter = groupAdapter;
        ListView listView2 = this.listView;
        // If the layout lacks the list view, adapter and click wiring are skipped.
        if (listView2 != null) {
            listView2.setAdapter(groupAdapter);
        }
        ListView listView3 = this.listView;
        if (listView3 != null) {
            listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Class cls;
                    Bundle args;
                    List groupList = GroupManagementActivity.this.groups;
                    Intrinsics.checkNotNull(groupList);
                    // The tapped position indexes the same sorted list the adapter draws from.
                    Group group = (Group) groupList.get(position);
                    // Groups with a location open LocationDetailActivity with null, the group id
                    // and the parent's id. A location group without a parent reference fails the
                    // checkNotNull. All other groups open GroupDetailsActivity with only the group
                    // id.
                    if (group.getHasLocation()) {
                        LocationDetailActivity.Companion companion = LocationDetailActivity.Companion;
                        String groupId = group.getId();
                        EntityReference reference = group.getParentId();
                        Intrinsics.checkNotNull(reference);
                        args = companion.createArguments(null, groupId, reference.getId());
                        cls = LocationDetailActivity.class;
                    } else {
                        args = GroupDetailsActivity.Companion.createArgs(group.getId());
                        cls = GroupDetailsActivity.class;
                    }
                    GroupManagementActivity.this.startActivityWithBundle(cls, args);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // Stops listening and drops the subscriptions before super.onPause. A null repository
        // throws an uninitialized-property error instead.
        GroupRepository repository = this.groupRepository;
        if (repository != null) {
            repository.stopListening();
            this.disposables.clear();
            super.onPause();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGroupRepository");
        throw null;
    }

    @Override
    protected void onResume() {
        // super runs first; listening starts before the groups stream is subscribed.
        super.onResume();
        GroupRepository repository = this.groupRepository;
        if (repository != null) {
            repository.startListening();
            CompositeDisposable compositeDisposable = this.disposables;
            GroupRepository repository2 = this.groupRepository;
            if (repository2 != null) {
                final class GroupsLoadedHandler extends Lambda implements Function1 {
                    /**
                     * Clears and refills the existing list rather than replacing it, so the
                     * adapter and the click listener keep seeing the same object. A null emission
                     * fails checkNotNull after the list has already been cleared.
                     */
                    public final void applyGroups(List<Group> groups) {
                        List groupsToClear = GroupManagementActivity.this.groups;
                        Intrinsics.checkNotNull(groupsToClear);
                        groupsToClear.clear();
                        List groupsToFill = GroupManagementActivity.this.groups;
                        Intrinsics.checkNotNull(groupsToFill);
                        Intrinsics.checkNotNull(groups);
                        groupsToFill.addAll(groups);
                        GroupManagementActivity.this.updateView();
                    }

                    @Override
                    public Object invoke(Object obj) {
                        applyGroups((List) obj);
                        return Unit.INSTANCE;
                    }

                    GroupsLoadedHandler() {
                        super(1);
                    }
                }
                // The organization's groups LiveData is turned into an observable and subscribed.
                // The disposable stays in the container until onPause clears it.
                compositeDisposable.add(RxUtils.subscribeFlowable(LiveDataExtensionsKt.toObservable(repository2.getGroupsByOrganization(getOrganizationId())), new GroupsLoadedHandler()::applyGroups));
                CompositeDisposable compositeDisposable2 = this.disposables;
                RepositoryContainer permissionFactory2 = this.permissionFactory;
                if (permissionFactory2 != null) {
                    // Emits whether the signed-in user is an admin of this organization.
                    io.reactivex.rxjava3.core.Observable<Boolean> permissionChanges = PermissionUtilsKtKt.isOrganizationAdmin(permissionFactory2, getSignedInUserId(), getOrganizationId());
                    final class PermissionHandler extends Lambda implements Function1 {
                        public final void onPermissionChanged(Boolean permit) {
                            // Every emission is checked, so losing admin rights later also closes
                            // the screen. A true value changes nothing.
                            if (!permit.booleanValue()) {
                                GroupManagementActivity.this.finish();
                            }
                        }

                        @Override
                        public Object invoke(Object obj) {
                            onPermissionChanged((Boolean) obj);
                            return Unit.INSTANCE;
                        }

                        PermissionHandler() {
                            super(1);
                        }
                    }
                    compositeDisposable2.add(RxUtils.subscribeFlowable(permissionChanges, new PermissionHandler()::onPermissionChanged));
                    // The return skips the throws below; each throw is reached only when its
                    // injected field is null.
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("permissionFactory");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mGroupRepository");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGroupRepository");
        throw null;
    }

    /**
     * Reads the outer groups list directly on each call, with no copy of its own.
     */
    private final class GroupAdapter extends BaseAdapter {
        private final Context context;
        private final Drawable whiteCircle;

        /**
         * One white circle drawable is loaded and tinted translucent water blue once. That same
         * instance becomes the background of every non-location row.
         */
        public GroupAdapter(Context mContext) {
            this.context = mContext;
            int lightBlue = ContextCompat.getColor(mContext, R.color.water_blue_translucent);
            Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.white_circle);
            Intrinsics.checkNotNull(drawable);
            this.whiteCircle = drawable;
            Drawable lightColorFilter = this.whiteCircle;
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            lightColorFilter.setColorFilter(new PorterDuffColorFilter(lightBlue, mode));
        }

        @Override
        public int getCount() {
            List groupList = GroupManagementActivity.this.groups;
            Intrinsics.checkNotNull(groupList);
            return groupList.size();
        }

        @Override
        public Object getItem(int position) {
            List groupList = GroupManagementActivity.this.groups;
            Intrinsics.checkNotNull(groupList);
            return groupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it does not follow a group after a re-sort.
            return (long) position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Reuses the recycled row when one is given and otherwise inflates a coworker entry
            // layout.
            View convertView = view != null ? view : inflater.inflate(R.layout.coworker_entry, parent, false);
            List groupList = GroupManagementActivity.this.groups;
            Intrinsics.checkNotNull(groupList);
            Group group = (Group) groupList.get(position);
            final String name = group.getName();
            final boolean isLocation = group.getHasLocation();
            View findViewById = convertView.findViewById(R.id.coworker_entry_avatar);
            final AvatarImageView avatarView = (AvatarImageView) findViewById;
            final TextView iconTextView = (TextView) convertView.findViewById(R.id.coworker_entry_icon_text);
            final ImageView iconImageView = (ImageView) convertView.findViewById(R.id.coworker_entry_image_icon);
            final TextView nameTextView = (TextView) convertView.findViewById(R.id.coworker_entry_name_text);
            final TextView adminTextView = (TextView) convertView.findViewById(R.id.coworker_entry_admin_text);
            final TextView adminDot = (TextView) convertView.findViewById(R.id.coworker_entry_admin_dot);
            final TextView descriptionTextView = (TextView) convertView.findViewById(R.id.coworker_entry_description_text);
            final TextView statusTextView = (TextView) convertView.findViewById(R.id.coworker_entry_status_text);
            // Every view's visibility is set on each call because a recycled row may come from
            // either kind of group. Only the image icon and the name end up visible.
            avatarView.setVisibility(View.GONE);
            iconTextView.setVisibility(View.GONE);
            iconImageView.setVisibility(View.VISIBLE);
            // Location rows get a transparent background and a remote image loaded by a fixed
            // public id. Other rows get the tinted circle and the group icon. Both branches set
            // the background so a recycled row keeps nothing from before.
            if (isLocation) {
                iconImageView.setBackgroundColor(0);
                GlideImageLoader.INSTANCE.loadPublicId("Location_2x_j0141z", iconImageView);
            } else {
                ViewCompat.setBackground(iconImageView, this.whiteCircle);
                iconImageView.setImageResource(R.drawable.ic_group);
            }
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(name);
            descriptionTextView.setVisibility(View.GONE);
            adminTextView.setVisibility(View.GONE);
            adminDot.setVisibility(View.GONE);
            statusTextView.setVisibility(View.GONE);
            return convertView;
        }
    }
}
