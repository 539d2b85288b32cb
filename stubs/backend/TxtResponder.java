// Stand-in for the app's DNS TXT record: a UDP responder on 127.0.0.1:53 that answers
// "leap.<domain>" TXT queries with the stand-in backend's addresses and NXDOMAIN for other names.
package backend;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Opcode;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;

public final class TxtResponder {
    private static TxtResponder instance;

    private final DatagramSocket socket;
    private volatile int port;

    private TxtResponder(DatagramSocket socket, int port) {
        this.socket = socket;
        this.port = port;
    }

    /**
     * Starts the JVM-wide responder answering with the given HTTP port, or, if it already runs,
     * only switches it to that port.
     */
    public static synchronized TxtResponder start(int httpPort) throws IOException {
        if (instance != null) {
            instance.setPort(httpPort);
            return instance;
        }
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        try {
            socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 53));
        } catch (IOException e) {
            socket.close();
            throw new IOException("DNS stand-in cannot bind UDP 127.0.0.1:53", e);
        }
        instance = new TxtResponder(socket, httpPort);
        Thread thread = new Thread(instance::serve, "leap-txt-responder");
        thread.setDaemon(true);
        thread.start();
        return instance;
    }

    public void setPort(int httpPort) {
        port = httpPort;
    }

    public String text() {
        return "{\"ipv4\":\"http://127.0.0.1:" + port + "/\",\"ipv6\":\"http://[::1]:" + port + "/\"}";
    }

    private void serve() {
        byte[] buf = new byte[4096];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                byte[] out;
                try {
                    out = answer(new Message(java.util.Arrays.copyOf(in.getData(), in.getLength()))).toWire(512);
                } catch (IOException malformed) {
                    continue;
                }
                socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.err.println("DNS stand-in: " + e);
                }
            }
        }
    }

    private Message answer(Message query) {
        Message reply = new Message(query.getHeader().getID());
        reply.getHeader().setFlag(Flags.QR);
        reply.getHeader().setFlag(Flags.AA);
        if (query.getHeader().getFlag(Flags.RD)) {
            reply.getHeader().setFlag(Flags.RD);
        }
        Record question = query.getQuestion();
        if (question == null) {
            reply.getHeader().setRcode(Rcode.FORMERR);
            return reply;
        }
        reply.addRecord(question, Section.QUESTION);
        if (query.getHeader().getOpcode() != Opcode.QUERY) {
            reply.getHeader().setRcode(Rcode.NOTIMP);
            return reply;
        }
        Name name = question.getName();
        if (name.labels() < 2 || !"leap".equalsIgnoreCase(name.getLabelString(0))) {
            reply.getHeader().setRcode(Rcode.NXDOMAIN);
            return reply;
        }
        int type = question.getType();
        if (type == Type.TXT || type == Type.ANY) {
            // TTL 0 so that dnsjava's lookup cache never keeps an answer for an older port.
            reply.addRecord(new TXTRecord(name, DClass.IN, 0, text()), Section.ANSWER);
        }
        return reply;
    }
}
