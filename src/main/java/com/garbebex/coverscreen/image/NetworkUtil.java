package com.garbebex.coverscreen.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Network type and plain HTTP requests. */
public final class NetworkUtil {
    /** 0 no network, 4 Wi-Fi, 1 any other. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 4 : 1;
    }

    /** GET (body null) or form POST; the answer's body, or an exception when it fails. */
    public static String request(String url, String body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(open(url, body), out);
        return out.toString("UTF-8");
    }

    /** {@link #request} on a thread of its own; the callback runs on that thread. */
    public static void post(final String url, final String body, final LocationCallback callback) {
        new Thread(() -> {
            try {
                callback.onResult(true, request(url, body));
            } catch (IOException e) {
                callback.onResult(false, e.toString());
            }
        }).start();
    }

    /** Saves url to file on a thread of its own, then tells the listener. */
    public static void download(final String url, final File file, final DownloadInfo info, final DownloadListener listener) {
        new Thread(() -> {
            boolean success = false;
            try {
                copy(open(url, null), new FileOutputStream(file));
                success = true;
            } catch (IOException e) {
                file.delete();
            }
            listener.onDownloadFinished(info, file.getPath(), success);
        }).start();
    }

    private static InputStream open(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        if (connection.getResponseCode() / 100 != 2)
            throw new IOException("HTTP " + connection.getResponseCode());
        return connection.getInputStream();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
    }
}
