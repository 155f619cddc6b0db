/*
 * Binds MapListFragment's scan container view to its scanContainer field and sends clicks on it to
 * scan_container(). unbind clears the field and the listener, and it may run only once per
 * binding.
 */
package zensator.com.fragments.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensator.RemaDays.R;

public class MapListFragment_ViewBinding implements Unbinder {
  private MapListFragment target;

  private View viewScanContainer;

  @UiThread
  public MapListFragment_ViewBinding(final MapListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scan_container, "field 'scanContainer' and method 'scan_container'");
    target.scanContainer = Utils.castView(view, R.id.scan_container, "field 'scanContainer'", RelativeLayout.class);
    viewScanContainer = view;
    // The debouncing listener drops a click that arrives right after another, so one tap starts
    // one scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan_container();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapListFragment target = this.target;
    // The target is nulled here, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanContainer = null;

    viewScanContainer.setOnClickListener(null);
    viewScanContainer = null;
  }
}
