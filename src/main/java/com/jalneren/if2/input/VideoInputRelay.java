/*
 * Relays the bytes it observes to HTTP clients. The constructor starts an HttpServer whose handler
 * stores the response body of each GET request. update then writes each observed Data chunk to
 * every stored body and drops any body whose write fails. Both update and the handler lock this
 * object, so the list is not changed while update iterates over it.
 */
package com.jalneren.if2.input;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.concurrent.Executors;

public class VideoInputRelay extends Filter {
	FileOutputStream fos;
	BufferedOutputStream bos;
	String outputFile;
	int timeOut;
	boolean isTimeOut = false;
	long timea;
	private InetSocketAddress addr;
	private HttpServer server;
	public OutputStream responseBodyOrig;
	public ArrayList<OutputStream> responses=new ArrayList<OutputStream>();
	
	public VideoInputRelay(int port,String path) throws IOException {
		this.addr = new InetSocketAddress(port);
		this.server=HttpServer.create(this.addr, 0);
		// A path without a leading slash gets one; for example, "video" becomes "/video".
		this.server.createContext(path.startsWith("/")?path:'/'+path, new RelayHandler());
		this.server.start();	
		System.out.println("Server is listening on port "+port);
	}
	public void stopRelay(int delay){
		this.server.stop(delay);
	}
	
	public synchronized void update(Observable o, Object arg) {
		OutputStream os=null;
		// A VideoInputReader hands on its own Data type, a VideoInput its reader Data.
		byte[] buffer=(arg instanceof VideoInputReader.Data)?((VideoInputReader.Data)arg).buffer:((VideoInput.Data)arg).buffer;
		int readBytes=(arg instanceof VideoInputReader.Data)?((VideoInputReader.Data)arg).readBytes:((VideoInput.Data)arg).readBytes;
        Iterator<OutputStream> it= responses.iterator();

		while(it.hasNext()){
			try {
				os=it.next();
				if(os!=null){
					// Bytes pass through unchanged, so clients receive whatever format the source
					// sends.
					os.write(buffer, 0, readBytes);
				}
				else System.out.println("ResponseBody was null");
			} catch (IOException e) {
				try{
					System.out.println("VIR::update{Ex}: Closing the output buffer");
					os.close();
					// Removing through the iterator avoids ConcurrentModificationException; the
					// client is dropped whether or not close succeeds.
					it.remove();
				}catch(IOException e2){
					it.remove();
				}
			}
		}
	}
	
	public static void main(String args[]) throws IOException {
		VideoInputReader x = new VideoInputReader();
		VideoInputRelay y = new VideoInputRelay(8080,"/video");
		// The relay is registered before the reader thread starts, so it receives every chunk.
		x.addObserver(y);
		x.connect();
		new Thread(x).start();

		// Create a simple HTTP server
		HttpServer s = HttpServer.create(new InetSocketAddress(8080), 0);
		// Use a multi-threaded executor
		s.setExecutor(Executors.newCachedThreadPool());
		// Start the server
		s.start();
		System.out.println("Server is listening on port 8080");
	}

	class RelayHandler implements HttpHandler {
		public void handle(HttpExchange exchange) throws IOException {
			if (exchange.getRequestMethod().equalsIgnoreCase("GET")){
				exchange.getResponseHeaders().set("Content-Type", 
						"multipart/x-mixed-replace; boundary=--myboundary");
				// A length of 0 makes the server use chunked encoding, so the body stays open for
				// an endless stream.
				exchange.sendResponseHeaders(200, 0);
				synchronized (VideoInputRelay.this) {
					// The body is left open here; later update calls keep writing to it.
					responses.add(exchange.getResponseBody());
				}
			}
				
		}
	}
}
