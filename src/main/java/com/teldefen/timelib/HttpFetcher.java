/*
 * Performs a blocking HTTP GET and returns the response body as text, or an empty string on any
 * failure. get delegates to getWithHeaders with no extra headers. getWithHeaders opens the
 * connection, applies caller headers and 5-second timeouts, then picks the normal or error stream
 * and hands it to readAll, which joins the lines back together. Callers cannot tell an error page
 * from a success, or a failure from an empty body.
 */
package com.teldefen.timelib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {

    /**
     * Rejoins lines with '\n', so CRLF endings become LF and every line, the last included, gets a
     * trailing newline; an empty body yields "".
     */
    private static String readAll(BufferedReader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = rd.readLine())!=null) {
            sb.append(line);
            sb.append('\n');
        }
        return sb.toString();
    }

    public static String get(String url) {
        return getWithHeaders(url,"");
    }

    public static String getWithHeaders(String url,String headers) {
        BufferedReader rd=null;
        HttpURLConnection connection = null;
        try {
            URL mURL = new URL(url);
            connection = (HttpURLConnection) mURL.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connection","close");

            if (headers==null) headers="";
            // Headers may be separated by '|' or newlines, e.g. "Accept: text/html|X-Id: 7" sets
            // two request properties; a header string of five or fewer characters is ignored
            // entirely.
            headers=headers.replace("|","\n");
            if (headers.length() > 5) {
                String []hes=headers.split("\n");
                for(int i=0;i<hes.length;i++) {
                    String h=hes[i];
                    if (h.contains(":")) {
                        // Limit 2 splits on the first colon only, so a value such as "a:b"
                        // survives intact; keys of two characters or fewer are skipped.
                        String st[]=h.split(":",2);
                        if (st.length == 2) {
                            String k=st[0].trim();
                            String v=st[1].trim();
                            if (k.length()>2) {
                                connection.setRequestProperty(k, v);
                            }
                        }
                    }
                }
            }
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.connect();
            try {
                if (connection.getInputStream() != null) {
                    rd = new BufferedReader(new InputStreamReader(connection.getInputStream()), 512);
                }
            } catch (IOException e) {
                if (connection.getErrorStream() != null) {
                    rd = new BufferedReader(new InputStreamReader(connection.getErrorStream()), 512);
                }
            }

            if (rd==null) return "";

            String text = readAll(rd);
            try { rd.close(); } catch (Exception e) {}
            return text;
        } catch (Exception e) {
            return "";
        }
    }
}
