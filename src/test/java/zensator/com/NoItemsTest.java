package zensator.com;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zensator.RemaDays.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import apistub.ApiServer;
import zensator.com.main.menu.MenuActivity;

import static org.junit.Assert.assertFalse;

public class NoItemsTest extends AppTest {

    private static View noItems(MenuActivity activity) {
        return current(activity).getView().findViewById(R.id.no_items_container);
    }

    @Test
    public void failedOrWrongAnswersShowNoItemsUntilARefreshLoads() throws Exception {
        // With no server listening, the first load fails, so the no-items view must appear on
        // start.
        stopServer();
        MenuActivity activity = start();
        waitFor(() -> noItems(activity).isShown());

        HttpServer wrong = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), ApiServer.PORT), 0);
        wrong.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        wrong.start();
        openMenu(activity, "Access");
        waitFor(() -> noItems(activity).isShown());
        // The stop delay is 0 so the port is free again before startServer binds it.
        wrong.stop(0);

        startServer();
        // a pull on the list
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener field is read by reflection because it is not public. Calling onRefresh
        // runs the app's refresh path, as a pull would, without simulating touches.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(current(activity).getView().findViewById(R.id.swipe_refresh))).onRefresh();
        list(activity);
        assertFalse(noItems(activity).isShown());
    }
}
