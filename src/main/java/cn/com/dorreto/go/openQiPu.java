/*
 * Wraps JFileChooser dialogs for picking record files, and remembers the last directory used under
 * each key. Each key string is also the name of a file in the working directory that holds one
 * serialized File. getCurrentDir reads that file to preset the chooser, and saveCurrentDir
 * overwrites it after an approved choice. The open dialogs go through getFile, while
 * getSaveRecordFile repeats the same steps with a save dialog.
 */
package cn.com.dorreto.go;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * 棋谱打开类
 */
public class openQiPu {
	public static File getQiPuFile() {
		return getFile(new goFilter(), "goDir");
	}

	public static File getFile(FileFilter theFilter, String fileName) {
		JFileChooser theChooser = new JFileChooser();
		theChooser.setFileFilter(theFilter);

		// 获取当前目录
		File tmpFile = openQiPu.getCurrentDir(fileName);
		// A missing or unreadable directory file leaves the chooser at its default directory.
		if (tmpFile != null) {
			theChooser.setCurrentDirectory(tmpFile);
		}

		// 显示选择对话框
		int ret = theChooser.showOpenDialog(null);
		// 取得选择的文件名称
		File theFile = theChooser.getSelectedFile();
		// Both checks are needed: cancelling returns null, and the directory is remembered only
		// after an approved selection.
		if ((theFile != null) && (ret == JFileChooser.APPROVE_OPTION)) {
			openQiPu.saveCurrentDir(theChooser.getCurrentDirectory(), fileName);
			return theFile;
		}
		return null;
	}

	/**
	 * 获取上次所选的文件目录
	 * 
	 * @return 上次所选的文件目录
	 */
	public static File getCurrentDir(String fileName) {
		FileInputStream in = null;
		ObjectInputStream fin = null;
		// Missing files, read errors and unknown stored classes are all swallowed, and the method
		// then yields null.
		try {
			in = new FileInputStream(fileName);
			fin = new ObjectInputStream(in);
			File tmpFile = (File) fin.readObject();
			fin.close();
			in.close();
			return tmpFile;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		return null;
	}

	/**
	 * 保存当前文件目录
	 * 
	 * @param theFile
	 *            保存的目录
	 */
	private static void saveCurrentDir(File theFile, String fileName) {
		FileOutputStream out = null;
		ObjectOutputStream fout = null;
		try {
			// Write failures are ignored, so in that case the directory is simply not remembered.
			out = new FileOutputStream(fileName);
			fout = new ObjectOutputStream(out);
			fout.writeObject(theFile);
			fout.close();
			out.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public static File getSaveRecordFile() {
		String saveRecDir = "saveRecDir";
		JFileChooser theChooser = new JFileChooser();
		theChooser.setFileFilter(new recFilter());

		// 获取当前目录
		File tmpFile = getCurrentDir(saveRecDir);
		if (tmpFile != null) {
			theChooser.setCurrentDirectory(tmpFile);
		}

		// 显示选择对话框
		int ret = theChooser.showSaveDialog(null);
		// 取得选择的文件名称
		File theFile = theChooser.getSelectedFile();
		if ((theFile != null) && (ret == JFileChooser.APPROVE_OPTION)) {
			saveCurrentDir(theChooser.getCurrentDirectory(), saveRecDir);
			return theFile;
		}
		return null;
	}

	public static File getRecordFile() {
		return getFile(new recFilter(), "recDir");
	}
}
