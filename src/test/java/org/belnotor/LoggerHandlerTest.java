/*
 * Checks that a logger built from a written config file sends a message at the configured level to
 * standard output and drops a lower one. The config file is written, ConfigHandler is pointed at
 * its folder and the factory is installed before any logger is obtained. System.out is then
 * swapped for a buffer only around the two log calls.
 */
package org.belnotor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.belnotor.util.ConfigHandler;
import org.junit.Test;

public class LoggerHandlerTest {

	@Test
	public void messageReachesTheConfiguredChannelAtItsLevel() throws Exception {
		final File dir = new File(System.getProperty("user.home"), "logtest");
		dir.mkdirs();
		// The try-with-resources closes the writer, so the file is complete on disk before the
		// config folder is read.
		try (FileWriter config = new FileWriter(new File(dir, "logger.config"))) {
			config.write("log.channels = O\nlog.level = Warn\n");
		}
		ConfigHandler.setConfigFolderPath(dir.getPath());
		LoggerFactory.setLoggerFactory(new CustomLoggerFactory());

		final PrintStream stdout = System.out;
		final ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Autoflush is on, so each printed line reaches the buffer at once and is there when the
		// assertions read it.
		System.setOut(new PrintStream(captured, true));
		try {
			final Logger logger = LoggerHandler.getLogger(LoggerHandlerTest.class.getName());
			LoggerHandler.logMessage(logger, "Error", "check", "disk full");
			LoggerHandler.logMessage(logger, "Info", "check", "all fine");
		} finally {
			// Standard output is restored in finally, so later tests still print to the console
			// even if a log call throws.
			System.setOut(stdout);
		}
		assertTrue(captured.toString().contains("LoggerHandlerTest.check: disk full"));
		// "Info" ranks below the configured "Warn", so this message must not appear, while "Error"
		// above it does.
		assertFalse(captured.toString().contains("all fine"));
	}
}
