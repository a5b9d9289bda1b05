/*
 * Builds, binds, measures and lays out header views for a RecyclerView and caches them by the
 * adapter's header id, so positions sharing an id reuse one view. obtainView returns a view ready
 * to draw with its size already set; invalidate empties the cache so later calls rebuild and
 * rebind.
 */
package viewcache;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import bd.HeaderBinder;
import app.ui.stickyheader.StickyHeaderLayoutInfo;

public class CachingViewProvider implements ItemViewProvider {
    private final HeaderBinder adapter;
    private final StickyHeaderLayoutInfo orientationProvider;
    private final LongSparseArray<View> viewCache = new LongSparseArray<>();


    public CachingViewProvider(HeaderBinder adapter,
                               StickyHeaderLayoutInfo orientationProvider) {
        this.adapter = adapter;
        this.orientationProvider = orientationProvider;
    }


    @Override
    public View obtainView(RecyclerView recyclerView, int position) {
        // A cached view was bound with the position that first asked for its id; later data
        // changes show only after invalidate.
        long id = adapter.getHeaderId(position);
        View view = viewCache.get(id);
        if (view == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(recyclerView);

            adapter.onBindHeaderViewHolder(holder, position);

            view = holder.itemView;

            // getChildMeasureSpec below reads the layout params' width and height, so a view
            // without params gets wrap-content.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            int widthSpec, heightSpec;

            // The scroll axis gets UNSPECIFIED so the header takes its natural length; the other
            // axis is fixed to the RecyclerView's size.
            if (orientationProvider.getOrientation(recyclerView) == RecyclerView.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // The RecyclerView's padding is taken off the available size.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthSpec,
                    recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(),
                    view.getLayoutParams().width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightSpec,
                    recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(),
                    view.getLayoutParams().height);

            view.measure(childWidthSpec, childHeightSpec);

            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void invalidate() {
        viewCache.clear();
    }
}
