/*
 * Blocking HTTP GET and ping helpers. getText delegates to getTextWithHeaders with no extra
 * headers, which returns the response body, or the error body on an HTTP error status, and returns
 * "" on any failure. ping runs the system ping command and reports whether it exited with status
 * 0.
 */
package com.teldefen.net;

import com.teldefen.common.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class TinyHttpClient {
    /**
     * Appends '\n' after every line, the last included, so a body "a\r\nb" comes back as "a\nb\n";
     * an empty stream gives "".
     */
    private static String readAll(BufferedReader bufferedReader) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        while (true) {
            String line = bufferedReader.readLine();
            if (line != null) {
                stringBuilder.append(line).append('\n');
            } else {
                return stringBuilder.toString();
            }
        }
    }

    public static String getText(String url) {
        return getTextWithHeaders(url, "");
    }

    public static String getTextWithHeaders(String url, String headers) {
        BufferedReader bufferedReader = null;
        String text;
        if (headers == null) {
            headers = "";
        }
        // Either '|' or a newline may separate header lines: "A-Key: 1|B-Key: 2" becomes two
        // lines.
        headers = headers.replace("|", "\n");
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Connection", "close");
            // Extra headers are given as "Name: value" lines
            if (headers.length() > 5) {
                // A header string of 5 characters or fewer is skipped. Names shorter than 3
                // characters are dropped, and the split limit of 2 keeps later colons in the
                // value: "Accept: a:b" sets Accept to "a:b".
                String[] lines = headers.split("\n");
                for (String line : lines) {
                    if (line.contains(":")) {
                        String[] nameAndValue = line.split(":", 2);
                        if (nameAndValue.length == 2) {
                            String name = nameAndValue[0].trim();
                            if (name.length() > 2) {
                                httpURLConnection.setRequestProperty(name, nameAndValue[1].trim());
                            }
                        }
                    }
                }
            }
            // Ten seconds each for connect and read; a timeout ends in the outer catch and returns
            // "".
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(10000);
            bufferedReader = null;
            httpURLConnection.connect();
            try {
                if (httpURLConnection.getInputStream() != null) {
                    bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()), 512);
                }
            } catch (IOException e) {
                // On an HTTP error status, read the error body instead
                if (httpURLConnection.getErrorStream() != null) {
                    bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream()), 512);
                }
            }
            // Reached when neither the normal nor the error stream is available.
            if (bufferedReader == null) {
                return "";
            }
            text = readAll(bufferedReader);
        } catch (Exception e) {
            // a reader opened before the failure is closed, with its connection stream
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            return "";
        }
        // A failure while closing still returns the text that was already read.
        try {
            bufferedReader.close();
            return text;
        } catch (Exception e) {
            return text;
        }
    }

    public static final boolean ping() {
        Logger.log("netlibrary", "netrequest:TinyHttpClient:ping");
        boolean success;
        try {
            // "-c 3" sends three echo requests and "-w 100" sets a deadline in seconds on the
            // usual Linux ping.
            Process process = Runtime.getRuntime().exec("ping -c 3 -w 100 " + "www.baidu.com");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            // Output is drained before waitFor so the child cannot block on a full pipe.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line);
            }
            Logger.log("netlibrary", "netrequest:TinyHttpClient:ping:content=" + stringBuffer.toString());
            success = process.waitFor() == 0;
            bufferedReader.close();
            process.destroy();
        } catch (IOException e) {
            Logger.log("netlibrary", "netrequest:TinyHttpClient:ping:result = " + "IOException");
            return false;
        } catch (InterruptedException e) {
            Logger.log("netlibrary", "netrequest:TinyHttpClient:ping:result = " + "InterruptedException");
            return false;
        } catch (Throwable e) {
            Logger.log("netlibrary", "netrequest:TinyHttpClient:ping:result = " + "null");
            throw e;
        }
        if (success) {
            Logger.log("netlibrary", "netrequest:TinyHttpClient:ping:result = " + "success");
            return true;
        }
        Logger.log("netlibrary", "netrequest:TinyHttpClient:ping:result = " + "failed");
        return false;
    }
}
