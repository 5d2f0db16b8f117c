// Stand-in for SignalA (com.zsoft, not served): ASP.NET SignalR long polling over plain HTTP.
// negotiate gives the connection token, connect opens the stream, each poll waits for the next
// batch {"C": cursor, "M": [{"H": hub, "M": event, "A": [args]}]}.
package com.zsoft.SignalA.Transport.Longpolling;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class LongPollingTransport {

    private String baseUrl;
    private String connectionData;
    private String token;
    private String messageId;

    public void negotiate(String baseUrl, String connectionData, Map<String, String> headers) throws IOException {
        this.baseUrl = baseUrl;
        this.connectionData = URLEncoder.encode(connectionData, "UTF-8");
        JSONObject answer = get("/negotiate?clientProtocol=1.3&connectionData=" + this.connectionData, headers);
        token = URLEncoder.encode(answer.optString("ConnectionToken"), "UTF-8");
    }

    /** Opens the connection: its first batch. */
    public JSONObject connect(Map<String, String> headers) throws IOException {
        return remember(get("/connect?transport=longPolling&connectionToken=" + token
                + "&connectionData=" + connectionData, headers));
    }

    /** Waits for the next batch. */
    public JSONObject poll(Map<String, String> headers) throws IOException {
        return remember(get("/poll?transport=longPolling&connectionToken=" + token + "&connectionData=" + connectionData
                + (messageId == null ? "" : "&messageId=" + URLEncoder.encode(messageId, "UTF-8")), headers));
    }

    private JSONObject remember(JSONObject batch) {
        if (batch.has("C")) {
            messageId = batch.optString("C");
        }
        return batch;
    }

    private JSONObject get(String path, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            String text = body.toString("UTF-8").trim();
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (org.json.JSONException e) {
            throw new IOException("bad answer for " + path, e);
        } finally {
            connection.disconnect();
        }
    }
}
