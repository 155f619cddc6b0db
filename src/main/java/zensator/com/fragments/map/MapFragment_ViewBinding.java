/*
 * Connects MapFragment's @BindView fields and @OnClick methods to the views of an inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id through Utils, which throws
 * when a required view is missing or has the wrong type. It then routes clicks on the two buttons
 * to the fragment's methods. The two button views are kept in fields so that unbind can detach
 * their listeners.
 */
package zensator.com.fragments.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.onlylemi.mapview.library.MapView;
import com.zensator.RemaDays.R;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  private View view2131362043;

  private View view2131362053;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.text = Utils.findRequiredViewAsType(source, android.support.v4.R.id.text, "field 'text'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.image1TopLabel = Utils.findRequiredViewAsType(source, R.id.image1TopLabel, "field 'image1TopLabel'", ImageView.class);
    target.image2TopLabel = Utils.findRequiredViewAsType(source, R.id.image2TopLabel, "field 'image2TopLabel'", ImageView.class);
    target.text1TopLabel = Utils.findRequiredViewAsType(source, R.id.text1TopLabel, "field 'text1TopLabel'", TextView.class);
    target.text2TopLabel = Utils.findRequiredViewAsType(source, R.id.text2TopLabel, "field 'text2TopLabel'", TextView.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.listMapButton, "method 'listMapButton'");
    view2131362043 = view;
    // The debouncing listener ignores a rapid second tap, which keeps listMapButton from pushing
    // the list fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listMapButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.mapButton, "method 'mapButton'");
    view2131362053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // A second call to unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the fragment.
    target.mapView = null;
    target.text = null;
    target.progressBar = null;
    target.image1TopLabel = null;
    target.image2TopLabel = null;
    target.text1TopLabel = null;
    target.text2TopLabel = null;
    target.dragView = null;
    target.rv = null;
    target.bottomContainer = null;

    // Detaches the click listeners, which hold the fragment, from the button views.
    view2131362043.setOnClickListener(null);
    view2131362043 = null;
    view2131362053.setOnClickListener(null);
    view2131362053 = null;
  }
}
