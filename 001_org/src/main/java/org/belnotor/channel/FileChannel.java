/*
 * Writes log lines to a file and counts the lines written. When the count reaches maxSize, the
 * file rolls over: it is copied to a numbered backup named filePath + "_" + n and then truncated.
 * The backups list holds the backup numbers in creation order, oldest first. When the list already
 * holds backupNumber entries, the oldest backup file is deleted first. writeMessage and writeError
 * behave the same way and lock on the instance.
 */
package org.belnotor.channel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;

public class FileChannel extends LogChannel implements AutoCloseable {
	
	// Constants.
	private static final String BACKUPSEP = "_";
	
	// Fields.
	private final String			filePath;
	private int						maxSize;
	private int						currentSize;
	private int						backupNumber;
	private final ArrayList<Integer>		backups;
	private PrintStream				logStream		= null;
	/**
	 * Set to true only while the constructor runs, so the first createLogChannel truncates any
	 * existing file at filePath without backing it up.
	 */
	private boolean					initialise;
	
	// Add relative or complete file path.
	public FileChannel(final String theFilePath, final int theMaxSize, final int theBackupNumber) throws Exception {
		filePath			= theFilePath;
		maxSize				= theMaxSize;
		backupNumber		= theBackupNumber;
		backups				= new ArrayList<>();
		initialise			= true;
		createLogChannel();
		initialise			= false;
	}
	
	// Resets the channel.
	public void resetChannel(final int theMaxSize, final int theBackupNumber) {
		// Takes effect at the next write; currentSize is kept, and lowering backupNumber deletes
		// only one old backup per rollover.
		maxSize				= theMaxSize;
		backupNumber		= theBackupNumber;
	}
	
	// Creates a log file, overwriting any existing one after backing it up.
	@Override
	protected void createLogChannel() throws Exception {
		currentSize = 0;
		// The stream is closed before copying so that everything written so far is in the file
		// being read.
		if (logStream != null) {
			logStream.close();
			logStream = null;
		}
		// A backupNumber of 0 or less turns off backups, so the file is simply truncated.
		if (!initialise && (backupNumber > 0)) {
			// Delete first file if we are full.
			if (backups.size() >= backupNumber) {
				final int backupInt = backups.get(0);
				final String backupFilePath = filePath + BACKUPSEP + backupInt;
				File bkupFile = new File(backupFilePath);
				bkupFile.delete();
				backups.remove(0);
			}
			// Copy file over to backup log.
			int backupInt;
			// Numbers follow the newest one. For example, with backups [3,4] and backupNumber 2,
			// backup 3 is deleted, the list becomes [4], and the next backup is 5; a new instance
			// starts again at 1.
			if (backups.size() > 0) {
				backupInt = backups.get((backups.size() - 1));
				backupInt++;
			} else {
				backupInt = 1;
			}
			final String backupFilePath = filePath + BACKUPSEP + backupInt;
			backups.add(backupInt);
			FileWriter fileWriter = new FileWriter(backupFilePath);
			FileReader fileReader = new FileReader(filePath);
			int nextChar = fileReader.read();
			while (nextChar != -1) {
				fileWriter.write(nextChar);
				nextChar = fileReader.read();
			}
			fileReader.close();
			fileWriter.close();
		}
		// FileOutputStream without append truncates the file.
		logStream = new PrintStream(new FileOutputStream(filePath));
	}
	
	// Counts the lines in the message towards the current file size.
	private void lineCount(final String message) {
		String remainingStr = message;
		final String separator = "\n";
		int index = remainingStr.indexOf(separator);
		if (index >= 0) {
			while (index >= 0) {
				currentSize++;
				remainingStr = remainingStr.substring(index);
				if (remainingStr.length() > 0) {
					remainingStr = remainingStr.substring(1);
				}
				if (remainingStr.length() > 0) {
					index = remainingStr.indexOf(separator);
				} else {
					index = -1;
				}
			}
		} else {
			currentSize++;
		}
	}
	
	@Override
	public void writeMessage(final String message) throws Exception  {
		synchronized (this) {
			logStream.println(message);
			logStream.flush();
			lineCount(message);
			// Rollover runs after the write, so the line that reaches maxSize ends up in the
			// backup.
			if (currentSize >= maxSize) {
				createLogChannel();
			}
		}
	}
	
	@Override
	public void writeError(final String message) throws Exception {
		synchronized (this) {
			logStream.println(message);
			logStream.flush();
			lineCount(message);
			if (currentSize >= maxSize) {
				createLogChannel();
			}
		}
	}
	
	/**
	 * Closes channel.
	 */
	@Override
	public void close()  {
		// logStream is not cleared, so calling close again only repeats the flush and close.
		if (logStream != null) {
			logStream.flush();
			logStream.close();
		}
	}
}
