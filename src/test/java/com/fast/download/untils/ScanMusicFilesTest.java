/*
 * Checks that Utils.scanMusicFiles keeps only audio files, oldest first, each titled with its file
 * name minus the extension.
 */
package com.fast.download.untils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import charts.ChartsConfig;
import media.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class ScanMusicFilesTest {

    @Test
    public void keepsFilesOldestFirstTitledAfterTheirNames() throws Exception {
        File dir = new File(ChartsConfig.getSettings().getMusicDir());
        dir.mkdirs();
        File newer = new File(dir, "Open Road.wav");
        File older = new File(dir, "Morning Light.mp3");
        Files.write(newer.toPath(), new byte[]{1});
        Files.write(older.toPath(), new byte[]{1});
        // The times are set after both writes and reverse the write order, so the order asserted
        // below comes from the times alone.
        newer.setLastModified(2_000_000L);
        older.setLastModified(1_000_000L);
        // Neither a file of another extension nor a directory named like an mp3 may be listed,
        // leaving two items.
        Files.write(new File(dir, "a.b").toPath(), new byte[]{1});
        new File(dir, "folder.mp3").mkdir();

        List<MediaItem> items = Utils.scanMusicFiles(dir.getPath());
        assertEquals(2, items.size());
        assertEquals("Morning Light", items.get(0).title);
        assertEquals("Morning Light.mp3", items.get(0).fileName);
        assertEquals(dir.getAbsolutePath(), items.get(0).location);
        assertEquals(2, items.get(0).downloadStats);
        assertEquals("Open Road", items.get(1).title);
    }
}
