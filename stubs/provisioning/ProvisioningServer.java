/* Stand-in for the operator's provisioning server: answers the app's config request from provisioning.properties. */
package provisioning;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ProvisioningServer implements HttpHandler {
	final Properties props = new Properties();

	public static HttpServer start(int port, String file) throws IOException {
		ProvisioningServer handler = new ProvisioningServer();
		try (FileReader in = new FileReader(file)) {
			handler.props.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), "stubs/provisioning/provisioning.properties");
	}
	public void handle(HttpExchange exchange) throws IOException {
		Properties query = new Properties();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&"))
			query.setProperty(URLDecoder.decode(pair.split("=", 2)[0], StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
		String password = props.getProperty("user." + query.getProperty("username"));
		String xml = "<config><status>3</status><message>Wrong username or password</message>";
		if (password != null && password.equals(query.getProperty("password"))) {
			xml = "<config><status>5</status><message>Account provisioned</message>";
			for (String key : new String[] {"registrar", "proxy", "proxyOverride", "regTimeout", "rtpPort", "reconnectDelay"})
				xml += "<" + key + ">" + props.getProperty(key, "") + "</" + key + ">";
		}
		byte[] body = (xml + "</config>").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
