// Replacement for the shop's server (not available here): one process on loopback, in-memory state
// seeded from stubs/server/data.json, answering the requests the app sends, with real logic.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts with: port (0 = any free one) and the data file; prints the address it serves. */
public class ShopServer {

    public static final File DATA = new File("stubs/server/data.json");

    private final HttpServer http;
    private final File data;
    private Shop shop;

    public ShopServer(int port, File data) throws IOException {
        this.data = data;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Back to the data file's state. */
    public void reset() throws IOException {
        shop = new Shop(JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)));
    }

    public Shop shop() {
        return shop;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") || path.startsWith("/apk/")) {
                body = shop.file(path);
                type = path.startsWith("/img/") ? "image/png" : "application/octet-stream";
            } else {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] raw = readAll(ex.getRequestBody());
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    p.putAll(multipart(raw, contentType));
                } else {
                    p.putAll(params(new String(raw, StandardCharsets.UTF_8)));
                }
                Object answer;
                synchronized (shop) {
                    answer = shop.answer(path, p, address());
                }
                if (answer instanceof String) {
                    // a page of text (a goods' description), not JSON
                    body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else if (answer instanceof byte[]) {
                    // an invoice's PDF
                    body = (byte[]) answer;
                    type = "application/pdf";
                } else {
                    body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Shop.NotFound e) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return p;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    /**
     * The parts of a multipart/form-data body: a text part as its value, a file part as a data: URI
     * (RFC 2397) of its bytes, "data:TYPE;name=FILENAME;base64,...".
     */
    private static Map<String, String> multipart(byte[] raw, String contentType) {
        Map<String, String> p = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        // ISO-8859-1 keeps each byte as one char, so file bytes survive the split
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String value = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = header(headers, "name");
            String file = header(headers, "filename");
            if (name == null) {
                continue;
            }
            if (file == null) {
                p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String type = headers.contains("Content-Type: ")
                        ? headers.substring(headers.indexOf("Content-Type: ") + 14).split("\r\n")[0].trim()
                        : "application/octet-stream";
                p.put(name, "data:" + type + ";name=" + file + ";base64,"
                        + Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        return p;
    }

    /** The quoted value of a field of a part's Content-Disposition (name, filename), or null. */
    private static String header(String headers, String field) {
        Matcher m = Pattern.compile("[;\\s]" + field + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? new File(args[1]) : DATA);
        System.out.println("shop server at " + server.address());
    }
}
