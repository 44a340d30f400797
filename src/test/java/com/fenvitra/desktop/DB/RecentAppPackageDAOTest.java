/*
 * Checks RecentAppPackageDAO's save, getAll, deleteItem, deleteItemByPkg, deleteAll and bulkInsert
 * by reading rows back and comparing their names as one space-joined string, so content and order
 * are asserted together.
 */
package com.fenvitra.desktop.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

// Runs against the database that LauncherApplication initialised for the app.
@RunWith(RobolectricTestRunner.class)
public class RecentAppPackageDAOTest {
    private final RecentAppPackageDAO dao = new RecentAppPackageDAO();

    /**
     * Joins names in list order, e.g. rows Clock, Maps, Camera give "Clock Maps Camera".
     */
    private static String names(List<RecentAppPackageTable> rows) {
        return rows.stream().map(row -> row.name).collect(Collectors.joining(" "));
    }

    @Test
    public void savedAppsComeBackHighestPositionFirst() {
        // Positions are saved as 1, 3, 2, so the expected "Clock Maps Camera" shows getAll sorts
        // by position descending, not by insertion order.
        dao.save("Camera", "com.camera", "Main", true, 1);
        dao.save("Clock", "com.clock", "Main", false, 3);
        dao.save("Maps", "com.maps", "Main", true, 2);

        List<RecentAppPackageTable> rows = dao.getAll();
        assertEquals("Clock Maps Camera", names(rows));
        assertEquals("com.clock", rows.get(0).pkg);
        // Checks that the boolean false comes back as false, not only the name.
        assertEquals(false, rows.get(0).isApp);

        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void deletesByPositionAndByPackage() {
        dao.save("Camera", "com.camera", "Main", true, 1);
        dao.save("Clock", "com.clock", "Main", true, 1);
        dao.save("Maps", "com.maps", "Main", true, 2);
        dao.save("Mail", "com.mail", "Main", true, 3);

        // Camera and Clock share position 1, so both go, leaving Mail (3) ahead of Maps (2).
        dao.deleteItem(1);
        assertEquals("Mail Maps", names(dao.getAll()));
        dao.deleteItemByPkg("com.mail");
        assertEquals("Maps", names(dao.getAll()));
    }

    @Test
    public void bulkInsertSavesTheWholeBatchOrNothing() {
        RecentAppPackageTable camera = new RecentAppPackageTable();
        camera.setRecentAppPackageTable("Camera", "com.camera", "Main", true, 1);
        RecentAppPackageTable maps = new RecentAppPackageTable();
        maps.setRecentAppPackageTable("Maps", "com.maps", "Main", true, 2);

        dao.bulkInsert(Arrays.asList(camera, maps));
        // Camera is inserted again, so the expected string keeps the duplicate: positions 2, 1, 1
        // give "Maps Camera Camera".
        dao.bulkInsert(Arrays.asList(camera));
        assertEquals("Maps Camera Camera", names(dao.getAll()));

        // The null sits second, so bulkInsert fails after the first entry has been handled.
        List<RecentAppPackageTable> broken = new ArrayList<>(Arrays.asList(maps, null));
        try {
            dao.bulkInsert(broken);
            fail();
        } catch (NullPointerException expected) {
            // The entry before the null one was saved, then rolled back.
        }
        // Same three names as before the failing call, so the failed batch added no Maps row.
        assertEquals("Maps Camera Camera", names(dao.getAll()));
    }
}
