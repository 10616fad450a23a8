/*
 * Limits a file chooser to directories and to files whose extension is rec, zip or rar, in any
 * letter case.
 */
package cn.com.dorreto.go;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 用于指定openfile窗口的类型
 */
public class recFilter extends FileFilter {
	/**
	 * 决定哪些文件将被显示, 只显示目录和rec、zip、rar文件
	 */
	@Override
	public boolean accept(File theFile) {
		if (theFile.isDirectory()) {
			return true;
		}
		// 获取文件名称
		String fileName = theFile.getName();
		int dot = fileName.lastIndexOf('.');
		// 获取文件扩展名
		String ext = "";
		// Requires a dot that is neither first nor last, so ".rec" and "game." get no extension,
		// while "Game.REC" is lowercased to "rec" and accepted.
		if ((dot > 0) && (dot < fileName.length() - 1)) {
			ext = fileName.substring(dot + 1).toLowerCase();
		}
		// 判断扩展名
		if (ext.equals("rec") || ext.equals("zip") || ext.equals("rar")) {
			return true;
		}
		return false;
	}

	/**
	 * 指定文件类型说明
	 */
	@Override
	public String getDescription() {
		return "Go Record (*.rec,*.zip,*.rar)";
	}
}
