/*
 * Makes a blocking HTTP GET and returns the whole response body decoded as UTF-8, or null on any
 * exception. Because it blocks, it must run off the main thread, where Android rejects network
 * calls.
 */
package com.android.bigblaster.adsservices;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4096-byte chunks until read returns -1, so a body of any length
            // ends up buffered in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            conn.disconnect();
            // An error status of 400 or above makes getInputStream throw, which leads to the catch
            // and a null result.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
