/*
 * Stand-in for the vendor's update server, which is not rebuilt here. On loopback only, it answers
 * every GET with the three-line update file: the magic TTCV, the version and the build number given
 * on its command line. The program reaches it, in place of the fixed host, through the JVM's
 * standard proxy settings: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.UpdateServerStandIn -Dexec.args="PORT VERSION BUILD"
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServerStandIn {

	public static void main(String[] args) throws IOException {
		final byte[] body = ("TTCV\n" + args[1] + "\n" + args[2] + "\n")
				.getBytes(StandardCharsets.US_ASCII);
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", ex -> {
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		System.out.println("Update server stand-in listening on " + server.getAddress());
	}
}
