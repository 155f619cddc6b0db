/*
 * Shows the license text from string resources through setWebViewData, which comes from its
 * app-bar base class.
 */
package zensator.com.fragments.about;

import android.view.View;

import com.zensator.RemaDays.R;

import zensator.com.additional.AppBarFragment;

public class AboutFragment extends AppBarFragment {

    @Override
    public void onInitCreateView(View view) {
        setWebViewData(getResources().getString(R.string.license));
    }
}
