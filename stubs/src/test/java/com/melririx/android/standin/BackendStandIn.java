/*
 * Backend stand-in: a small HTTP server on 127.0.0.1, at the port the shipped config names, in
 * place of the app's services. Every answer is computed from the request: the loading page, the
 * notices its operator set (plain XML, or zipped), the config download (packed for the device's
 * certificate), the app and data downloads, the live stream answer, the HCN profile list and the
 * auth key (a token the app cannot decrypt, its key being hidden).
 */
package com.melririx.android.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendStandIn {
	private final HttpServer server;
	private final String config;
	private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();

	private volatile String notices = "";
	private volatile boolean zipNotices;
	private volatile String updateConfig;
	private volatile byte[] configCertificate = DeviceStandIn.CERTIFICATE;

	private BackendStandIn(String config) throws IOException {
		this.config = config;
		this.updateConfig = nextConfig(config);
		Matcher port = Pattern.compile("notice=\"http://127\\.0\\.0\\.1:(\\d+)/").matcher(config);
		port.find();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port.group(1))), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts at the port of the shipped config. */
	public static BackendStandIn start() throws IOException {
		return new BackendStandIn(DeviceStandIn.shippedConfig());
	}

	public void stop() {
		server.stop(0);
	}

	/** The notice elements to serve, as NoticeXmlParser reads them. */
	public void setNotices(String noticeElements) {
		notices = noticeElements;
	}

	/** Serves the notices as a zip holding notice.xml (for a config with niz). */
	public void setZipNotices(boolean zipped) {
		zipNotices = zipped;
	}

	/** Packs later config downloads for this certificate. */
	public void setConfigCertificate(byte[] certificate) {
		configCertificate = certificate;
	}

	/** The config the download serves; by default the shipped one with its next version. */
	public String getUpdateConfig() {
		return updateConfig;
	}

	public int requestCount(String path) {
		AtomicInteger count = requests.get(path);
		return count == null ? 0 : count.get();
	}

	/** One notice element. */
	public static String notice(int seq, int type, String title, String content, String link, String more) {
		return "<notice><seq>" + seq + "</seq><type>" + type + "</type><title>" + title + "</title><content>" + content
				+ "</content><linkURL>" + link + "</linkURL><osVersion>ALL</osVersion><appVersion>ALL</appVersion>" + more
				+ "</notice>";
	}

	/**
	 * The shipped config one version on, with one more station (N-TV) and its channel.
	 */
	static String nextConfig(String config) {
		Matcher version = Pattern.compile("version=\"(\\d+)\"").matcher(config);
		version.find();
		int next = Integer.parseInt(version.group(1)) + 1;
		String root = config.substring(config.lastIndexOf("</"));
		return config.substring(0, config.lastIndexOf("</"))
				.replaceFirst("version=\"\\d+\"", "version=\"" + next + "\"")
				.replaceFirst("<chs bs=\"([^\"]*)\"", "<chs bs=\"$1|bs_ntv\"")
				.replace("<chs ", "<str name=\"bs_ntv\" text=\"N-TV|엔티비\" />\n\t<str name=\"ch_ntv1\" text=\"N-TV 1|엔티비 1\" />\n\t<chs ")
				+ "\t<ch bs=\"bs_ntv\" name=\"ch_ntv1\" genre=\"genre_news\" scheme=\"rtmp\" no=\"rtmp://media.ntv/live/\" pid=\"\" src=\"ntv1\" />\n"
				+ root;
	}

	private String attribute(String name) {
		Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(config);
		return m.find() ? m.group(1).replace("&amp;", "&") : null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
		try {
			if (path.equals("/loading")) {
				send(exchange, 200, "text/html", "<html><body>Loading…</body></html>".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/notice")) {
				byte[] xml = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><notices>" + notices + "</notices>").getBytes(StandardCharsets.UTF_8);
				send(exchange, 200, zipNotices ? "application/zip" : "text/xml", zipNotices ? zip("notice.xml", xml) : xml);
			} else if (path.equals("/download/channel.dat")) {
				send(exchange, 200, "application/octet-stream",
						ConfigPacker.pack(updateConfig, ConfigPacker.fingerprint(configCertificate)));
			} else if (path.startsWith("/download/")) {
				send(exchange, 200, "application/octet-stream", ("file " + path.substring(10)).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/live") && exchange.getRequestMethod().equals("POST")) {
				live(exchange);
			} else if (path.startsWith("/hcn/")) {
				hcn(exchange, path.substring(5));
			} else if (path.equals("/auth")) {
				Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
				byte[] digest = MessageDigest.getInstance("SHA-256")
						.digest((query.get("sid") + ":" + query.get("key") + ":" + query.get("r")).getBytes(StandardCharsets.UTF_8));
				send(exchange, 200, "text/plain", Base64.getEncoder().encode(digest));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Answers the posted channel with a JSON body whose stream URL escapes slashes as \/. */
	private void live(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(body);
		Map<String, String> form = form(body.toString("UTF-8"));
		String cls = form.get("class"), cid = form.get("cid"), url = form.get("url");
		if (cls == null || cid == null || url == null || cls.isEmpty() || cid.isEmpty() || url.isEmpty()) {
			send(exchange, 400, "application/json", "{\"result\":\"error\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String stream = "rtmp://127.0.0.1/" + cls + "/" + cid + "/" + url + "&q=hd";
		send(exchange, 200, "application/json",
				("{\"result\":\"ok\",\"stream\":\"" + stream.replace("/", "\\/") + "\"}").getBytes(StandardCharsets.UTF_8));
	}

	/** Lists the profiles of the asked channel; only the config's referer and user agent get one. */
	private void hcn(HttpExchange exchange, String asked) throws IOException {
		String referer = exchange.getRequestHeaders().getFirst("Referer");
		String agent = exchange.getRequestHeaders().getFirst("User-Agent");
		String[] parts = asked.replaceFirst("\\.xml$", "").split("/");
		if (!attribute("er").equals(referer) || !attribute("eua").equals(agent) || parts.length != 3) {
			send(exchange, 403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8));
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><info>");
		for (String profile : new String[] { "SD", "HD" }) {
			xml.append("<profile name=\"").append(profile).append("\"><path>rtmp://hcn.stream/")
					.append(profile.toLowerCase()).append('/').append(parts[0]).append('/').append(parts[1]).append('/')
					.append(parts[2]).append("</path></profile>");
		}
		send(exchange, 200, "text/xml", xml.append("</info>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> map = new HashMap<>();
		if (text != null) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return map;
	}

	private static byte[] zip(String name, byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(data);
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
