/*
 * Checks two parts of the logger through system properties: how a default level and a list of
 * bundle/level pairs become per-bundle levels, and how a log swapper spreads lines over a fixed
 * number of size-capped files and reuses the first once all are full. Each test sets its
 * properties before making the object it checks.
 */
package com.ibm.jtc.cortex.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** Log levels from the settings, and log files that take turns. */
public class LoggerTest {

	@Test
	public void levelsComeFromTheDefaultAndPerBundleSettings() {
		System.setProperty("com.ibm.jtc.cortex.logger.loglevel", "INFO");
		// Only a.b, c.d and e.f are expected as bundles, so g.h with no level and i.j with an
		// extra part are dropped; e.f's level 0 falls back to the INFO default, read back as 3,
		// while DEBUG reads back as 4.
		System.setProperty("com.ibm.jtc.cortex.logger.bundleloglevels", "a.b/DEBUG, c.d/1, e.f/0, g.h, i.j/x/y");
		LogLevelControl control = LogLevelControl.getLogLevelControl();
		assertEquals(4, control.getBundleLoggerHandle("a.b").getLogLevel());
		assertEquals(1, control.getBundleLoggerHandle("c.d").getLogLevel());
		assertEquals(3, control.getBundleLoggerHandle("e.f").getLogLevel());
		assertEquals(3, control.getBundleLoggerHandle("other").getLogLevel());
		assertEquals(Arrays.asList("a.b", "c.d", "e.f", "other"),
				Arrays.asList(control.getBundleNames()).stream().sorted().toList());
		BundleLoggerHandle handle = control.getBundleLoggerHandle("c.d");
		// c.d's level 1 lets a level-1 message through but not a level-2 one.
		assertTrue(handle.shouldLog(1));
		assertFalse(handle.shouldLog(2));
	}

	@Test
	public void logFilesTakeTurnsOnceFull() throws Exception {
		File dir = Files.createTempDirectory("logs").toFile();
		System.setProperty("com.ibm.jtc.cortex.logger.maxfilesize", "100");
		System.setProperty("com.ibm.jtc.cortex.logger.numlogfiles", "2");
		LogSwapper swapper = new LogSwapper(null, new File(dir, "agg.log").getPath());
		String line = "x".repeat(29);
		// Each line is 29 characters with its number at the front, so three lines plus separators
		// (about 90 bytes) stay under the 100-byte cap and the fourth passes it.
		for (int i = 1; i <= 10; i++) {
			swapper.println(i + line.substring(Integer.toString(i).length()));
		}
		String separator = System.lineSeparator();
		// four lines fill the first file, the next four the second, then the first is emptied
		assertEquals(Arrays.asList("9" + line.substring(1), "10" + line.substring(2)),
				Files.readAllLines(new File(dir, "agg-1.log").toPath()));
		assertEquals(4 * (line.length() + separator.length()), new File(dir, "agg-2.log").length());
		assertTrue(Files.readString(new File(dir, "agg-2.log").toPath()).startsWith("5" + line.substring(1)));
		// Only two numbered files are used, as numlogfiles asks.
		assertFalse(new File(dir, "agg-3.log").exists());
	}
}
