/*
 * Builds a pull-to-refresh list screen that leaves the adapter and item storage to the subclass,
 * which gets each accepted list through the Retrofit helper's setData. onCreateView inflates the
 * layout, binds the view fields through ButterKnife, attaches a LinearLayoutManager, takes the
 * helper, calls onInitCreateView and then starts the first load. Every pull on the refresh layout
 * runs loadData again.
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

import java.util.List;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zensator.com.main.application.MyApplication;
import zensator.com.network.ApiInterface;

/**
 * A list screen that loads its items from the API when it opens and on pull to refresh. Views are
 * bound by PullToRefreshFragment4_ViewBinding or a subclass of it.
 *
 * @param <T> the type of an item
 * @param <S> the type of the API's response
 */
public abstract class PullToRefreshFragment4<T, S> extends Fragment {

    /**
     * Holds only the screen layout; rows are left to the subclass's adapter.
     */
    public static class FragmentData {
        int layout;

        public FragmentData(int layout) {
            this.layout = layout;
        }
    }

    public interface Retrofit<S, T> {
        Call<S> getCallback(ApiInterface service);

        boolean onRightResponse(S response);

        List<T> onGetObject(S response);

        /**
         * Receives each accepted list; storing and showing it is up to the implementation.
         */
        void setData(List<T> data);
    }

    public RecyclerView mRecyclerView;
    public View noItemsContainer;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in onCreateView before onInitCreateView runs, so a subclass may use it there.
     */
    public LinearLayoutManager linearLayoutManager;

    private Retrofit<S, T> retrofit;

    public abstract FragmentData setFragmentData();

    public abstract Retrofit<S, T> setRetrofit();

    public abstract void onInitCreateView(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setFragmentData().layout, container, false);
        // Fills the three public view fields. They are null before this line, so the layout
        // manager can only be set after it.
        ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        retrofit = setRetrofit();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Runs before the first load, so the subclass can attach its adapter before setData is
        // first called.
        onInitCreateView(view, savedInstanceState);
        loadData();
        return view;
    }

    /**
     * A failed call, an empty body or one that onRightResponse rejects shows noItemsContainer.
     */
    void loadData() {
        swipeRefreshLayout.setRefreshing(true);
        retrofit.getCallback(MyApplication.getApiService()).enqueue(new Callback<S>() {
            @Override
            public void onResponse(Call<S> call, Response<S> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Retrofit gives a null body for an error HTTP code, so such an answer is treated
                // like a rejected one. On success the empty view's visibility is not changed here.
                if (response.body() != null && retrofit.onRightResponse(response.body()))
                    retrofit.setData(retrofit.onGetObject(response.body()));
                else
                    noItemsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<S> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                noItemsContainer.setVisibility(View.VISIBLE);
            }
        });
    }
}
