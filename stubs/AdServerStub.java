// Stand-in for the AdMob ad server, which is not rebuilt here. The emulator reaches it as its
// HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the address in AdMobAd is
// never contacted. A POST to .../ad_source.php gets an <a href="...">...</a> link built from the
// publisher id (the s parameter); anything else gets 404.
//
// Start: java stubs/AdServerStub.java PORT

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Serves one connection at a time: it reads the request line and headers, takes Content-Length
 * characters of body, logs the request, then writes an HTTP/1.0 answer whose Content-Length is the
 * UTF-8 byte count of the page, and closes.
 */
public class AdServerStub {

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        System.out.println("Ad server stub on port " + server.getLocalPort());
        while (true) {
            try (Socket client = server.accept()) {
                answer(client);
            } catch (IOException e) {
                System.out.println("Ad server stub: " + e);
            }
        }
    }

    private static void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(
                new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] requestLine = String.valueOf(in.readLine()).split(" ");
        int length = 0;
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            if (header.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        char[] body = new char[length];
        for (int read = 0; read < length; ) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        System.out.println("Ad server stub: " + String.join(" ", requestLine) + " " + new String(body));

        String status = "404 Not Found";
        String page = "not found";
        if (requestLine.length == 3 && requestLine[0].equals("POST")
                && requestLine[1].endsWith("/ad_source.php")) {
            String publisherId = "";
            for (String param : new String(body).split("&")) {
                if (param.startsWith("s=")) {
                    publisherId = param.substring(2);
                }
            }
            status = "200 OK";
            page = "<a href=\"http://ads.example/click?pub=" + publisherId + "\">Sponsored by "
                    + publisherId + "</a>";
        }
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/html\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
