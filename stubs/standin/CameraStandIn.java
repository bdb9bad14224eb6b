/*
 * Stand-in for the network camera, a device that is not rebuilt here. On loopback only, it answers
 * GET on every path with a live MJPEG stream (multipart/x-mixed-replace, each frame a boundary
 * line, Content-Type, Content-Length, a blank line, the JPEG and CRLF), drawing and encoding each
 * frame as it is sent; the camera command paths /nphControlCamera and /Set get a short text reply
 * instead. With user:password given, a request without those Basic credentials gets 401. Each
 * request's path and query are printed with the status given.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.CameraStandIn -Dexec.args="PORT [user:password]"
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class CameraStandIn implements HttpHandler {

	static final String BOUNDARY = "standinframe";
	/**
	 * The Authorization header a request must carry, or null when no credentials were given.
	 */
	private final String authorization;

	public CameraStandIn(String credentials) {
		authorization = credentials == null ? null : "Basic "
				+ Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
		System.out.println("Camera stand-in listening on " + server.getAddress());
	}

	/**
	 * Starts the camera on the loopback port (0 picks a free one).
	 */
	public static HttpServer start(int port, String credentials) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new CameraStandIn(credentials));
		// every viewer keeps its own thread for as long as it watches
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (authorization != null
				&& !authorization.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			log(ex, 401);
			ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"camera\"");
			ex.sendResponseHeaders(401, -1);
			ex.close();
			return;
		}
		log(ex, 200);
		if (path.startsWith("/nphControlCamera") || path.startsWith("/Set")) {
			byte[] body = "OK\r\n".getBytes(StandardCharsets.US_ASCII);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type",
				"multipart/x-mixed-replace; boundary=" + BOUNDARY);
		ex.sendResponseHeaders(200, 0);
		OutputStream out = ex.getResponseBody();
		try {
			for (int n = 1;; n++) {
				byte[] jpeg = frame(n);
				out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: "
						+ jpeg.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				out.write(jpeg);
				out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				Thread.sleep(200);
			}
		} catch (IOException | InterruptedException e) {
			// the viewer has gone
		} finally {
			ex.close();
		}
	}

	/**
	 * Draws frame n, its number on a ground whose colour changes with it, as a JPEG.
	 */
	static byte[] frame(int n) throws IOException {
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((n % 30) / 30f, 0.6f, 0.8f));
		g.fillRect(0, 0, 320, 240);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 72));
		g.drawString(String.valueOf(n), 40, 150);
		g.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		return jpeg.toByteArray();
	}

	private static void log(HttpExchange ex, int status) {
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + status);
	}
}
