/*
 * Part of the stand-in backend (see StubServer): the TPN push server of the EMM, a UDP responder.
 * A device's heartbeat ("HB <token>") tells the server where the device is; push(token, n) sends
 * the device {"emmMsgNum":n}, which makes it sync its pending commands over HTTP.
 */
package stubs.server;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EmmTpnServer {
    private final DatagramSocket socket;
    /** The address each device token was last heard from. */
    public final Map<String, SocketAddress> devices = new ConcurrentHashMap<>();
    private final Thread thread;

    public EmmTpnServer() throws Exception {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        thread = new Thread(this::listen, "emm-tpn");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void listen() {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim();
                if (text.startsWith("HB ")) devices.put(text.substring(3).trim(), p.getSocketAddress());
            } catch (Exception e) {
                if (socket.isClosed()) return;
            }
        }
    }

    /** Tells the device that n messages wait; false when the device has not been heard from. */
    public boolean push(String token, int n) {
        SocketAddress to = devices.get(token);
        if (to == null) return false;
        try {
            byte[] b = ("{\"emmMsgNum\":" + n + "}").getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(b, b.length, to));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void stop() {
        socket.close();
    }
}
