/*
 * Checks PatternUtil, CalendarUtil and CacheUtil as plain JVM tests with no Robolectric runner.
 * The cache test works inside a JUnit TemporaryFolder, which is removed after each test.
 */
package com.welrora.shanghaibags.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the screens show: masked winner phones, accepted phone numbers, the article id taken from
 * an in-page link, the history calendar's months and the cache size on the "me" page.
 */
public class UtilRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void phoneNumbers() {
        assertEquals("138****5678", PatternUtil.getSecretPhone("13812345678"));
        // A string too short to mask comes back unchanged.
        assertEquals("12345", PatternUtil.getSecretPhone("12345"));
        assertTrue(PatternUtil.isMobile("13812345678"));
        assertTrue(PatternUtil.isMobile("19912345678"));
        // A second digit of 2 is rejected, as are ten digits and a letter in the last place, while
        // 13x and 19x prefixes are accepted.
        assertFalse(PatternUtil.isMobile("12812345678"));
        assertFalse(PatternUtil.isMobile("1381234567"));
        assertFalse(PatternUtil.isMobile("1381234567a"));
    }

    @Test
    public void idOfALink() {
        assertEquals("12", PatternUtil.getId("http://app.broadcast.example/newsShare.php?id=12"));
        assertEquals("7", PatternUtil.getId("http://app.broadcast.example/welfareShare.php?from=app&id=7#top"));
        // Only a parameter named exactly id counts, so newsid=3 yields no id, and the fragment
        // after id=7 is not part of the value.
        assertEquals("", PatternUtil.getId("http://app.broadcast.example/pcActivity.php?newsid=3"));
    }

    @Test
    public void monthsBeforeAndAfterCrossTheYear() {
        Calendar march = Calendar.getInstance();
        march.set(2024, Calendar.MARCH, 31, 12, 0, 0);
        // From March 31: minus one month lands in February, shown as month only; minus three
        // crosses into December of the year before; plus ten gives January 31 of the next year.
        assertEquals("02月", CalendarUtil.getLastOrNextDate(march.getTime(), -1, "MM月"));
        assertEquals("2023年12月", CalendarUtil.getLastOrNextDate(march.getTime(), -3, "yyyy年MM月"));
        assertEquals("2025-01-31", CalendarUtil.getLastOrNextDate(march.getTime(), 10, "yyyy-MM-dd"));
    }

    @Test
    public void cacheSizeAndClearing() throws IOException {
        File cache = folder.newFolder("cache");
        assertEquals("0B", CacheUtil.getAutoFileOrFilesSize(cache.getPath()));
        write(new File(cache, "a"), 512);
        File sub = new File(cache, "images");
        assertTrue(sub.mkdir());
        write(new File(sub, "b"), 1024);
        // 512 B plus 1024 B in the subfolder is 1536 B, shown as 1.50KB, so subfolders are
        // counted. Adding 3 MiB gives 3147264 B, which is 3.0015 MiB, shown as 3.00MB with two
        // decimals.
        assertEquals("1.50KB", CacheUtil.getAutoFileOrFilesSize(cache.getPath()));
        write(new File(sub, "c"), 3 * 1024 * 1024);
        assertEquals("3.00MB", CacheUtil.getAutoFileOrFilesSize(cache.getPath()));

        assertTrue(CacheUtil.clearCache(cache));
        // Clearing empties the folder but keeps the folder itself.
        assertTrue(cache.exists());
        assertEquals(0, cache.list().length);
        assertEquals("0B", CacheUtil.getAutoFileOrFilesSize(cache.getPath()));
    }

    /**
     * Writes the given number of zero bytes.
     */
    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
