/*
 * Stand-in for the image-repair server, which can't be had here. Run it with
 *   java stubs/repair-server/RepairServer.java [PORT [API_KEY]]
 * (defaults 8765 and the app's default key). It listens on 127.0.0.1 and answers
 * POST /matting?type=18|4 with header "apikey" and a multipart form part "file": the uploaded image
 * run through a simple filter, as image/png. Type 18 (quality repair) stretches the contrast and
 * sharpens; type 4 (portrait vivid) boosts the colour saturation. A wrong key, an unknown type, a
 * missing file part or an image that can't be decoded gets an error status with a JSON message.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Runs a small HTTP service: main binds the listener to the loopback address and sends every
 * request under /matting to handle. handle checks the request in a fixed order (method, key, type,
 * form part, decodable image), answers the first failure through error, and otherwise filters the
 * image with repair or vivid and encodes the result as PNG. filePart and indexOf pull the upload
 * out of the raw multipart bytes, and image, clamp and send are shared helpers. The only shared
 * state is apiKey, which main sets before the server starts, so handlers only read it.
 */
public class RepairServer {
    static String apiKey = "repair-local-key";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        if (args.length > 1) apiKey = args[1];
        // A backlog of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/matting", RepairServer::handle);
        server.start();
        System.out.println("RepairServer listening on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            // The body is read in full before any check, so every reply, including an early error,
            // goes out after the request has been consumed.
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!"POST".equals(ex.getRequestMethod())) {
                error(ex, 405, "method not allowed");
                return;
            }
            if (!apiKey.equals(ex.getRequestHeaders().getFirst("apikey"))) {
                error(ex, 401, "invalid api key");
                return;
            }
            String query = ex.getRequestURI().getQuery();
            // Without a type= pair the regex does not match and the query stays as it is, so "a=1"
            // fails the check below; since the leading .* is greedy, the last pair wins:
            // "type=4&type=18" gives "18".
            String type = query == null ? "" : query.replaceAll(".*(?:^|&)type=([^&]*).*", "$1");
            if (!type.equals("18") && !type.equals("4")) {
                error(ex, 400, "unknown type");
                return;
            }
            byte[] file = filePart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            if (file == null || file.length == 0) {
                error(ex, 400, "missing file");
                return;
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image == null) {
                error(ex, 400, "image can't be decoded");
                return;
            }
            BufferedImage result = type.equals("18") ? repair(image) : vivid(image);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(result, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } catch (RuntimeException e) {
            error(ex, 500, "processing failed");
        }
    }

    /** The content of the form part named "file", or null. */
    static byte[] filePart(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        // For example, "multipart/form-data; boundary=\"xY\"; charset=x" yields xY.
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 maps each char to one byte and back, so searches and header text line up byte
        // for byte with the body.
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            int next = indexOf(body, delimiter, start);
            // The closing "--boundary--" has no delimiter after it, so the search ends here if no
            // part matched.
            if (next < 0) return null;
            int end = indexOf(body, headerEnd, start);
            if (end >= 0 && end < next) {
                String headers = new String(body, start, end - start, StandardCharsets.ISO_8859_1);
                // The part's content runs from after the blank line to before the CRLF that
                // precedes the next delimiter, hence next - 2.
                if (headers.contains("name=\"file\"")) return Arrays.copyOfRange(body, end + 4, next - 2);
            }
            pos = next;
        }
        return null;
    }

    /**
     * Plain byte search; it gives -1 when target is longer than what is left after from.
     */
    static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Quality repair: stretches the luminance range to 0..255, then a 3x3 sharpen. */
    static BufferedImage repair(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = src.getRGB(0, 0, w, h, null, 0, w);
        int lo = 255, hi = 0;
        for (int p : px) {
            // Rec. 601 luma in integers: (200,100,50) gives (59800+58700+5700)/1000 = 124.
            int l = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
            lo = Math.min(lo, l);
            hi = Math.max(hi, l);
        }
        // This also keeps range from being zero in the division below.
        if (hi == lo) { // a flat image has no range to stretch: keep its levels
            lo = 0;
            hi = 255;
        }
        int range = hi - lo;
        int[] stretched = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            // Every channel is stretched with the luminance bounds, so a channel can fall outside
            // them and clamp is needed: with lo=50 and hi=200, a channel of 125 becomes 75*255/150
            // = 127, and a channel of 30 becomes 0. Alpha is kept.
            stretched[i] = (p & 0xff000000)
                    | clamp((((p >> 16) & 0xff) - lo) * 255 / range) << 16
                    | clamp((((p >> 8) & 0xff) - lo) * 255 / range) << 8
                    | clamp(((p & 0xff) - lo) * 255 / range);
        }
        // Edge pixels keep their stretched values, since the loops below skip the outer row and
        // column.
        int[] out = stretched.clone();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int value = stretched[i] & 0xff000000;
                // Shifts 0, 8 and 16 cover blue, green and red. Each one takes its centre pixel
                // times 5 minus its four neighbours, read from stretched so that earlier outputs
                // do not feed later ones.
                for (int shift = 0; shift <= 16; shift += 8) {
                    int c = 5 * ((stretched[i] >> shift) & 0xff)
                            - ((stretched[i - 1] >> shift) & 0xff) - ((stretched[i + 1] >> shift) & 0xff)
                            - ((stretched[i - w] >> shift) & 0xff) - ((stretched[i + w] >> shift) & 0xff);
                    value |= clamp(c) << shift;
                }
                out[i] = value;
            }
        }
        return image(out, w, h);
    }

    /** Portrait vivid: saturation times 1.5. */
    static BufferedImage vivid(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = src.getRGB(0, 0, w, h, null, 0, w);
        float[] hsb = new float[3];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            Color.RGBtoHSB((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff, hsb);
            // Saturation is capped at 1: 0.4 becomes 0.6 and 0.8 becomes 1.0. The alpha from
            // HSBtoRGB is masked off and the source alpha is kept.
            px[i] = (p & 0xff000000) | (Color.HSBtoRGB(hsb[0], Math.min(1f, hsb[1] * 1.5f), hsb[2]) & 0xffffff);
        }
        return image(px, w, h);
    }

    static BufferedImage image(int[] px, int w, int h) {
        // ARGB keeps the alpha carried in each pixel.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        return img;
    }

    static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }

    static void error(HttpExchange ex, int status, String message) throws IOException {
        // The message is inserted without escaping; every caller passes a fixed literal with no
        // quotes.
        String json = "{\"code\":" + status + ",\"message\":\"" + message + "\"}";
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        // Headers, including the exact body length, must be sent before the body stream is
        // written; closing that stream ends the exchange.
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
