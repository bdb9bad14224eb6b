/*
 * Stand-in for the retired JDK JPEG codec (com.sun.image.codec.jpeg, gone since Java 7): only the
 * members the program calls.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageDecoder {

	/**
	 * Decodes the JPEG read from the decoder's stream.
	 */
	public BufferedImage decodeAsBufferedImage() throws IOException, ImageFormatException;
}
