/*
 * Encodes and decodes the HTTP formats a small server needs. It has a JSON writer for maps,
 * collections and scalars, lenient parsers that fill a Params with text fields and uploaded files,
 * and a hand-built solid-colour PNG with a content-type guess from leading bytes. Params is the
 * shared sink: parseForm puts into its fields map, and parseMultipart sends each part to fields or
 * files, so calls on one instance merge query and body with later values overwriting earlier ones.
 * A multipart body needs its delimiter from boundary() first, and part headers may end with CRLF
 * or bare LF.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Wire helpers of the stand-in backend (see FamilyTreeServer): a small JSON writer, the parsers for
 * query strings, application/x-www-form-urlencoded and multipart/form-data bodies, and a PNG encoder
 * for the placeholder images. JDK only.
 */
final class Wire {
    private Wire() {}

    /** An uploaded file part. */
    static final class Upload {
        final String fileName;
        final byte[] data;
        Upload(String fileName, byte[] data) { this.fileName = fileName; this.data = data; }
    }

    /** The parameters of one request: text fields (query merged with body) and file parts. */
    static final class Params {
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        /** The trimmed value, or "" when absent. */
        String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }

        boolean has(String name) { return fields.containsKey(name); }
    }

    // ---------------------------------------------------------------- JSON

    /** Writes Maps (objects), Collections (arrays), Strings, Numbers and Booleans as JSON; null as "". */
    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            quote(sb, v == null ? "" : v.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
    }

    /** A JSON object built from alternating keys and values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- forms and queries

    /** Parses "a=1&b=2" (query string or url-encoded body) into the map; later values win. */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    /** URL-decodes leniently: '+' is a space, a malformed '%' is kept literally; bytes are UTF-8. */
    static String decode(String s) {
        // An escape with a non-hex digit, or one cut off at the end of the string, is copied as
        // plain characters, unlike java.net.URLDecoder.decode, which throws
        // IllegalArgumentException for it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    // ---------------------------------------------------------------- multipart/form-data

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|[;\\s])filename\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary\\s*=\\s*(?:\"([^\"]+)\"|([^;\\s]+))");
    private static final Pattern CHARSET = Pattern.compile("(?i)charset\\s*=\\s*\"?([^;\\s\"]+)");

    /** The boundary of a multipart Content-Type, or null. */
    static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().contains("multipart/")) return null;
        Matcher m = BOUNDARY.matcher(contentType);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    /** Parses a multipart body: parts with a filename become files, the others UTF-8 text fields. */
    static void parseMultipart(byte[] body, String boundary, Params into) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int p = pos + delim.length;
            if (p + 1 < body.length && body[p] == '-' && body[p + 1] == '-') break; // closing delimiter
            while (p < body.length && body[p] != '\n') p++; // rest of the delimiter line
            p++;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), p);
            int contentStart = headerEnd + 4;
            int lfEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), p);
            if (headerEnd < 0 || (lfEnd >= 0 && lfEnd < headerEnd)) { headerEnd = lfEnd; contentStart = lfEnd + 2; }
            if (headerEnd < 0) break;
            String headers = new String(body, p, headerEnd - p, StandardCharsets.UTF_8);
            byte[] next = new byte[delim.length + 1];
            next[0] = '\n';
            System.arraycopy(delim, 0, next, 1, delim.length);
            int nextPos = indexOf(body, next, contentStart);
            int end = nextPos < 0 ? body.length : nextPos;
            if (end > contentStart && body[end - 1] == '\r') end--;
            if (end < contentStart) end = contentStart;
            addPart(headers, body, contentStart, end, into);
            pos = nextPos < 0 ? -1 : nextPos + 1;
        }
    }

    private static void addPart(String headers, byte[] body, int from, int to, Params into) {
        String disposition = null, type = null;
        for (String line : headers.split("\r?\n")) {
            int c = line.indexOf(':');
            if (c < 0) continue;
            String h = line.substring(0, c).trim().toLowerCase();
            if (h.equals("content-disposition")) disposition = line.substring(c + 1);
            else if (h.equals("content-type")) type = line.substring(c + 1);
        }
        if (disposition == null) return;
        Matcher n = NAME.matcher(disposition);
        if (!n.find()) return;
        String name = n.group(1) != null ? n.group(1) : n.group(2);
        Matcher f = FILENAME.matcher(disposition);
        byte[] data = java.util.Arrays.copyOfRange(body, from, to);
        if (f.find()) {
            String fileName = f.group(1) != null ? f.group(1) : f.group(2);
            if (data.length > 0) into.files.put(name, new Upload(fileName, data));
            return;
        }
        Charset cs = StandardCharsets.UTF_8;
        if (type != null) {
            Matcher m = CHARSET.matcher(type);
            if (m.find()) {
                try { cs = Charset.forName(m.group(1)); } catch (RuntimeException ignored) { }
            }
        }
        into.fields.put(name, new String(data, cs));
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- images

    /** A solid-colour RGB PNG, built by hand (signature, IHDR, one zlib IDAT, IEND). */
    static byte[] solidPng(int width, int height, int rgb) {
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1); // filter byte 0, then pixels
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, width);
        putInt(ihdr, 4, height);
        ihdr[8] = 8;  // bit depth
        ihdr[9] = 2;  // colour type RGB
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    /** A content type guessed from the first bytes. */
    static String imageType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[8] == 'W' && d[9] == 'E') return "image/webp";
        return "application/octet-stream";
    }
}
