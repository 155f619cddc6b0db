/*
 * Fills MapAreasFragment's annotated view fields from its inflated layout and clears them again on
 * unbind. The constructor runs when ButterKnife.bind is called in onCreateView, and each lookup
 * requires the view to exist with the expected type.
 */
package zensator.com.fragments.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensator.RemaDays.R;

public class MapAreasFragment_ViewBinding implements Unbinder {
  private MapAreasFragment target;

  @UiThread
  public MapAreasFragment_ViewBinding(MapAreasFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a view is missing or has the
    // wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mapButton = Utils.findRequiredViewAsType(source, R.id.mapButton, "field 'mapButton'", LinearLayout.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.clearEditText, "field 'clearEditText'", ImageView.class);
    target.searchTextView = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchTextView'", EditText.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapAreasFragment target = this.target;
    // A second unbind is rejected; the target reference is dropped first, so this object no longer
    // holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mapButton = null;
    target.clearEditText = null;
    target.searchTextView = null;
    target.bottomContainer = null;
  }
}
