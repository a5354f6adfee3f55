/*
 * Part of the stand-in backend (see StubServer): the push server the app's socket.io client
 * (MsgPushManager) connects to, on its own port of 127.0.0.1, served by the netty-socketio
 * package. In namespace /com.aldelin.message.user a client's "login" puts it in the room of its
 * client id (answered with a "login" event), "logout" takes it out; send() delivers an event to
 * a room, as the message agent's sendMsg call does.
 */
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;

public class PushServer {

    public static final String NAMESPACE = "/com.aldelin.message.user";
    private static volatile PushServer current;

    private final SocketIOServer io;
    private final SocketIONamespace users;
    private final int port;

    private PushServer(int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        io = new SocketIOServer(config);
        users = io.addNamespace(NAMESPACE);
        users.addEventListener("login", String.class, (client, clientId, ack) -> {
            client.joinRoom(clientId);
            client.sendEvent("login", "{\"code\":0,\"clientId\":\"" + clientId + "\"}");
        });
        users.addEventListener("logout", String.class, (client, clientId, ack) -> client.leaveRoom(clientId));
        users.addEventListener("leaveAndDisConnect", String.class, (client, data, ack) -> {
            for (String room : client.getAllRooms()) client.leaveRoom(room);
        });
    }

    /** Starts a push server on a free port; the message agent's paths send through it. */
    public static PushServer start() throws IOException {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        return start(port);
    }

    /** Starts a push server on the given port (the app's push client names its port). */
    public static PushServer start(int port) {
        PushServer server = new PushServer(port);
        server.io.start();
        current = server;
        return server;
    }

    static PushServer current() {
        return current;
    }

    /** The socket URL of the users' namespace, e.g. http://127.0.0.1:40123/com.aldelin.message.user */
    public String url() {
        return "http://127.0.0.1:" + port + NAMESPACE;
    }

    /** Sends event with a JSON text to everyone logged in as clientId. */
    public void send(String clientId, String event, String json) {
        users.getRoomOperations(clientId).sendEvent(event, json);
    }

    /** How many connections are logged in as clientId. */
    public int loggedIn(String clientId) {
        return users.getRoomOperations(clientId).getClients().size();
    }

    public void stop() {
        current = null;
        io.stop();
    }
}
