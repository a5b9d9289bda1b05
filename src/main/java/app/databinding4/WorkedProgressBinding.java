/*
 * Holds final references to a worked-progress layout. These are TextViews for the header, hours,
 * total, status, detail and footer, a FrameLayout, a WorkedProgressLayout and two LinearLayouts,
 * each assigned once by the constructor.
 */
package app.databinding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.schedule.WorkedProgressLayout;

public abstract class WorkedProgressBinding extends ViewDataBinding {

    @NonNull
    public final TextView header;

    @NonNull
    public final FrameLayout progressFrame;

    @NonNull
    public final TextView hoursText;

    @NonNull
    public final TextView totalText;

    /**
     * Declared as WorkedProgressLayout, so the view passed in must be of that type.
     */
    @NonNull
    public final WorkedProgressLayout workedProgress;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final TextView footerText;

    /**
     * A concrete subclass passes the ten views in this exact order, and localFieldCount goes to
     * ViewDataBinding unchanged. Eight parameters share the types TextView or LinearLayout, so
     * swapping two of them still compiles but stores the wrong view.
     */
    protected WorkedProgressBinding(Object bindingComponent, View root, int localFieldCount
        , TextView header
        , FrameLayout progressFrame
        , TextView hoursText
        , TextView totalText
        , WorkedProgressLayout workedProgress
        , TextView statusText
        , TextView detailText
        , LinearLayout leftContainer
        , LinearLayout rightContainer
        , TextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.progressFrame = progressFrame;
        this.hoursText = hoursText;
        this.totalText = totalText;
        this.workedProgress = workedProgress;
        this.statusText = statusText;
        this.detailText = detailText;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.footerText = footerText;
    }

}
