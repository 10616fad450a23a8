/*
 * Lets a Swing file chooser show every folder, for browsing, and files whose names end in .qipu in
 * any letter case.
 */
package cn.com.dorreto.go;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 打开棋谱文件(*.qipu)窗口的类型
 */
public class goFilter extends FileFilter {
	@Override
	public boolean accept(File theFile) {
		return theFile.isDirectory() || theFile.getName().toLowerCase().endsWith(".qipu");
	}

	@Override
	public String getDescription() {
		return "Go board (*.qipu)";
	}
}
