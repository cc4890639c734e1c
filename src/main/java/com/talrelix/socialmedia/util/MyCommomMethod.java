package com.talrelix.socialmedia.util;

import android.app.Activity;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * UI helpers shared by the screens, and every call to the web service (MyJsonURL). The wire format
 * is written down at the top of stubs/webservice/standin/StandInServer.java.
 */
public class MyCommomMethod {

    private Activity activity;
    private MyCommonSession session;

    public MyCommomMethod(Activity activity) {
        this.activity = activity;
        this.session = new MyCommonSession(activity);
    }

    /**
     * The id the app acts as: the page id in page mode, else the logged user id.
     */
    public String getUserID() {
        if (session.getIsPage() != null && !session.getIsPage().equalsIgnoreCase("false")) {
            return session.getPageID();
        }
        return session.getLoggedUserID();
    }

    /**
     * POSTs params form-urlencoded (UTF-8) to url, adding userId when params has none, and returns
     * the reply object {success, message, result}.
     */
    public JSONObject callService(String url, HashMap<String, String> params) throws Exception {
        if (!params.containsKey(MyJsonKeyword.userId)) {
            params.put(MyJsonKeyword.userId, getUserID());
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                reply.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(reply.toString());
        } finally {
            connection.disconnect();
        }
    }
}
