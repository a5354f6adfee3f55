/*
 * Part of the stand-in backend (see StubServer): the other end of the app's XSocket, over which
 * the home screen reports the device's location. XSocket speaks plain TCP, one JSON object a line
 * (UTF-8); nothing is answered. Each line received is kept in the store's table "locations".
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class LocationSocketServer {

    private final ServerSocket socket;
    private final Store store;

    private LocationSocketServer(Store store, int port) throws IOException {
        this.store = store;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "location-socket");
        accept.setDaemon(true);
        accept.start();
    }

    /** Listens on 127.0.0.1:port, saving into the stub server's store. */
    public static LocationSocketServer start(StubServer server, int port) throws IOException {
        return new LocationSocketServer(server.store, port);
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread read = new Thread(() -> read(client), "location-client");
                read.setDaemon(true);
                read.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket client) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isBlank()) continue;
                JsonObject location = JsonParser.parseString(line).getAsJsonObject();
                store.save("locations", location);
            }
        } catch (Exception e) {
            // the client went away or sent what is not a JSON object: the connection ends
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }
}
