package com.aldelin.cmm.app.pptp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.PptpRoutes;
import stubs.server.StubServer;

/**
 * For the chat and call tests: the stub server, one for the test run as the IM server is one for
 * the app's process (its Retrofit clients keep the address they were built with), and the other
 * user's device, which signs in, messages and calls through the same server paths as the app's
 * SIP/PoC stack.
 */
public final class ImServer {

    private static StubServer server;

    public static synchronized StubServer get() throws IOException {
        if (server == null) {
            server = StubServer.start();
        }
        return server;
    }

    /** Another user's device: platform user id, SIP number. */
    public static final class Device {
        public final String userId;
        public final String sipNum;

        public Device(String userId, String sipNum) {
            this.userId = userId;
            this.sipNum = sipNum;
        }

        public void signIn() throws IOException {
            JsonObject poc = post("/scs/poc/login", "userId", userId,
                    "password", PptpRoutes.digest("PASSWORD_PLACEHOLDER", PptpRoutes.POC_SALT));
            JsonObject sip = post("/scs/sip/login", "userId", userId,
                    "psw", PptpRoutes.digest("PASSWORD_PLACEHOLDER", PptpRoutes.SIP_SALT));
            if (poc.get("result").getAsInt() != 0 || sip.get("loginStatus").getAsInt() != 1) {
                throw new IllegalStateException("sign-in refused");
            }
        }

        public void signOut() throws IOException {
            post("/scs/poc/logout", "userId", userId);
            post("/scs/sip/logout", "sipNum", sipNum);
        }

        /** Sends a text to a person (by platform user id); the server's result code. */
        public int send(String to, String text) throws IOException {
            return post("/scs/poc/send", "from", userId, "msgIndex", "m" + System.nanoTime(), "calledType", 0,
                    "calledID", 0, "calledNum", to, "content", text, "dataType", 0).get("result").getAsInt();
        }

        public JsonArray messages() throws IOException {
            return post("/scs/poc/poll", "userId", userId).getAsJsonArray("messages");
        }

        public JsonArray callNews() throws IOException {
            return post("/scs/sip/events", "sipNum", sipNum).getAsJsonArray("events");
        }

        public int call(String toSipNum) throws IOException {
            return post("/scs/sip/call", "from", sipNum, "to", toSipNum, "video", false, "offer", "v=0").get("callId").getAsInt();
        }

        public void answer(int callId) throws IOException {
            post("/scs/sip/answer", "callId", callId, "code", 200, "answer", "v=0");
        }
    }

    public static JsonObject post(String path, Object... pairs) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Number) body.addProperty((String) pairs[i], (Number) value);
            else if (value instanceof Boolean) body.addProperty((String) pairs[i], (Boolean) value);
            else body.addProperty((String) pairs[i], String.valueOf(value));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(get().url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
