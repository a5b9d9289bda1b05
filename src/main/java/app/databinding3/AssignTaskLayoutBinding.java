package app.databinding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.card.CrewCardView;

import app.databinding.HeaderBinding2;
import app.databinding.SearchHeaderBinding;

/**
 * Base for the assign-task screen: the header and search-header includes, the card preview, the
 * coworker list and its search list, the loading bar and the bottom button.
 */
public abstract class AssignTaskLayoutBinding extends ViewDataBinding {

    @NonNull
    public final HeaderBinding2 headerInclude;
    @NonNull
    public final SearchHeaderBinding searchHeaderInclude;
    @NonNull
    public final CrewCardView assignTaskLayoutCardPreview;
    @NonNull
    public final ProgressBar assignTaskLayoutLoading;
    @NonNull
    public final RecyclerView assignTaskLayoutCoworkers;
    @NonNull
    public final RecyclerView assignTaskLayoutCoworkersSearch;
    @NonNull
    public final TextView assignTaskLayoutBottomButton;

    /**
     * The two RecyclerView arguments share a type, so their order alone decides which list each
     * field gets.
     */
    protected AssignTaskLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderBinding2 headerInclude
        , SearchHeaderBinding searchHeaderInclude
        , CrewCardView assignTaskLayoutCardPreview
        , ProgressBar assignTaskLayoutLoading
        , RecyclerView assignTaskLayoutCoworkers
        , RecyclerView assignTaskLayoutCoworkersSearch
        , TextView assignTaskLayoutBottomButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
        this.searchHeaderInclude = searchHeaderInclude;
        this.assignTaskLayoutCardPreview = assignTaskLayoutCardPreview;
        this.assignTaskLayoutLoading = assignTaskLayoutLoading;
        this.assignTaskLayoutCoworkers = assignTaskLayoutCoworkers;
        this.assignTaskLayoutCoworkersSearch = assignTaskLayoutCoworkersSearch;
        this.assignTaskLayoutBottomButton = assignTaskLayoutBottomButton;
    }
}
