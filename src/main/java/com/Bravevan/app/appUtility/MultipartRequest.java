/*
 * Builds a multipart/form-data body in memory for a Volley request. Text fields from getParams
 * become parts first, then file parts from getDataParts, which subclasses override to add files.
 * The boundary fixed at construction is used both in the Content-Type header and between parts.
 * The raw NetworkResponse goes to the listener unparsed.
 */
package com.Bravevan.app.appUtility;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the text parameters of getParams() and the files of getDataParts() as one multipart/form-data
 * body, and hands the raw response to the listener.
 */
public class MultipartRequest extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> responseListener;
    /**
     * Made once per request from the clock, so getBodyContentType and getBody always agree on it.
     * It must not occur inside any part's content.
     */
    private final String partBoundary = "multipart-" + System.currentTimeMillis();

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseListener = listener;
    }

    /* file parts, by part name */
    protected Map<String, DataPart> getDataParts() {
        // By default there are no files, so the body carries only text parts.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + partBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Example: params {name=A} produce --multipart-<millis>, CRLF,
                // Content-Disposition: form-data; name="name", a blank line, then A and CRLF.
                // Names and values are written unescaped, in UTF-8.
                writeText(body, "--" + partBoundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n");
            }
        }
        Map<String, DataPart> files = getDataParts();
        if (files != null) {
            for (Map.Entry<String, DataPart> file : files.entrySet()) {
                writeText(body, "--" + partBoundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // The bytes are written as they are, followed by a CRLF that ends the part before
                // the next boundary.
                body.write(file.getValue().content, 0, file.getValue().content.length);
                writeText(body, "\r\n");
            }
        }
        // The closing boundary has two trailing dashes; with neither params nor files, the body is
        // this line alone.
        writeText(body, "--" + partBoundary + "--\r\n");
        return body.toByteArray();
    }

    private static void writeText(ByteArrayOutputStream body, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Returns the response unchanged, with cache headers parsed from it so that Volley's cache
        // follows the server's headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Volley calls this on the main thread once parseNetworkResponse has succeeded.
        responseListener.onResponse(response);
    }

    /**
     * One file part: the name sent as filename, and its bytes. The outer class reads the private
     * fields directly.
     */
    public static class DataPart {

        private final String fileName;
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
