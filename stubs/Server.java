// Stand-in for the app's server (Confing.learnurl), which can't be had here: serves the
// controller=learn path on 127.0.0.1 from data.txt beside this file. Run: java stubs/Server.java [port]
// action=config lists the categories, action=list&id=&p=&pg= one page of a category's articles,
// action=info&id= an article's page; anything else answers 404. /img/<file> serves a file of stubs/.
// Each request is printed as "GET <query>" so a caller can see what the app sent.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Server {
    static File dir;
    static int port;
    static final List<String[]> categories = new ArrayList<>();
    static final List<String[]> articles = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        dir = new File(System.getProperty("stubs.dir", "stubs"));
        for (String line : Files.readAllLines(new File(dir, "data.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("C")) categories.add(f);
            if (f[0].equals("A")) articles.add(f);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
        port = server.getAddress().getPort();
        server.createContext("/mobileapp/xnjz/index.php", Server::learn);
        server.createContext("/img/", exchange -> {
            File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
            reply(exchange, file.isFile() ? 200 : 404, "image/png", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.start();
        System.out.println("serving http://127.0.0.1:" + port + "/mobileapp/xnjz/index.php?controller=learn");
    }

    static void learn(HttpExchange exchange) throws java.io.IOException {
        String query = exchange.getRequestURI().getRawQuery();
        System.out.println("GET " + query);
        Map<String, String> q = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String action = q.getOrDefault("action", "");
        String json = null, html = null;
        if (!"learn".equals(q.get("controller"))) {
            action = "";
        } else if (action.equals("config")) {
            StringBuilder sb = new StringBuilder();
            for (String[] c : categories) sb.append(sb.length() == 0 ? "" : ",").append("{\"name\":").append(str(c[2])).append(",\"value\":").append(str(c[1])).append('}');
            json = "{\"content\":[{\"subconfig\":[" + sb + "]}]}";
        } else if (action.equals("list") && categories.stream().anyMatch(c -> c[1].equals(q.get("id")))) {
            List<String[]> rows = articles.stream().filter(a -> a[1].equals(q.get("id"))).toList();
            int pg = Integer.parseInt(q.getOrDefault("pg", "10")), p = Integer.parseInt(q.getOrDefault("p", "1"));
            StringBuilder sb = new StringBuilder();
            for (int i = Math.max(0, (p - 1) * pg); i < Math.min(rows.size(), p * pg); i++) {
                String[] a = rows.get(i);
                sb.append(sb.length() == 0 ? "" : ",").append("{\"id\":").append(a[2]).append(",\"title\":").append(str(a[3]))
                        .append(",\"image\":").append(str(a[4].isEmpty() ? "" : "http://127.0.0.1:" + port + "/img/" + a[4])).append('}');
            }
            json = "{\"content\":[" + sb + "]}";
        } else if (action.equals("info")) {
            for (int i = 0; i < articles.size(); i++) {
                String[] a = articles.get(i);
                if (!a[2].equals(q.get("id"))) continue;
                String next = articles.get((i + 1) % articles.size())[2];
                html = "<html><head><meta charset=\"utf-8\"><title>" + a[3] + "</title></head><body><h1>" + a[3] + "</h1>"
                        + "<p>" + a[3] + "。</p><p><a href=\"index.php?controller=learn&action=info&id=" + next + "\">下一篇</a></p>"
                        + "<button onclick=\"alert('已阅读')\">已读</button> <button onclick=\"guanggao.close()\">关闭</button></body></html>";
            }
        }
        if (json != null) reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        else if (html != null) reply(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        else reply(exchange, 404, "text/plain", ("unknown " + action).getBytes(StandardCharsets.UTF_8));
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
