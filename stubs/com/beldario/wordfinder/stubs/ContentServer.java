/*
 * Stand-in for the app's backend, which cannot be had here: a small content server on the JDK's
 * own HTTP server, listening on 127.0.0.1. It serves a data folder (by default the bundled
 * src/main/assets/data): the dictionary, a manifest built from the files it holds, and the files.
 *
 * Run: java stubs/com/beldario/wordfinder/stubs/ContentServer.java PORT [DATA_FOLDER]
 */
package com.beldario.wordfinder.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

    /** Manifest keys, and the file each one stands for. */
    private static final String[][] RESOURCES = {
            {"categories", "categories.zip"}, {"images", "images.zip"}, {"pronunciations", "pronunciations.zip"},
            {"LTB_cards", "LTB_cards.csv"}, {"LTB_categories", "LTB_categories.csv"}};
    private static final Pattern LAST_MODIFIED = Pattern.compile("\"last_modified\"\\s*:\\s*\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 1 ? args[1] : "src/main/assets/data");
        HttpServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("Content server on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + data);
    }

    /** Starts serving data on 127.0.0.1 at port (0 picks a free one). */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals("manifest.json")) {
            String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
            StringBuilder manifest = new StringBuilder("{");
            for (String[] resource : RESOURCES) {
                byte[] content = Files.readAllBytes(new File(data, resource[1]).toPath());
                manifest.append(manifest.length() > 1 ? "," : "").append('"').append(resource[0])
                        .append("\":{\"version\":\"").append(version(content))
                        .append("\",\"url\":\"").append(base).append(resource[1]).append("\"}");
            }
            send(exchange, 200, manifest.append('}').toString().getBytes(StandardCharsets.UTF_8));
        } else if (name.contains("dictionary")) {
            byte[] dictionary = Files.readAllBytes(new File(data, name).toPath());
            Matcher stored = LAST_MODIFIED.matcher(new String(dictionary, StandardCharsets.UTF_8));
            String lastModified = stored.find() ? stored.group(1) : "";
            // The same timestamp as the client's gets only the timestamp back: its words are current.
            if (!lastModified.isEmpty() && lastModified.equals(query(exchange, "last_modified"))) {
                send(exchange, 200, ("{\"last_modified\":\"" + lastModified + "\"}").getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, dictionary);
            }
        } else if (new File(data, name).isFile()) {
            send(exchange, 200, Files.readAllBytes(new File(data, name).toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** A file's version is a digest of its content, so it changes exactly when the file does. */
    private static String version(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
