/*
 * Stand-in for the retired JDK JPEG codec (com.sun.image.codec.jpeg, gone since Java 7): only the
 * members the program calls. Thrown when the data cannot be decoded as an image.
 */
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ImageFormatException(String message) {
		super(message);
	}
}
