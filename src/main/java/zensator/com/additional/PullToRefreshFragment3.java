/*
 * Builds a list screen around a RecyclerView, a pull-to-refresh layout and an empty-state view,
 * all found in the layout that setFragmentData names. onCreateView asks the subclass for the
 * layout, then for the Retrofit helper, then calls onInitCreateView and starts the first load;
 * every pull runs loadData again. Each answer replaces the items list, which the inner adapter
 * reads to inflate rows and hand them to the subclass for binding and taps. setFragmentData and
 * setRetrofit must return non-null objects, since both are used without checks.
 */
package zensator.com.additional;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensator.RemaDays.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zensator.com.main.application.MyApplication;
import zensator.com.network.ApiInterface;

/**
 * A list screen whose rows, one layout for all, are loaded from the API when it opens and on pull
 * to refresh. A subclass binds each row and handles a tap on it.
 *
 * @param <T> the type of an item
 * @param <S> the type of the API's response
 */
public abstract class PullToRefreshFragment3<T, S> extends Fragment {

    /**
     * Layout ids chosen by the subclass: layout is the whole screen and rowLayout is used for
     * every list row.
     */
    public static class FragmentData {
        int layout;
        int rowLayout;

        public FragmentData(int layout, int rowLayout) {
            this.layout = layout;
            this.rowLayout = rowLayout;
        }
    }

    /**
     * With isRawResponse true, onResponse alone handles the answer.
     */
    public interface Retrofit<S, T> {
        /**
         * Called anew on each load, so every refresh sends a fresh Call; a Retrofit Call cannot be
         * enqueued twice.
         */
        Call<S> getCallback(ApiInterface apiService);

        /**
         * Receives every answer that reaches onResponse, whatever its HTTP code, before any
         * parsing.
         */
        void onResponse(Response<S> response);

        /**
         * Asked only when the body is non-null; false leaves the list empty.
         */
        boolean onRightResponse(S response);

        /**
         * Must not return null, since its result goes straight into addAll.
         */
        List<T> onGetObject(S response);

        /**
         * Called only when the request itself fails, as with no network; the empty view is shown
         * right after.
         */
        void onFailure();

        boolean isRawResponse();
    }

    RecyclerView mRecyclerView;
    View noItemsContainer;
    SwipeRefreshLayout swipeRefreshLayout;

    private FragmentData fragmentData;
    private Retrofit<S, T> retrofit;
    /**
     * Owned by this fragment and never replaced, so the adapter, which reads it by reference,
     * always sees the current rows.
     */
    private final List<T> items = new ArrayList<>();

    public abstract FragmentData setFragmentData();

    public abstract void onInitCreateView(View view, Bundle savedInstanceState);

    public abstract Retrofit<S, T> setRetrofit();

    public abstract void onSelectData_(T item);

    public abstract void onBindData_(GlobalRowHolder globalRowHolder, T item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentData = setFragmentData();
        // The layout must hold views with the ids recycler_view, no_items_container and
        // swipe_refresh; otherwise these fields are null and the calls below throw.
        View view = inflater.inflate(fragmentData.layout, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        noItemsContainer = view.findViewById(R.id.no_items_container);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached while empty; rows appear once loadData fills items and notifies
        // it.
        mRecyclerView.setAdapter(adapter);
        // Set before the refresh listener and the first load, both of which use it.
        retrofit = setRetrofit();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Runs once the views and helper are ready but before the first load, so the subclass can
        // set up whatever the load touches.
        onInitCreateView(view, savedInstanceState);
        loadData();
        return view;
    }

    /**
     * A failed call, an empty body or one that onRightResponse rejects shows noItemsContainer.
     */
    void loadData() {
        // Turned off again in both callbacks, so the spinner stops whatever the outcome.
        swipeRefreshLayout.setRefreshing(true);
        retrofit.getCallback(MyApplication.getApiService()).enqueue(new Callback<S>() {
            @Override
            public void onResponse(Call<S> call, Response<S> response) {
                swipeRefreshLayout.setRefreshing(false);
                // With isRawResponse true the method returns after this call, and the list and
                // empty view keep their state.
                retrofit.onResponse(response);
                if (retrofit.isRawResponse())
                    return;
                // Cleared first so a rejected or empty answer leaves no old rows. For example, 5
                // rows followed by a null body give 0 rows and a visible empty view.
                items.clear();
                if (response.body() != null && retrofit.onRightResponse(response.body()))
                    items.addAll(retrofit.onGetObject(response.body()));
                adapter.notifyDataSetChanged();
                // Visibility follows the item count, so a later refresh that brings rows hides the
                // empty view again.
                noItemsContainer.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<S> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                retrofit.onFailure();
                // items is not cleared here, so rows from an earlier load stay in the list while
                // the empty view is shown.
                noItemsContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    private final RecyclerView.Adapter<GlobalRowHolder> adapter = new RecyclerView.Adapter<GlobalRowHolder>() {
        @Override
        public GlobalRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same rowLayout, so viewType plays no part.
            return new GlobalRowHolder(LayoutInflater.from(parent.getContext()).inflate(fragmentData.rowLayout, parent, false));
        }

        @Override
        public void onBindViewHolder(final GlobalRowHolder holder, int position) {
            // A new listener is set on each bind. It reads getAdapterPosition at tap time, so the
            // tap goes to the item at the row's current position even if the row has moved since
            // binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectData_(items.get(holder.getAdapterPosition()));
                }
            });
            onBindData_(holder, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };
}
