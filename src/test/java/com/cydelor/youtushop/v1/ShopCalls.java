package com.cydelor.youtushop.v1;

import com.cydelor.youtushop.data.SettingSP;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** A request the screen before the one under test sends (with the logged-in key), for the answer it hands on. */
final class ShopCalls {

    private ShopCalls() {
    }

    /** Posts to <server>/mobile/path as the app's AsyncHttpRequest does; "k", "v", ... are the parameters besides key. */
    static String post(String path, String... kv) throws Exception {
        // The key goes first and is empty when nobody is logged in.
        StringBuilder body = new StringBuilder("key=" + URLEncoder.encode(SettingSP.getInstance().getString("key", ""), "UTF-8"));
        // kv must hold pairs; an odd length throws on kv[i + 1]. Only values are encoded, so names
        // must be plain.
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The server base comes from the youtushop.server property; if it is unset the URL begins
        // with "null" and is refused.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("youtushop.server") + "/mobile/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // An HTTP error status throws here, so a failing call fails the test, not the asserts.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end; a 0 also ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                answer.write(buf, 0, n);
            }
        }
        return new String(answer.toByteArray(), StandardCharsets.UTF_8);
    }
}
