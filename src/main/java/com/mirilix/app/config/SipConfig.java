/*
 * Fetches SIP provisioning settings over HTTP. fetchConfig sends account name, username and
 * password as query parameters, parses the XML reply and returns its status code, or -1 or -2 for
 * its own failures. Results are kept in static fields that callers read afterwards, so the last
 * call's values are shared process-wide.
 */
package com.mirilix.app.config;

import android.net.Uri;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilderFactory;

public class SipConfig {
	/**
	 * Start as empty strings; the server settings change only when a fetch returns status 5, so a
	 * failed fetch leaves the previous values. statusMessage is replaced on every call.
	 */
	public static String registrar = "", proxy = "", proxyOverride = "", regTimeout = "", rtpPort = "", reconnectDelay = "", statusMessage = "";

	public static int fetchConfig(String url, String accountName, String username, String password) {
		try {
			URLConnection con = new URL(url + "?account=" + param(accountName) + "&username=" + param(username) + "&password=" + param(password)).openConnection();
			// Connect and read each time out after 15 seconds; a timeout is an IOException and
			// ends in the -1 branch.
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			Element root;
			try (InputStream in = con.getInputStream()) {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			}
			// A reply without a status element gives "", and parseInt("") throws
			// NumberFormatException, which the generic catch turns into -2.
			int status = Integer.parseInt(text(root, "status"));
			statusMessage = text(root, "message");
			if (status == 5) {
				registrar = text(root, "registrar");
				proxy = text(root, "proxy");
				proxyOverride = text(root, "proxyOverride");
				regTimeout = text(root, "regTimeout");
				rtpPort = text(root, "rtpPort");
				reconnectDelay = text(root, "reconnectDelay");
			}
			return status;
		} catch (IOException e) {
			statusMessage = "Cannot reach the provisioning server " + url;
			return -1;
		} catch (Exception e) {
			statusMessage = "The provisioning server sent an invalid answer";
			return -2;
		}
	}
	private static String param(String value) {
		// Null becomes an empty parameter; Uri.encode percent-escapes characters such as "&" and
		// "=" so they cannot break the query string.
		return value == null ? "" : Uri.encode(value);
	}
	/**
	 * Returns the trimmed text of the first element with this tag anywhere under root, or "" when
	 * there is none.
	 */
	private static String text(Element root, String tag) {
		NodeList nodes = root.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
