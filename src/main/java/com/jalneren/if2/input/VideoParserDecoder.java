package com.jalneren.if2.input;

import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Observable;

/**
 * Determine length of each JPEG from content-length header and decode to
 * Bufferedimage
 * 
 */
public class VideoParserDecoder extends Filter {

	public BufferedImage image;
	private int offset;
	private int jpegSize;


	public void update(Observable o, Object arg) {
		VideoInputReader.Data data = (VideoInputReader.Data) arg;
		offset = 0;
		jpegSize = getContentSize(Arrays.copyOf(data.buffer, data.readBytes));
		// a frame that does not end within this read is not decoded
		if (offset + jpegSize > data.readBytes) {
			return;
		}
		System.out.format("Image length = %d , header = %d , total= %d%n", jpegSize,
				offset, (jpegSize + offset));
		// decode
		JPEGImageDecoder jpegDecoder = JPEGCodec
				.createJPEGDecoder(new ByteArrayInputStream(data.buffer, offset,
						jpegSize));
		try {
			image = jpegDecoder.decodeAsBufferedImage();
		}
		catch (IOException | ImageFormatException e) {
			e.printStackTrace();
			return;
		}
		// notify the observers
		setChanged();
		notifyObservers(image);
	}

	public void update2(Observable o, Object arg) {
		VideoInputReader.Data data = (VideoInputReader.Data) arg;
		offset = 0;
		jpegSize = getContentSize(data.buffer);
		
		// Neither offset nor jpegSize change inside this loop, so once entered it decodes the same
		// range on every pass.
		while (data.readBytes > (jpegSize + offset)) {
		    // decode
			JPEGImageDecoder jpegDecoder = JPEGCodec
					.createJPEGDecoder(new ByteArrayInputStream(data.buffer, offset,
							jpegSize));
			try {
				image = jpegDecoder.decodeAsBufferedImage();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			// notify the observers
			setChanged();
			notifyObservers(image);
			}
		if(jpegSize < data.readBytes) {
			data.offset=offset;
			return;
			}
		System.out.format("Image length = %d , header = %d , total= %d%n", jpegSize,
				offset, (jpegSize + offset));
	
	}

	/**
	 * read bytes from buffer and assemble into, and return, a String object.
	 * Lines are terminated by LF or by End of Buffer
	 * 
	 * @param buffer
	 *            byte array to parse
	 * @param start
	 *            starting offset into buffer
	 * @return line without the LF character
	 */
	public String readLine(byte[] buffer, int start) {
		int len = buffer.length;
		int i = start;
		for (i = start; i < len; i++) {
			if (buffer[i] == 0x0a) {
				return new String(buffer, start, i - start);
			}
		}
		// When no LF is found this uses i - 1 as a length, not an end index.
		return new String(buffer, start, i - 1);
	}

	/**
	 * parse the header lines up to the empty line, skip past them and
	 * return the value of the content length header
	 * 
	 * @param buffer
	 * @return content length
	 */
	public int getContentSize(byte[] buffer) {
		int size = 0;
		int start = offset;
		int len = buffer.length;

		while (start < len) {
			int i;
			for (i = start; i < len && buffer[i] != 0x0a; i++) {
			}
			if (i >= len) {
				break;
			}
			// A line of zero or one byte (LF or CRLF) is the blank line ending the header; offset
			// then points at the first body byte.
			if ((i - start) <= 1) {
				// found EOH
				offset += i + 1; // skip the empty line
				return size;
			}
			// Matches on bytes 9 to 11 of the line, as in "Content-Length: 1234", where they spell
			// "eng".
			if (i - start > 12 && buffer[start + 9] == 'e' && buffer[start + 10] == 'n'
					&& buffer[start + 11] == 'g') {
				// found length -- scan backwards from i
				int k = (buffer[i - 1] == 0x0d ? i - 2 : i - 1);
				long value = 0;
				long mpl = 1;
				for (; k > start && buffer[k] != ' '; k--) {
					// Any non-digit or a number longer than ten digits makes the length zero.
					if (buffer[k] < '0' || buffer[k] > '9' || mpl > Integer.MAX_VALUE) {
						value = 0;
						break;
					}
					value += (buffer[k] - 0x30) * mpl;
					mpl *= 10;
				}
				// Capped at the buffer length so the decoder never gets a range past the array.
				size = (int) Math.min(value, len);
			}
			start = i + 1;
		}
		// header not terminated within the buffer
		offset = len;
		return 0;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		VideoInputReader vir = new VideoInputReader();
		vir.addObserver(new VideoParserDecoder());
		vir.connect();
		new Thread(vir).start();

	}

}
