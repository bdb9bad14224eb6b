/*
 * Stand-in for the retired JDK JPEG codec (com.sun.image.codec.jpeg, gone since Java 7): only the
 * members the program calls. The decoding is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {

	private JPEGCodec() {
	}

	/**
	 * Returns a decoder reading one JPEG image from src.
	 */
	public static JPEGImageDecoder createJPEGDecoder(final InputStream src) {
		return new JPEGImageDecoder() {
			public BufferedImage decodeAsBufferedImage() throws IOException {
				// ImageIO also decodes PNG, GIF and BMP here, where the JDK codec took only JPEG.
				BufferedImage image = ImageIO.read(src);
				if (image == null) {
					throw new ImageFormatException("Not a JPEG image");
				}
				return image;
			}
		};
	}
}
