package org.belnotor.util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.FileSystemException;
import java.util.ArrayList;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/**
 * Opens, lists, copies and deletes files. Listing methods put a separator at the end of the
 * directory path before use.
 */
public class FileLoader {
	
	private static final Logger logger  = LoggerHandler.getLogger(FileLoader.class.getName());
	static {
		// Debug output for this class is off from class load.
		logger.setDebug(false);
	}
	
	/**
	 * Reads a web or local file in as one block of text.
	 * 
	 * @param fileName The String name of the file.
	 * 
	 * @return A String object containing the contents of the file.
	 * 
	 * @throws Exception
	 */
	public static String getInputStream(String fileName) throws Exception {
		DataInputStream dataInputStream;
		try {
			// The name is tried as a URL first. A malformed URL or any failure to open it falls
			// back to a local file path.
			URL url = new URL(fileName);
			InputStream inputStream = url.openStream();
			dataInputStream = new DataInputStream(inputStream);
		} catch (Exception ex) {
			dataInputStream = new DataInputStream(new FileInputStream(fileName));
		}
		String fileString = "";
		String nextLine;
		// Try-with-resources closes the reader and the underlying stream, even on a read error.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(dataInputStream))) {
			while ((nextLine = br.readLine()) != null)   {
				// Each line is trimmed and ended with "\n", so surrounding whitespace and "\r\n"
				// endings are lost. Any non-empty result ends in "\n".
				fileString = fileString + nextLine.trim() + "\n";
			}
		}
		return fileString;
	}
	
	/**
	 * The caller owns the returned stream and must close it.
	 */
	public static DataInputStream getDataInputStream(String fileName) throws Exception {
		DataInputStream dataInputStream;
		try {
			URL url = new URL(fileName);
			InputStream inputStream = url.openStream();
			dataInputStream = new DataInputStream(inputStream);
		} catch (Exception ex) {
			dataInputStream = new DataInputStream(new FileInputStream(fileName));
		}
		return dataInputStream;
	}
	
	public static BufferedReader getBufferedInputStream(String fileName) throws Exception {
		DataInputStream dataInputStream;
		try {
			URL url = new URL(fileName);
			InputStream inputStream = url.openStream();
			dataInputStream = new DataInputStream(inputStream);
		} catch (Exception ex) {
			dataInputStream = new DataInputStream(new FileInputStream(fileName));
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(dataInputStream));
		return br;
	}
	
	/**
	 * Returns null instead of throwing when the file cannot be opened. An existing file is
	 * truncated.
	 */
	public static DataOutputStream getDataOutputStream(String fileName) {
		DataOutputStream dataOutputStream;
		try {
			dataOutputStream = new DataOutputStream(new FileOutputStream(fileName));
		} catch (Exception ex) {
			dataOutputStream = null;
		}
		return dataOutputStream;
	}
	
	/**
	 * Opens a file for reading.
	 *
	 * @param filePath The file to open.
	 * @return A BufferedReader over the file.
	 * @throws Exception
	 */
	public static BufferedReader loadFile(File filePath) throws Exception {
		// The caller must close the returned reader.
		BufferedReader buffReader = new BufferedReader(new FileReader(filePath.toString()));
		return buffReader;
	}
	
	/**
	 * Retrieves the absolute path for the current directory.
	 *
	 * @return The String current directory path.
	 *
	 */
	public static String getCurrentDirectory() throws Exception {
		File dir = new File(".");
		// Canonical form resolves "." and "..", so this is an absolute path.
		String currentDir = dir.getCanonicalPath();
		return currentDir;
	}
	
	/**
	 * Method that lists all the sub directory names contained within a given directory.
	 *
	 * @param dirPath The String directory path where the files are.
	 * @return The String list of the directory names.
	 *
	 */
	public static ArrayList<String> getDirectoryList(String dirPath) {
				
		// Make sure the directory path ends in a file separator or '/'
		dirPath = checkDirFormat(dirPath);
		
		// Gives bare directory names, not paths. listFiles gives null for a missing or unreadable
		// directory, which gives an empty list. Order is not guaranteed.
		ArrayList<String> fileList = new ArrayList<>();
		File fileDir = new File(dirPath);
		File[] allFiles = fileDir.listFiles();
		if (allFiles != null) {
			for(int i = 0; i < allFiles.length; i++) {
				String nextFileName = allFiles[i].getName();
				if (allFiles[i].isDirectory()) {
					fileList.add(nextFileName);
				}
			}
		}
		return fileList;
		
	}
	
	/**
	 * Lists all the complete directory paths (Paths from root directory down) for
	 * every directory contained within the given directory.
	 *
	 * @param dirPath The String directory path of the main root directory where all the files to be listed are.
	 * @return The String list of the full directory paths.
	 *
	 */
	public static ArrayList<String> getFullDirectoryListPaths(String dirPath) {
		
		// Make sure the directory path ends in a file separator or '/'
		dirPath = checkDirFormat(dirPath);
		
		ArrayList<String> fileList = new ArrayList<>();
		File fileDir = new File(dirPath);
		File[] allFiles = fileDir.listFiles();
		if (allFiles != null) {
			for(int i = 0; i < allFiles.length; i++) {
				if (allFiles[i].isDirectory()) {
					// Absolute paths, so the result does not depend on how dirPath was written.
					fileList.add(allFiles[i].getAbsolutePath());
				}
			}
		}
		
		return fileList;
		
	}
	
	/**
	 * Grabs the list of file names in a given directory. This class gives only the
	 * list of file names not the complete path reference.
	 *
	 * @param dirPath The String directory path where the files are.
	 * @throws Exception
	 * @return The String list of the file names.
	 */
	public static ArrayList<String> getFileList(String dirPath) throws Exception {
		return getFileList(dirPath, false);
	}
	
	/**
	 * Grabs the list of file names in a given directory. This class gives only the
	 * list of file names not the complete path reference.
	 *
	 * @param dirPath The String directory path where the files are.
	 * @param subFolders If true all sub folders are appended also.
	 * @throws Exception
	 * @return The String list of the file names.
	 */
	public static ArrayList<String> getFileList(String dirPath, boolean subFolders) throws Exception {
		
		// Make sure the directory path ends in a file separator or '/'
		dirPath = checkDirFormat(dirPath);
		
		ArrayList<String> fileList = new ArrayList<>();
		File fileDir = new File(dirPath);
		File[] allFiles = fileDir.listFiles();
		if (allFiles != null) {
			for(int i = 0; i < allFiles.length; i++) {
				// Regular files only; subfolders are handled below.
				if (allFiles[i].isFile()) {
					String nextFileName = allFiles[i].getName();
					fileList.add(nextFileName);
				}
			}
		}
		
		if (subFolders) {
			ArrayList<String> dirList = getDirectoryList(dirPath);
			for (int i = 0; i < dirList.size(); i++) {
				// dirPath already ends with a separator. Results are bare names, so the same name
				// in two folders appears twice with no way to tell them apart.
				String nextDirName = dirPath + dirList.get(i);
				fileList.addAll(getFileList(nextDirName, subFolders));
			}
		}
		return fileList;
		
	}
	
	/**
	 * Grabs the list of file names in a given directory. The complete path reference
	 * for every file contained is also returned.
	 *
	 * @return The String list of the file paths.
	 *
	 * @param dirPath The String directory path where the files are.
	 */
	public static ArrayList<String> getFullFileListPaths(String dirPath) throws Exception {
		return getFullFileListPaths(dirPath, false);
	}
	
	/**
	 * Grabs the list of file names in a given directory. The complete path reference
	 * for every file contained is also returned.
	 *
	 * @param dirPath The String directory path where the files are.
	 * @param subFolders If true all sub folders are appended also.
	 * @throws Exception
	 * @return The String list of the file paths.
	 */
	public static ArrayList<String> getFullFileListPaths(String dirPath, boolean subFolders) throws Exception {
		
		dirPath = checkDirFormat(dirPath);
		
		// First grab the list of file names contained in the given directory.
		ArrayList<String> fileList;
		ArrayList<String> filePaths;
		String nextFilePath;
		
		filePaths = new ArrayList<>();
		// Non-recursive on purpose: files in subfolders are added below with their folder prefix.
		fileList = getFileList(dirPath);
		for(int i = 0; i < fileList.size(); i++) {
			nextFilePath = fileList.get(i);
			nextFilePath = dirPath + nextFilePath;
			filePaths.add(nextFilePath);
		}
		if (subFolders) {
			getNextFullFileListPaths(dirPath, filePaths);
		}
		return(filePaths);
		
	}
	
	private static void getNextFullFileListPaths(String dirPath, ArrayList<String> filePaths) throws Exception {
		
		// Get subfolders.
		ArrayList<String> folderList = getDirectoryList(dirPath);
		for (int i = 0; i < folderList.size(); i++) {
			String nextFolderPath = folderList.get(i);
			// A trailing separator so file names can be appended directly.
			nextFolderPath = dirPath + nextFolderPath + File.separator;
			ArrayList<String> fileList = getFileList(nextFolderPath);
			for(int j = 0; j < fileList.size(); j++) {
				String nextFilePath = fileList.get(j);
				nextFilePath = nextFolderPath + nextFilePath;
				filePaths.add(nextFilePath);
			}
			// Depth-first: a folder's own files come before its subfolders' files.
			getNextFullFileListPaths(nextFolderPath, filePaths);
		}
		
	}
	
	public static void copyStream(File sourceFile, File destFile) throws Exception {
			
		// Block copy file IO.
		// Create a destination file if it does not exist and execute the copy bit-wise.
		boolean isOK;
		// An existing destination is overwritten; a missing one is created first.
		if (destFile.exists()) {
			isOK = true;
		} else {
			isOK = destFile.createNewFile();
		}
			
		if (isOK) {
			InputStream is = new FileInputStream(sourceFile);
			OutputStream os = new FileOutputStream(destFile);
			byte[] buf = new byte[1024];
			int nextChar;
			// Writes only the bytes read. The loop ends when read returns -1 at end of file.
			while ((nextChar = is.read(buf)) > 0) {
				os.write(buf, 0, nextChar);
			}
			is.close();
			os.close();
		} else {
			throw new FileSystemException("Could not create the destination file: " + destFile.getAbsolutePath());
		}
			
	}
		
  public static boolean exists(final String path) {
  	return new File(path).exists();
  }
  
	public static void deleteFile(final String fileName) throws Exception {
		
		// Delete the file in question.
		File toDelete = new File(fileName);
		// A missing file is not an error. Only a failed delete of an existing file throws.
		if ((toDelete.exists()) && (!toDelete.delete())) {
			throw new FileSystemException("Could not delete the file: " + toDelete.getAbsolutePath());
		}
		
	}
	
	public static void deleteFolder(final String folderName) throws Exception {
			
		// All sub folders recur delete.
		File toDelete = new File(folderName);
		if (toDelete.exists()) {
			// Files are removed first, then each subfolder recursively, then the folder itself,
			// because delete removes only empty folders.
			ArrayList<String> fileList = getFullFileListPaths(folderName);
			ArrayList<String> dirList = getFullDirectoryListPaths(folderName);
			for (int i = 0; i < fileList.size(); i++) {
				File nextFile = new File(fileList.get(i));
				if ((!nextFile.delete())) {
					throw new FileSystemException("Could not delete the file: " + nextFile.getAbsolutePath());
				}
			}
			for (int i = 0; i < dirList.size(); i++) {
				File nextFile = new File(dirList.get(i));
				deleteFolder(nextFile.getAbsolutePath());
			}
			if ((!toDelete.delete())) {
				throw new FileSystemException("Could not delete the folder: " + toDelete.getAbsolutePath());
			}
		}
			
	}
	
	/**
	 * Appends File.separator once if the path ends in neither it nor "/", so "logs" becomes
	 * "logs/" on Unix. The loop runs at most twice. A null path throws.
	 */
	private static String checkDirFormat(String dirPath) {
		boolean pathOK = false;
		while (!pathOK) {
			if ((dirPath.endsWith(File.separator)) || (dirPath.endsWith("/"))) {
				pathOK = true;
			} else {
				dirPath += File.separator;
			}
		}
		return dirPath;
	}
	
}
