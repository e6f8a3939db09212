/*
 * 替身：代替公司的内容服务器（这里没有它）。按 content.properties 回答应用调用的方法
 * （路径的最后一段是方法名，POST 的 language 选语言），以Web Service的形式回复：
 * JSON放在一个XML string元素里，使用XML字符引用。也提供 img/ 里数据提到的图片。
 * 启动：java stubs/server/ContentServer.java [端口，默认8089] [数据目录，默认stubs/server]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class ContentServer {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
		Properties content = new Properties();
		content.load(new InputStreamReader(Files.newInputStream(dir.resolve("content.properties")), StandardCharsets.UTF_8));

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, content, dir));
		server.start();
		System.out.println("content server: http://127.0.0.1:" + port);
	}

	private static void answer(HttpExchange exchange, Properties content, Path dir) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = null;
		if (path.startsWith("/img/")) {
			Path image = dir.resolve("img").resolve(name);
			if (!name.isEmpty() && Files.isRegularFile(image)) {
				body = Files.readAllBytes(image);
				exchange.getResponseHeaders().set("Content-Type", "image/png");
			}
		} else {
			String json = content.getProperty(name + "." + language(exchange));
			if (json != null) {
				body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
						+ json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
								.replace("\"", "&quot;").replace("'", "&apos;")
						+ "</string>").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			}
		}
		System.out.println(exchange.getRequestMethod() + " " + path + (body == null ? " 404" : " 200"));
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
			exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** The posted language=N, 0 when none is given. */
	private static String language(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : form.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2 && nameValue[0].equals("language"))
				return URLDecoder.decode(nameValue[1], "UTF-8");
		}
		return "0";
	}
}
