/*
 * Drives paged loading for a RecyclerView. On every scroll, and once when build() runs, it adds a
 * threshold to the last visible position, compares that with the item count, and calls onLoadMore
 * when the Callbacks report neither loading nor all items loaded. The setters must run before
 * build(). With the loading row on, build() wraps the current adapter, and setHasMoreDataToLoad
 * shows or hides that row without changing when loads are asked for.
 */
package com.rentetec.perfectmoney.utils.paginate;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Asks for the next page when a list scrolls within the threshold of its end, while the caller
 * is not loading and has more to give; with a loading row, a spinner ends the list until
 * setHasMoreDataToLoad(false).
 */
public class Paginate extends RecyclerView.OnScrollListener {

    public interface Callbacks {
        void onLoadMore();

        boolean isLoading();

        boolean hasLoadedAllItems();
    }

    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    /**
     * With 5 and 20 items, last visible position 15 triggers (15 + 5 >= 20) and 14 does not.
     */
    private int loadingTriggerThreshold = 5;
    private boolean addLoadingListItem;
    private boolean hasMoreDataToLoad = true;
    private LoadingAdapter loadingAdapter;

    private Paginate(RecyclerView recyclerView, Callbacks callbacks) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
    }

    public static Paginate with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Paginate(recyclerView, callbacks);
    }

    public Paginate setLoadingTriggerThreshold(int threshold) {
        loadingTriggerThreshold = threshold;
        return this;
    }

    public Paginate addLoadingListItem(boolean add) {
        addLoadingListItem = add;
        return this;
    }

    /**
     * The adapter and layout manager must already be set, because the adapter is wrapped here and
     * checkEndOffset reads the manager at once. That first check also asks for more when the first
     * page is too short to scroll.
     */
    public Paginate build() {
        if (addLoadingListItem) {
            loadingAdapter = new LoadingAdapter(recyclerView.getAdapter());
            recyclerView.setAdapter(loadingAdapter);
        }
        recyclerView.addOnScrollListener(this);
        checkEndOffset();
        return this;
    }

    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
        this.hasMoreDataToLoad = hasMoreDataToLoad;
        if (loadingAdapter != null) {
            loadingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        checkEndOffset();
    }

    private void checkEndOffset() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers count as showing position 0, so they trigger only while the item
        // count is at most the threshold.
        int lastVisible = manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() : 0;
        if (!callbacks.isLoading() && !callbacks.hasLoadedAllItems()
                && lastVisible + loadingTriggerThreshold >= manager.getItemCount()) {
            callbacks.onLoadMore();
        }
    }

    // the caller's adapter with one loading row after its items while more may come
    private class LoadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type of the loading row; the wrapped adapter must not use this value for its own
         * rows.
         */
        private static final int LOADING = Integer.MIN_VALUE;
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

        @SuppressWarnings("unchecked")
        LoadingAdapter(RecyclerView.Adapter<?> adapter) {
            wrapped = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
            // Forwards the wrapped adapter's whole-data changes, so the wrapper recounts and
            // rebinds.
            wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // With 10 wrapped items and more to load the count is 11 and position 10 is the
            // loading row; checkEndOffset's item count includes this row.
            return wrapped.getItemCount() + (hasMoreDataToLoad ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < wrapped.getItemCount() ? wrapped.getItemViewType(position) : LOADING;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == LOADING) {
                // ViewHolder is abstract, hence the empty subclass around a bare ProgressBar.
                return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
                };
            }
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < wrapped.getItemCount()) {
                wrapped.onBindViewHolder(holder, position);
            }
        }
    }
}
