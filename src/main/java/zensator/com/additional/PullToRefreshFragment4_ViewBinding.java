/*
 * Fills the three view fields of a PullToRefreshFragment4 from a view by id when constructed, and
 * clears them in unbind.
 */
package zensator.com.additional;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensator.RemaDays.R;

public class PullToRefreshFragment4_ViewBinding implements Unbinder {
  private PullToRefreshFragment4 target;

  @UiThread
  public PullToRefreshFragment4_ViewBinding(PullToRefreshFragment4 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another class, so an unsuitable layout fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.noItemsContainer = Utils.findRequiredView(source, R.id.no_items_container, "field 'noItemsContainer'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PullToRefreshFragment4 target = this.target;
    // Clearing target before the fields makes unbind work once only: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noItemsContainer = null;
    target.swipeRefreshLayout = null;
  }
}
