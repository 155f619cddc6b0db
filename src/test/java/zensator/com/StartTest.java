package zensator.com;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zensator.RemaDays.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zensator.com.fragments.events.TestScheduleFragment;
import zensator.com.main.menu.MenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void startShowsMenuMessagesAndDashboard() throws Exception {
        MenuActivity activity = start();
        RecyclerView menu = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.drawer_layout)).getChildAt(1);
        assertEquals(5, menu.getAdapter().getItemCount());
        System.out.println("title " + activity.getToolbarTitle());
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(fragment instanceof TestScheduleFragment);
        waitFor(() -> ((TestScheduleFragment) fragment).mRecyclerView.getAdapter().getItemCount() > 3);
        RecyclerView list = ((TestScheduleFragment) fragment).mRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            TextView period = list.getChildAt(i).findViewById(R.id.period);
            System.out.println("row " + name.getText() + (period != null ? " | " + period.getText() : ""));
        }
    }
}
