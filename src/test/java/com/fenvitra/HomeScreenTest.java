/*
 * Robolectric tests of the home screen and desktop. Setup registers three launcher activities with
 * the shadow package manager, so MainActivity's first start places them on the desktop. slot finds
 * an item's index among the stored top-level items, which is also its drawn position because the
 * store and DesktopView share time order. touch turns that index into the centre of its cell on
 * the same four-column grid and sends a tap or a held press. menu reads the attached context
 * menu's rows by text and clicks one. The tests cover the apps list's search and result, tapping,
 * and the app and folder menus.
 */
package com.fenvitra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.desktop.DB.ViewItemDB;
import com.fenvitra.desktop.Entity.ViewItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private MainActivity home;

    @Before
    public void installAppsAndStart() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String label : new String[]{"Camera", "Calendar", "Google Calendar"}) {
            // Spaces are dropped from the package, so "Google Calendar" lives in
            // com.example.GoogleCalendar.
            ComponentName main = new ComponentName("com.example." + label.replace(" ", ""), "Main");
            // loadLabel returns this label, which loadApps stores as the app's name.
            packages.addActivityIfNotPresent(main).nonLocalizedLabel = label;
            // A MAIN and LAUNCHER filter is what lets loadApps' queryIntentActivities find the
            // activity.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
        }
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> labels(List<ViewItem> items) {
        return items.stream().map(item -> item.label).toList();
    }

    private static List<String> rows(ListView list) {
        // Rows are built from the adapter directly, so rows not on screen are counted too.
        return IntStream.range(0, list.getAdapter().getCount()).mapToObj(i -> ((TextView) list.getAdapter()
                .getView(i, null, list).findViewById(R.id.item_app_label)).getText().toString()).toList();
    }

    private static int slot(String label) {
        return labels(ViewItemDB.getItems(null)).indexOf(label);
    }

    /** Touches the desktop's slot, as a tap or as a long-press. */
    private void touch(int slot, boolean longPress) {
        View desktop = home.findViewById(R.id.desktop);
        // For a width of 480, cell is 120, and slot 5 gives x = y = 1.5 * 120 = 180, which itemAt
        // maps back to column 1 and index 5.
        float cell = desktop.getWidth() / 4f;
        float x = (slot % 4 + 0.5f) * cell;
        float y = (slot / 4 + 0.5f) * cell;
        long now = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding the press for a second with no up event lets the detector fire onLongPress.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        } else {
            // An up event at the same time and point makes a single tap.
            desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The menu's rows by their text; clicks the one named, if any. */
    private List<String> menu(String click) {
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.menu_container);
        List<String> texts = IntStream.range(0, rows.getChildCount()).mapToObj(i ->
                ((TextView) rows.getChildAt(i).findViewById(R.id.item_text)).getText().toString()).toList();
        if (click != null) {
            rows.getChildAt(texts.indexOf(click)).performClick();
            shadowOf(getMainLooper()).idle();
        }
        return texts;
    }

    private String started() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getPackageName();
    }

    @Test
    public void appsButtonListsAppsSearchesByPrefixAndReturns5588() {
        home.findViewById(R.id.apps_button).performClick();
        // The apps list was started for a result, so it is read from that queue.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        AppsListActivity apps = Robolectric.buildActivity(AppsListActivity.class, intent).setup().get();
        ListView list = (ListView) apps.findViewById(R.id.apps_list);
        EditText search = (EditText) apps.findViewById(R.id.search_field);
        assertTrue(rows(list).containsAll(List.of("Camera", "Calendar", "Google Calendar", "Launcher")));

        search.setText("ca");
        // Sorted because order isn't asserted; "ca" matches labels starting with it in either
        // case, so "Google Calendar" is left out.
        assertEquals(List.of("Calendar", "Camera"), rows(list).stream().sorted().toList());
        search.setText("");
        assertEquals(4, rows(list).size());

        search.setText("cam");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Picking a row is expected to return result code 5588, with the package in the "pkg"
        // extra, and to finish the list.
        assertEquals(5588, shadowOf(apps).getResultCode());
        assertEquals("com.example.Camera", shadowOf(apps).getResultIntent().getStringExtra("pkg"));
        assertTrue(apps.isFinishing());
    }

    @Test
    public void firstStartPlacesInstalledAppsAndTapOpensOne() {
        assertTrue(labels(ViewItemDB.getItems(null)).containsAll(List.of("Camera", "Calendar", "Google Calendar")));
        touch(slot("Calendar"), false);
        assertEquals("com.example.Calendar", started());
    }

    @Test
    public void appMenuOpensRemovesAndShowsInfo() {
        touch(slot("Camera"), true);
        // An app's menu has Open and Remove, and Open launches the app.
        assertEquals(List.of("Open", "Remove"), menu("Open"));
        assertEquals("com.example.Camera", started());

        touch(slot("Camera"), true);
        home.findViewById(R.id.item_info).performClick();
        assertEquals("TODO Item", ShadowToast.getTextOfLatestToast());

        // Taken before removal: the desktop keeps the removed item's slot as "AppEmpty" until a
        // reload, while the store drops it, so slot afterwards gives -1 and a tap on the old slot
        // starts nothing.
        int camera = slot("Camera");
        touch(camera, true);
        menu("Remove");
        assertEquals(-1, slot("Camera"));
        touch(camera, false);
        assertNull(started());

        // A restart reads the store again; Camera stays gone, and since the desktop isn't empty,
        // nothing is placed again.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(-1, slot("Camera"));
    }

    @Test
    public void folderMenuOpensRenamesAndRemoves() {
        // Ten milliseconds ahead puts the folder after the apps placed at start. The two apps name
        // "Work" as their folder, so they stay off the desktop, and times 1 and 2 keep them in
        // that order inside it.
        ViewItemDB.saveItem("Work", "AppFolder", null, System.currentTimeMillis() + 10, null);
        ViewItemDB.saveItem("Camera", "App", "com.example.Camera", 1, "Work");
        ViewItemDB.saveItem("Calendar", "App", "com.example.Calendar", 2, "Work");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();

        touch(slot("Work"), true);
        assertEquals(List.of("Open", "Rename", "Remove"), menu("Open"));
        ShadowAlertDialog window = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The window lists the folder's apps in time order, so row 1 is Calendar.
        assertEquals(List.of("Camera", "Calendar"), List.of(window.getItems()));
        window.clickOnItem(1);
        assertEquals("com.example.Calendar", started());

        // The empty name comes first, and the field still showing "Work" on the second round shows
        // it changed nothing.
        for (String name : new String[]{"", "Games"}) {
            touch(slot("Work"), true);
            menu("Rename");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText field = (EditText) shadowOf(dialog).getView();
            assertEquals("Work", field.getText().toString());
            field.setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }
        // renameFolder moved both the folder's label and its apps' folder column to "Games".
        assertEquals(-1, slot("Work"));
        assertEquals(List.of("Camera", "Calendar"), labels(ViewItemDB.getItems("Games")));
        touch(slot("Games"), false);
        assertEquals("Games", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        touch(slot("Games"), true);
        menu("Remove");
        // Remove deletes the folder and every app filed under it.
        assertEquals(-1, slot("Games"));
        assertTrue(ViewItemDB.getItems("Games").isEmpty());
    }
}
