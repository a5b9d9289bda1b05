/*
 * Holds 37 view references of a toolbar screen layout for subclasses: an app bar and toolbar, list
 * views, empty-state views, connection and download status views, and a set of title, detail, name
 * and date texts. It binds nothing itself; the constructor only stores each argument in its final
 * field after passing the base binding arguments on. Because most fields share a type, the
 * positional argument order is the one thing a subclass must keep right.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarScreenBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout actionArea;

    @NonNull
    public final TextView actionDescription;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final LinearLayout cardBody;

    @NonNull
    public final LinearLayout connectionStatus;

    @NonNull
    public final RelativeLayout connectionTimeContainer;

    @NonNull
    public final TextView connectionTimeText;

    /**
     * A ConstraintLayout, unlike the other containers, which are LinearLayout or RelativeLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Typed only as View, so a view of any class can be supplied here.
     */
    @NonNull
    public final View content;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextView downloadProgress;

    @NonNull
    public final TextView downloadQueue;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView emptyMessage;

    @NonNull
    public final TextView messageTime;

    @NonNull
    public final TextView phone;

    @NonNull
    public final TextView phoneDescription;

    /**
     * One of two RecyclerView fields; being the same type as pendingReviewedList, a swap between
     * them is not caught at compile time.
     */
    @NonNull
    public final RecyclerView searchRecycler;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout topToolbar;

    @NonNull
    public final LinearLayout introContainer;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView nothingFoundMessage;

    @NonNull
    public final LinearLayout pendingContainer;

    @NonNull
    public final RecyclerView pendingReviewedList;

    protected ToolbarScreenBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout actionArea, View content, TextView actionDescription, ImageView actionIcon, TextView connectionTimeText, RelativeLayout connectionTimeContainer, LinearLayout cardBody, TextView downloadProgress, AppBarLayout appBar, ConstraintLayout container, LinearLayout connectionStatus, RecyclerView searchRecycler, TextView downloadQueue, LinearLayout contentContainer, TextView emptyMessage, ImageView avatarView, TextView messageTime, TextView phone, ImageView emptyImage, TextView phoneDescription, TextView statusText, LinearLayout topToolbar, Toolbar toolbar, LinearLayout introContainer, TextView detailText, ImageView iconImage, TextView subtitleText, TextView titleText, TextView countText, TextView actionText, TextView nameText, ImageView avatarImage, TextView dateText, TextView emptyText, TextView nothingFoundMessage, LinearLayout pendingContainer, RecyclerView pendingReviewedList) {
        // Base binding setup comes first; the field assignments that follow only copy references.
        super(bindingComponent, root, localFieldCount);
        this.actionArea = actionArea;
        this.content = content;
        this.actionDescription = actionDescription;
        this.actionIcon = actionIcon;
        this.connectionTimeText = connectionTimeText;
        this.connectionTimeContainer = connectionTimeContainer;
        this.cardBody = cardBody;
        this.downloadProgress = downloadProgress;
        this.appBar = appBar;
        this.container = container;
        this.connectionStatus = connectionStatus;
        this.searchRecycler = searchRecycler;
        this.downloadQueue = downloadQueue;
        this.contentContainer = contentContainer;
        this.emptyMessage = emptyMessage;
        this.avatarView = avatarView;
        this.messageTime = messageTime;
        this.phone = phone;
        this.emptyImage = emptyImage;
        this.phoneDescription = phoneDescription;
        this.statusText = statusText;
        this.topToolbar = topToolbar;
        this.toolbar = toolbar;
        this.introContainer = introContainer;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.countText = countText;
        this.actionText = actionText;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.dateText = dateText;
        this.emptyText = emptyText;
        this.nothingFoundMessage = nothingFoundMessage;
        this.pendingContainer = pendingContainer;
        this.pendingReviewedList = pendingReviewedList;
    }
}
