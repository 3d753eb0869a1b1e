// Stand-in for the game's own registration server: on loopback, it keeps each posted non-empty
// regId and answers 200, and answers 400 to an empty one.
// Runs by itself with: java -cp target/test-classes com.welretra.counterterrorrist.RegistrationServer <port>
package com.welretra.counterterrorrist;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RegistrationServer {
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public RegistrationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/register", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String regId = "";
            for (String field : body.split("&")) {
                if (field.startsWith("regId=")) {
                    regId = URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8);
                }
            }
            int status = regId.isEmpty() ? 400 : 200;
            if (status == 200) {
                registered.add(regId);
            }
            System.out.println("RegistrationServer: " + status + " for regId '" + regId + "'");
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    public boolean holds(String regId) {
        return registered.contains(regId);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new RegistrationServer(Integer.parseInt(args[0]));
    }
}
