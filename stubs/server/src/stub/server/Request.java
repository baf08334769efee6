// Stand-in for the app's API server (stubs/server): one request as the app's HTTP client sends it.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parts of a request the endpoints read: the query (GlobalApiParamInterceptor puts the common
 * parameters there: clientType, cid, cver, cuid, chnl, sysVersion, phoneImei, ts, brand, mdl, and
 * userId on POST), the form-encoded or multipart body, the JSON body, and the headers
 * (Authorization: Bearer, and from ApiEncryptInterceptor x-signature, tenant-id, client-brand-id,
 * timezone).
 */
final class Request {
    static final int MAX_BODY = 10 * 1024 * 1024;

    /** One multipart part: its name, its file name (null for a text part), type and bytes. */
    record Part(String name, String filename, String contentType, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    final String method;
    final String path;
    final String contentType;
    final List<String[]> query;
    final List<String[]> form = new ArrayList<>();
    final List<Part> parts = new ArrayList<>();
    final String json;
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        path = exchange.getRequestURI().getRawPath();
        query = parsePairs(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
        byte[] body = readBody(exchange.getRequestBody());
        String mime = mime();
        if (mime.equals("application/x-www-form-urlencoded")) {
            form.addAll(parsePairs(new String(body, StandardCharsets.UTF_8)));
            json = null;
        } else if (mime.equals("multipart/form-data")) {
            parseMultipart(body, param("boundary"));
            json = null;
        } else if (mime.endsWith("/json")) {
            json = new String(body, StandardCharsets.UTF_8);
        } else {
            json = null;
        }
    }

    /** The type and subtype of the body, lower case, without parameters. */
    String mime() {
        int semi = contentType.indexOf(';');
        return (semi < 0 ? contentType : contentType.substring(0, semi)).trim().toLowerCase(Locale.ROOT);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The last value of a form field or multipart text part, or "" when it isn't sent. */
    String field(String name) {
        String value = null;
        for (String[] pair : form) {
            if (pair[0].equals(name)) value = pair[1];
        }
        for (Part part : parts) {
            if (part.name.equals(name) && part.filename == null) value = part.text();
        }
        return value == null ? "" : value;
    }

    boolean has(String name) {
        for (String[] pair : form) if (pair[0].equals(name)) return true;
        for (Part part : parts) if (part.name.equals(name) && part.filename == null) return true;
        return false;
    }

    /** The multipart part with this name that carries a file, or null. */
    Part file(String name) {
        for (Part part : parts) {
            if (part.name.equals(name) && part.filename != null) return part;
        }
        return null;
    }

    /** The last value of a query parameter, or "". */
    String query(String name) {
        String value = "";
        for (String[] pair : query) {
            if (pair[0].equals(name)) value = pair[1];
        }
        return value;
    }

    /** The token of "Authorization: Bearer <token>", or "" when there is none. */
    String bearer() {
        String auth = header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return "";
        return auth.substring(7).trim();
    }

    /** Who asks, for the image captcha: the app's device id (cuid), else the peer address. */
    String client() {
        String cuid = query("cuid");
        return cuid.isEmpty() ? exchange.getRemoteAddress().getAddress().getHostAddress() : cuid;
    }

    /** "scheme://host:port" as the client addressed this server. */
    String origin() {
        String host = header("Host");
        if (host == null || host.isEmpty()) {
            host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    /**
     * The x-signature the app computes for this request (ApiEncryptInterceptor, HttpAesUtils): the
     * query parameters and form fields (name and value URL-encoded), or the multipart parts that are
     * not files (name as is, value URL-encoded), sorted by name in a TreeMap (a later value replaces
     * an earlier one), joined as "k=v&k=v", then the raw JSON body if there is one; MD5 of that
     * followed by the salt, as lower-case hex, characters 4 to 20.
     */
    String expectedSignature(String salt) {
        TreeMap<String, String> params = new TreeMap<>();
        for (String[] pair : query) params.put(encode(pair[0]), encode(pair[1]));
        if (method.equals("POST")) {
            for (String[] pair : form) params.put(encode(pair[0]), encode(pair[1]));
            for (Part part : parts) {
                if (part.filename == null) params.put(part.name, encode(part.text()));
            }
        }
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (joined.length() > 0) joined.append('&');
            joined.append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (json != null && mime().endsWith("/json")) joined.append(json);
        return md5Hex(joined + salt).substring(4, 20);
    }

    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private String param(String name) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.regionMatches(true, 0, name + "=", 0, name.length() + 1)) {
                return unquote(p.substring(name.length() + 1).trim());
            }
        }
        return "";
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            if (out.size() > MAX_BODY) throw new ApiError(ApiError.BAD_REQUEST, 413, "Request body too large");
        }
        return out.toByteArray();
    }

    /** "a=1&b=2" into decoded pairs, in order; a name without "=" has the value "". */
    static List<String[]> parsePairs(String raw) {
        List<String[]> pairs = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return pairs;
        for (String piece : raw.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            String name = eq < 0 ? piece : piece.substring(0, eq);
            String value = eq < 0 ? "" : piece.substring(eq + 1);
            pairs.add(new String[] {percentDecode(name), percentDecode(value)});
        }
        return pairs;
    }

    /** Form decoding as OkHttp reads it back: "+" is a space, "%xx" a byte, a stray "%" stays. */
    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            if (b == '+') {
                out.write(' ');
            } else if (b == '%' && i + 2 < bytes.length && hex(bytes[i + 1]) >= 0 && hex(bytes[i + 2]) >= 0) {
                out.write(hex(bytes[i + 1]) * 16 + hex(bytes[i + 2]));
                i += 2;
            } else {
                out.write(b);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary.isEmpty()) throw ApiError.badRequest("Multipart body without a boundary");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int after = start + delimiter.length;
            if (after + 1 < body.length && body[after] == '-' && body[after + 1] == '-') break;
            int headersStart = after + 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) throw ApiError.badRequest("Malformed multipart body");
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) throw ApiError.badRequest("Malformed multipart body");
            Map<String, String> headers = new LinkedHashMap<>();
            String headerText = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            for (String line : headerText.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String disposition = headers.getOrDefault("content-disposition", "");
            String name = dispositionParam(disposition, "name");
            String filename = dispositionParam(disposition, "filename");
            byte[] data = new byte[next - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, data, 0, data.length);
            if (name != null) parts.add(new Part(name, filename, headers.getOrDefault("content-type", ""), data));
            start = next + 2;
        }
    }

    private static String dispositionParam(String disposition, String key) {
        for (String piece : disposition.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                return unquote(p.substring(eq + 1).trim());
            }
        }
        return null;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
