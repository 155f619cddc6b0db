/*
 * Renders the AccessItem held by AppSingleton as a short HTML page in the web view; the item must
 * be stored there before this fragment creates its view.
 */
package zensator.com.fragments.pages;

import android.text.TextUtils;
import android.view.View;

import zensator.com.additional.AppBarFragment;
import zensator.com.additional.AppSingleton;
import zensator.com.fragments.events.Constants;
import zensator.com.model.AccessItem;

/**
 * The page of the access item kept in AppSingleton: its name, address and description.
 */
public class ParallaxMapFragment extends AppBarFragment {

    @Override
    public void onInitCreateView(View view) {
        AccessItem accessItem = AppSingleton.getInstance().getAccessItem();
        String description = accessItem.getDescription() != null ? accessItem.getDescription() : "";
        // Each part is HTML-escaped so names and text show as plain text, not markup; a null
        // description becomes an empty paragraph.
        setWebViewData("<h2>" + TextUtils.htmlEncode(accessItem.getName()) + "</h2><p>"
                + TextUtils.htmlEncode(Constants.getAddress(accessItem.getAddress())) + "</p><p>"
                + TextUtils.htmlEncode(description) + "</p>");
    }
}
