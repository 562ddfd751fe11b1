// Stand-in for the Minecraft profile service: answers POST /profiles/minecraft with offline-mode UUIDs.
package com.mojang;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.entity.Player;

public class ProfileService {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/profiles/minecraft", exchange -> {
            try (exchange) {
                String[] names = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), "UTF-8"), String[].class);
                List<Map<String, String>> profiles = new ArrayList<>();
                for (String name : names) {
                    // Every well-formed name gets a profile, unlike the real service, which finds
                    // only registered accounts.
                    if (name.matches("\\w{3,16}")) {
                        profiles.add(Map.of("id", new Player(name, false, null).getUniqueId().toString().replace("-", ""), "name", name));
                    }
                }
                byte[] body = new Gson().toJson(names.length > 10 ? "more than 10 names" : profiles).getBytes("UTF-8");
                exchange.sendResponseHeaders(names.length > 10 ? 400 : 200, body.length);
                exchange.getResponseBody().write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
