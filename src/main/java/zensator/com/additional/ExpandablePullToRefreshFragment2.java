package zensator.com.additional;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

/**
 * A PullToRefreshFragment4 whose list is the expandable adapter that setAdapter makes.
 */
public abstract class ExpandablePullToRefreshFragment2<T, S> extends PullToRefreshFragment4<T, S> {

    public RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    /**
     * Called once mRecyclerView, linearLayoutManager and mRecyclerViewExpandableItemManager are set.
     */
    public abstract RecyclerView.Adapter setAdapter();

    @Override
    public void onInitCreateView(View view, Bundle savedInstanceState) {
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mRecyclerView.setAdapter(mRecyclerViewExpandableItemManager.createWrappedAdapter(setAdapter()));
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
    }
}
