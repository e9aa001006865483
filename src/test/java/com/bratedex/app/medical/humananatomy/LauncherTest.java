/*
 * Checks the launcher's own work: the system list and the id that a tap passes on, the catalog
 * rows the shipped script creates, the install that skips an existing file, and the storage
 * request with its three kinds of answer. Every test but the last starts with storage already
 * allowed.
 */
package com.bratedex.app.medical.humananatomy;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.medical.humananatomy.Activity.MainActivityPhrase;
import com.bratedex.app.medical.humananatomy.Activity.ShowDetailsCatActivity;
import com.bratedex.app.medical.humananatomy.data.DatabaseConfig;
import com.bratedex.app.medical.humananatomy.data.DetailUpdater;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends AppTestBase {

    @Test
    public void listsTheSystemsAndOpensTheOneTapped() {
        MainActivityPhrase main = startLauncher();
        ListView list = main.findViewById(R.id.listCategory);
        String[] systems = main.getResources().getStringArray(R.array.category);
        assertEquals(systems.length, list.getAdapter().getCount());
        // Position 4 is Respiratory system, so the tap must pass _id 4 and the system screen must
        // show that title.
        assertEquals("Respiratory system", list.getAdapter().getItem(4));

        shadowOf(list).performItemClick(4);
        ShowDetailsCatActivity system = follow(main, ShowDetailsCatActivity.class).get();
        assertEquals(4, system.getIntent().getIntExtra("_id", -1));
        assertEquals("Respiratory system", ((TextView) system.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void shipsOneCatalogRowPerSystemAtItsIndex() {
        String[] systems = startLauncher().getResources().getStringArray(R.array.category);
        assertEquals(String.valueOf(systems.length), queryString("SELECT COUNT(*) FROM catalog"));
        for (int i = 0; i < systems.length; i++) {
            // Each catalog name is the array entry lower-cased with spaces turned into
            // underscores: "Respiratory system" at _id 4 becomes "respiratory_system".
            assertEquals(systems[i].toLowerCase().replace(" ", "_"), queryString("SELECT name FROM catalog WHERE _id = ?", "" + i));
        }
    }

    @Test
    public void installingTheDatabaseLeavesAnExistingOneAlone() throws Exception {
        MainActivityPhrase main = startLauncher();
        // A flag set after the install must survive a direct reinstall and a second launch,
        // because the existing file stops both.
        DetailUpdater.setFlag(1, true);
        MainActivityPhrase.installDatabase(main);
        startLauncher();
        assertEquals("1", queryString("SELECT flag FROM detail WHERE _id = 1"));
    }

    @Test
    public void asksForStorageAndInstallsTheDatabaseOnlyWhenAllowed() {
        // Granted, denied and an empty result; only the first counts as allowed.
        int[][] answers = {{PackageManager.PERMISSION_GRANTED}, {PackageManager.PERMISSION_DENIED}, {}};
        for (int[] answer : answers) {
            // Permission is not granted here, so onCreate requests it and installs nothing yet.
            MainActivityPhrase main = Robolectric.buildActivity(MainActivityPhrase.class).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
            assertFalse(new File(DatabaseConfig.dbPath).exists());

            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answer);
            boolean granted = answer.length > 0 && answer[0] == PackageManager.PERMISSION_GRANTED;
            assertEquals(granted, new File(DatabaseConfig.dbPath).exists());
            assertEquals(!granted, main.isFinishing());
            // Removing the file keeps each answer's checks independent of the previous one.
            new File(DatabaseConfig.dbPath).delete();
        }
    }
}
