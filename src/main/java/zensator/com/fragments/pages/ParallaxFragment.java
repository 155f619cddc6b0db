package zensator.com.fragments.pages;

import android.os.Bundle;
import android.view.View;

import com.zensator.RemaDays.R;

import zensator.com.additional.AppBarFragment;

/**
 * The detail page of a map point: its content in the web view.
 */
public class ParallaxFragment extends AppBarFragment {

    /**
     * What TestVariable.showNoContentMessage tells when a map point has no page.
     */
    public static final int MAP_READ = R.string.no_content_map_point;

    private static final String CONTENT = "CONTENT";

    @Override
    public void onInitCreateView(View view) {
        setWebViewData(getArguments().getString(CONTENT));
    }

    public static ParallaxFragment getInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, content);
        ParallaxFragment fragment = new ParallaxFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
