/*
 * Binds the banner image and container views of a TestScheduleFragment after the parent bindings,
 * and clears them again on unbind, which may run only once.
 */
package zensator.com.fragments.events;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.zensator.RemaDays.R;

import zensator.com.additional.PullToRefreshFragment4_ViewBinding;

public class TestScheduleFragment_ViewBinding extends PullToRefreshFragment4_ViewBinding {
    private TestScheduleFragment target;

    @UiThread
    public TestScheduleFragment_ViewBinding(TestScheduleFragment target, View source) {
        super(target, source);
        this.target = target;

        target.bannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'bannerImage'", ImageView.class);
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TestScheduleFragment target = this.target;
        // A second unbind finds target already null and throws, since the first call clears it
        // before releasing the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerImage = null;
        target.bannerContainer = null;

        super.unbind();
    }
}
