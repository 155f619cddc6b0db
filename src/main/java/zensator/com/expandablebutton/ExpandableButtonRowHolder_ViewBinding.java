/*
 * Fills text1, switch1 and image1 of an ExpandableButtonRowHolder from a row view by id, and sets
 * them back to null in unbind.
 */
package zensator.com.expandablebutton;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.trung.fcm.library.R;

import de.hdodenhof.circleimageview.CircleImageView;

import zensator.com.additional.CircleAnimatedCheckBox;

public class ExpandableButtonRowHolder_ViewBinding implements Unbinder {
  private ExpandableButtonRowHolder target;

  @UiThread
  public ExpandableButtonRowHolder_ViewBinding(ExpandableButtonRowHolder target, View source) {
    this.target = target;

    // The ids come from the R class imported above, so the row layout must use those ids. A
    // missing id or a view of the wrong class throws IllegalStateException when binding.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    // The view with id checkbox is stored in the field switch1 and must be a
    // CircleAnimatedCheckBox.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'switch1'", CircleAnimatedCheckBox.class);
    // The view with id image is stored in image1 and must be a CircleImageView.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image, "field 'image1'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableButtonRowHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.switch1 = null;
    target.image1 = null;
  }
}
