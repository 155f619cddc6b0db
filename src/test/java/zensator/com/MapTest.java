/*
 * Drives the map screens: the area list, one area's MapView with its category layers and point
 * dialogs, the area's point list with search, QR scanning through CameraActivity, and restoring
 * after the held area is gone. The current area passes between screens through AppSingleton.
 * MapView taps are given in map coordinates and turned into screen coordinates by the view's
 * matrix. Dialogs are read as "title: message" from the latest AlertDialog, so each check sees
 * only the newest one.
 */
package zensator.com;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.onlylemi.mapview.library.MapView;
import com.zensator.RemaDays.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import zensator.com.additional.AppSingleton;
import zensator.com.fragments.map.CameraActivity;
import zensator.com.fragments.map.MapAreasFragment;
import zensator.com.fragments.map.MapFragment;
import zensator.com.fragments.pages.ParallaxFragment;
import zensator.com.fragments.pages.ParallaxMapFragment;
import zensator.com.main.menu.MenuActivity;
import zensator.com.model.MapArea;
import zensator.com.model.MapAreaPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTest {

    /**
     * Starts a new activity, opens the Map row and taps the named area.
     */
    private static MenuActivity openMap(String area) throws Exception {
        MenuActivity activity = start();
        openMenu(activity, "Map");
        click(list(activity), area);
        return activity;
    }

    /**
     * Waits until the view holds exactly layers layers. For Main Hall that is three, with Stages
     * marks at index 1 and Food marks at index 2, as the checkbox test shows.
     */
    private static MapView mapView(MenuActivity activity, int layers) throws Exception {
        MapView mapView = (MapView) activity.findViewById(R.id.mapview);
        waitFor(() -> mapView.getLayers().size() == layers);
        return mapView;
    }

    /**
     * The shadow keeps the last dialog after it is dismissed, so isShowing decides between
     * returning its text and returning null.
     */
    private static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage() : null;
    }

    @Test
    public void mapListIsSortedWithAddressesAndOpensAnAreasMap() throws Exception {
        MenuActivity activity = start();
        openMenu(activity, "Map");
        RecyclerView list = list(activity);
        // Areas are sorted by name. Garden shows no address line because text skips empty texts.
        assertEquals("Annex | Side Road 9, Springfield | Garden | Main Hall | Fair Street 1, Gate B, Springfield", text(list));
        // a row without address, reused for an area with one, shows that address
        RecyclerView.ViewHolder garden = list.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(garden, 2);
        // After position 2 is bound into Garden's holder, it shows Main Hall and its full address,
        // so nothing is left over from the earlier row.
        assertEquals("Main Hall | Fair Street 1, Gate B, Springfield", text(garden.itemView));
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(garden, 1);
        // The holder was bound back to position 1, so the row reads Garden again before the click.
        click(list, "Garden");
        assertTrue(current(activity) instanceof MapFragment);
        // A map opened from the list keeps Map as its toolbar title.
        assertEquals("Map", activity.getToolbarTitle());
        assertEquals("Garden", AppSingleton.getInstance().getMapArea().getName());
    }

    @Test
    public void scannedCodesOpenTheirPointOrTellWhatIsWrong() throws Exception {
        MenuActivity activity = start();
        openMenu(activity, "Map");
        list(activity);
        Fragment mapList = current(activity);
        // The first scan asks for the camera; Robolectric records that request as a started
        // activity with this action.
        activity.findViewById(R.id.scan_container).performClick();
        idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // The denial is delivered straight to the list fragment, because no permission prompt is
        // shown here.
        mapList.onRequestPermissionsResult(777, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No camera: Allow the camera to scan QR codes.", dialog());

        // With the camera granted, each later scan tap starts CameraActivity directly.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The three codes are a text that is not a map code, an area and point pair that no map
        // holds, and a pair that exists; the last one opens with no dialog, which is why its
        // expected dialog is null.
        String[] codes = {"hello", "{\"map_area_id\":2,\"map_point_id\":14}", "{\"map_area_id\":1,\"map_point_id\":14}"};
        String[] dialogs = {"Wrong QR code: This QR code is not one of our map codes.",
                "Place not found: This QR code names a place that is not on our maps.", null};
        for (int i = 0; i < codes.length; i++) {
            // Clears the dialog of the previous code so that it cannot count for this one.
            ShadowAlertDialog.reset();
            activity.findViewById(R.id.scan_container).performClick();
            idle();
            Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(CameraActivity.class.getName(), scan.getComponent().getClassName());
            // Builds the camera screen from the exact intent the list started.
            CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, scan).setup().get();
            // Hands over a decoded result without a camera; CameraActivity must finish with a
            // result intent.
            camera.barcodeResult(new BarcodeResult(new Result(codes[i], null, null, BarcodeFormat.QR_CODE), null));
            assertTrue(camera.isFinishing());
            // Returns that result to the menu activity, as startActivityForResult would.
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
            idle();
            assertEquals(dialogs[i], dialog());
        }
        // The last code opened the map on point 14, with the area's name as the title.
        assertEquals(14, current(activity).getArguments().getInt("MAP_POINT_ID"));
        assertEquals("Main Hall", activity.getToolbarTitle());
    }

    /**
     * Maps x and y through the MapView matrix into screen pixels, then sends a down and an up at
     * the same time and spot, so the view sees a tap and not a drag.
     */
    private static void tap(MapView mapView, float x, float y) {
        float[] point = {x, y};
        mapView.getMapMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
        idle();
    }

    /**
     * Presses a button of the newest dialog and lets the looper run.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void mapShowsLabelsMarksAndCategoriesOfItsArea() throws Exception {
        MenuActivity activity = openMap("Main Hall");
        MapView mapView = mapView(activity, 3);
        // The two top labels show the area name and its address.
        assertEquals("Main Hall | Fair Street 1, Gate B, Springfield", ((TextView) activity.findViewById(R.id.text1TopLabel)).getText()
                + " | " + ((TextView) activity.findViewById(R.id.text2TopLabel)).getText());
        // The error text stays hidden when the map loads.
        assertFalse(activity.findViewById(R.id.text).isShown());

        // the Food row hides the Food marks
        RecyclerView categories = (RecyclerView) activity.findViewById(R.id.rv);
        assertEquals("Stages | Food", text(categories));
        // Child 1 is the Food row, so only layer 2 is hidden.
        categories.getChildAt(1).findViewById(R.id.checkbox).performClick();
        assertFalse(mapView.getLayers().get(2).isVisible);
        assertTrue(mapView.getLayers().get(1).isVisible);
        // With Food hidden, a tap at map point 700, 500 shows no dialog.
        tap(mapView, 700, 500);
        assertNull(dialog());

        tap(mapView, 600, 150);
        // A visible Stages mark opens a dialog with its name and short text.
        assertEquals("Stage B: The small stage.", dialog());
        press(DialogInterface.BUTTON_POSITIVE);
        // Stage B has no page, so its positive button brings up the No details dialog.
        assertEquals("No details: This place has no page of its own.", dialog());
        tap(mapView, 200, 150);
        assertEquals("Stage A: The big stage by the entrance.", dialog());
        press(DialogInterface.BUTTON_POSITIVE);
        // Stage A has a page, which opens with its name in the toolbar.
        assertTrue(current(activity) instanceof ParallaxFragment);
        assertEquals("Stage A", activity.getToolbarTitle());
        activity.onBackPressed();
        idle();

        // The second top label opens the area's page.
        activity.findViewById(R.id.image2TopLabel).performClick();
        idle();
        assertTrue(current(activity) instanceof ParallaxMapFragment);
        activity.onBackPressed();
        idle();
        // The list button opens the area's points grouped by category.
        activity.findViewById(R.id.listMapButton).performClick();
        idle();
        assertTrue(current(activity) instanceof MapAreasFragment);
    }

    @Test
    public void aMapThatFailsToLoadShowsWhy() throws Exception {
        // The Annex map does not load: the error text shows, the bottom and drag views are gone,
        // and the page label stays fully opaque.
        MenuActivity activity = openMap("Annex");
        waitFor(() -> activity.findViewById(R.id.text).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.bottomContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dragView).getVisibility());
        assertEquals(1f, activity.findViewById(R.id.image2TopLabel).getAlpha(), 0);
    }

    /**
     * The last started activity's screen as a new process restores it, with no area held.
     */
    private static MenuActivity restoreWithoutArea() {
        Bundle state = new Bundle();
        // Ends the last activity and saves its state the way the system does before killing a
        // process.
        controller.pause().saveInstanceState(state).stop().destroy();
        // A new process starts with no held area.
        AppSingleton.getInstance().setMapArea(null);
        // A new activity is built from the saved state.
        MenuActivity restored = Robolectric.buildActivity(MenuActivity.class).setup(state).get();
        idle();
        return restored;
    }

    @Test
    public void mapScreensRestoredWithoutTheirAreaStillOpen() throws Exception {
        openMap("Main Hall");
        MenuActivity restored = restoreWithoutArea();
        // The restored map fragment shows its error text and hides its bottom container.
        waitFor(() -> restored.findViewById(R.id.text).isShown());
        assertTrue(current(restored) instanceof MapFragment);
        assertEquals(View.GONE, restored.findViewById(R.id.bottomContainer).getVisibility());

        MenuActivity activity = openMap("Main Hall");
        // Waits for all three layers, so that the area has loaded before the list opens.
        mapView(activity, 3);
        activity.findViewById(R.id.listMapButton).performClick();
        idle();
        MenuActivity restoredList = restoreWithoutArea();
        assertTrue(current(restoredList) instanceof MapAreasFragment);
        // The restored point list has no area to read and shows no rows.
        assertEquals(0, ((RecyclerView) restoredList.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void areaListSearchesItsPointsAndOpensThem() throws Exception {
        MenuActivity activity = openMap("Main Hall");
        mapView(activity, 3);
        activity.findViewById(R.id.listMapButton).performClick();
        idle();
        RecyclerView list = list(activity);
        // Rows are each category header followed by its points.
        String all = "Stages | Stage A | Stage B | Food | Bistro | Cafe";
        assertEquals(all, text(list));
        EditText search = (EditText) activity.findViewById(R.id.searchEditText);
        // Matching ignores case and reaches beyond the point's name, since coffee finds Cafe.
        // Every category header stays listed even when none of its points match.
        String[][] searches = {{"BIST", "Stages | Food | Bistro"}, {"stage a and b", "Stages | Stage A | Food"},
                {"coffee", "Stages | Food | Cafe"}};
        for (String[] query : searches) {
            search.setText(query[0]);
            idle();
            assertEquals(query[1], text(list));
        }
        // The clear button brings back every row.
        activity.findViewById(R.id.clearEditText).performClick();
        idle();
        assertEquals(all, text(list));

        // Clicking a row returns it; its info area then opens the No details dialog for Stage B
        // and the page for Bistro.
        click(list, "Stage B").findViewById(R.id.infoLinearLayout).performClick();
        assertEquals("No details: This place has no page of its own.", dialog());
        click(list, "Bistro").findViewById(R.id.infoLinearLayout).performClick();
        idle();
        assertTrue(current(activity) instanceof ParallaxFragment);
        activity.onBackPressed();
        idle();
        // The list is looked up again after going back. Cafe's map area opens the map on point 13.
        click(list(activity), "Cafe").findViewById(R.id.mapFrameLayout).performClick();
        idle();
        assertEquals(13, current(activity).getArguments().getInt("MAP_POINT_ID"));
        activity.onBackPressed();
        idle();
        // The map button goes from the point list back to the map.
        activity.findViewById(R.id.mapButton).performClick();
        idle();
        assertTrue(current(activity) instanceof MapFragment);
    }

    @Test
    public void exhibitorPointsOpenTheirOwnAreaUnlessItIsUnusable() throws Exception {
        MenuActivity activity = start();
        // Builds an exhibitor area whose points each carry their own map_area: Paper Co in Main
        // Hall with a map URL, and Ink Ltd in Annex without one.
        MapArea<MapAreaPoint> exhibitors = new Gson().fromJson("{'name':'Fair','exhibitors_categories':[{'name':'Books',"
                + "'map_points':[{'id':31,'name':'Paper Co','map_area':{'name':'Main Hall','map_url':'http://127.0.0.1:8735/images/map.png'}},"
                + "{'id':32,'name':'Ink Ltd','map_area':{'name':'Annex'}}]}]}", new TypeToken<MapArea<MapAreaPoint>>() {
        }.getType());
        AppSingleton.getInstance().setMapArea(exhibitors);
        // Shows that area as a point list titled Exhibitors.
        activity.setFragmentChild(MapAreasFragment.getInstance(true, false), null, "Exhibitors");
        idle();
        RecyclerView list = list(activity);
        // Points within a category are sorted by name.
        assertEquals("Books | Ink Ltd | Paper Co", text(list));
        View dimmed = click(list, "Ink Ltd").findViewById(R.id.mapFrameLayout);
        // Ink Ltd's area has no map URL, so its map button is dimmed to 0.3.
        assertEquals(0.3f, dimmed.getAlpha(), 0.01);
        dimmed.performClick();
        idle();
        // Tapping the dimmed button leaves the list open.
        assertTrue(current(activity) instanceof MapAreasFragment);
        click(list, "Paper Co").findViewById(R.id.mapFrameLayout).performClick();
        idle();
        // Paper Co opens the map on point 31, keeps the Exhibitors title and makes Main Hall the
        // held area.
        assertEquals(31, current(activity).getArguments().getInt("MAP_POINT_ID"));
        assertEquals("Exhibitors", activity.getToolbarTitle());
        assertEquals("Main Hall", AppSingleton.getInstance().getMapArea().getName());
    }
}
