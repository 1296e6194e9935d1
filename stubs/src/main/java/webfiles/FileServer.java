// Stand-in for the mod's web files host (which can't be had here): a small HTTP file server that
// serves one folder of this machine on 127.0.0.1.
package webfiles;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileServer {
    private final HttpServer server;
    private final File root;

    /**
     * Serves the files under root at http://127.0.0.1:port/. Port 0 takes a free port.
     */
    public FileServer(int port, File root) throws IOException {
        this.root = root.getCanonicalFile();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", this::handle);
    }

    public FileServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            File file = new File(root, path).getCanonicalFile();
            boolean inside = file.toPath().startsWith(root.toPath());
            if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) {
                byte[] msg = "not found".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(404, msg.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(msg);
                }
                System.out.println("[webfiles] 404 " + path);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String type = file.getName().endsWith(".json") ? "application/json" : "text/plain";
            exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            System.out.println("[webfiles] 200 " + path);
        } finally {
            exchange.close();
        }
    }

    /**
     * Arguments: [port (default 8765)] [folder (default stubs/webfiles)].
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "stubs/webfiles");
        if (!folder.isDirectory()) {
            System.err.println("No such folder: " + folder.getAbsolutePath());
            System.exit(1);
        }
        FileServer fs = new FileServer(port, folder).start();
        System.out.println("[webfiles] serving " + folder.getAbsolutePath() + " at http://127.0.0.1:" + fs.getPort() + "/");
    }
}
