/*
 * Makes BufferedImages: blank of a given type, or ARGB filled from a pixel array.
 */
package cn.com.dorreto.go;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * 生成棋子等用的图像
 */
public class bufferedImageFactory {
	public static BufferedImage create(Dimension size, int imageType) {
		return new BufferedImage(size.width, size.height, imageType);
	}

	/**
	 * @param argb 按行排列的ARGB像素
	 */
	public static BufferedImage create(Dimension size, int[] argb) {
		BufferedImage image = create(size, BufferedImage.TYPE_INT_ARGB);
		// argb needs at least width times height entries; each row starts width entries after the
		// one before.
		image.setRGB(0, 0, size.width, size.height, argb, 0, size.width);
		return image;
	}
}
