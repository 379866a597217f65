/*
 * Stand-in for the news server http://m.paperfeed.example/api/ that the app reads, which cannot be
 * had here. It serves list_category, chosen, lastupdate, popular, special, category/<nid> and
 * content/<nid> from the categories and articles in news.json beside this file, on 127.0.0.1 port
 * 80 (stubs/hosts points the host name there); any other path gets 404. It counts the requests
 * for each path, and while held it answers none, as on a slow network.
 */
package paperfeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NewsServer {

    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private static volatile CountDownLatch held = new CountDownLatch(0);

    public static synchronized void start() throws IOException {
        if (server != null) return;
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/paperfeed/news.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/", NewsServer::handle);
        server.start();
    }

    /** How many requests the path after /api/ has had, e.g. "content/101". */
    public static int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    /** Holds the replies until release, or for five seconds at most. */
    public static void hold() {
        held = new CountDownLatch(1);
    }

    public static void release() {
        held.countDown();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        requests.merge(path, 1, Integer::sum);
        try {
            held.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        JsonObject reply = reply(path.split("/"));
        byte[] body = (reply == null ? "{}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject reply(String[] path) {
        String key = path.length == 1 ? path[0] : path.length == 2 ? path[0] + "/" : "";
        switch (key) {
            case "list_category":
                JsonArray categories = new JsonArray();
                for (JsonElement category : data.getAsJsonArray("categories")) {
                    JsonObject item = new JsonObject();
                    item.add("nid", category.getAsJsonObject().get("nid"));
                    item.add("title", category.getAsJsonObject().get("title"));
                    categories.add(item);
                }
                return wrap("category", categories);
            case "chosen":
                return wrap("chosen", feed("chosen"));
            case "lastupdate":
                return wrap("lastest_news", feed("lastupdate"));
            case "popular":
                return wrap("popular", feed("popular"));
            case "special":
                return wrap("special_news", feed("special"));
            case "category/":
                JsonArray news = new JsonArray();
                for (JsonElement article : data.getAsJsonArray("articles")) {
                    if (article.getAsJsonObject().get("cat").getAsString().equals(path[1])) {
                        news.add(item(article.getAsJsonObject(), "published"));
                    }
                }
                return news.size() == 0 ? null : wrap("news", news);
            case "content/":
                JsonObject article = article(path[1]);
                return article == null ? null : wrap("content", content(article));
        }
        return null;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject article(String nid) {
        for (JsonElement article : data.getAsJsonArray("articles")) {
            if (article.getAsJsonObject().get("nid").getAsString().equals(nid)) return article.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject category(String nid) {
        for (JsonElement category : data.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("nid").getAsString().equals(nid)) return category.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray feed(String name) {
        JsonArray items = new JsonArray();
        for (JsonElement nid : data.getAsJsonObject("feeds").getAsJsonArray(name)) {
            items.add(item(article(nid.getAsString()), "publish"));
        }
        return items;
    }

    /** A feed item; category feeds date it under "published", the others under "publish". */
    private static JsonObject item(JsonObject article, String dateKey) {
        JsonObject item = new JsonObject();
        item.add("nid", article.get("nid"));
        item.add("title", article.get("title"));
        item.add("teaser", article.get("teaser"));
        item.add("img_list", wrap("cover", wrap("news_set_03", article.getAsJsonArray("photos").get(0))));
        item.add(dateKey, article.get("publish"));
        return item;
    }

    /** The whole article: its first photo is the cover, the rest are "img"; a short video code means none. */
    private static JsonObject content(JsonObject article) {
        JsonObject category = category(article.get("cat").getAsString());
        JsonObject content = new JsonObject();
        for (String key : new String[]{"nid", "title", "body", "teaser", "publish"}) {
            content.add(key, article.get(key));
        }
        JsonObject categoryInfo = new JsonObject();
        categoryInfo.addProperty("cat_id", category.get("nid").getAsInt());
        categoryInfo.add("path", category.get("path"));
        content.add("category", categoryInfo);

        JsonArray photos = article.getAsJsonArray("photos");
        JsonObject shareMsg = new JsonObject();
        shareMsg.add("title", article.get("title"));
        shareMsg.add("description", article.get("teaser"));
        JsonObject share = wrap("share_img", photos.get(0));
        share.add("share_msg", shareMsg);
        share.addProperty("share_link", "http://www.paperfeed.example/Content/" + category.get("path").getAsString()
                + "/" + article.get("nid").getAsString());
        content.add("share", share);

        JsonArray cover = new JsonArray();
        cover.add(wrap("cover_path", wrap("news_set_03", photos.get(0))));
        JsonArray img = new JsonArray();
        for (int i = 1; i < photos.size(); i++) {
            img.add(wrap("img_path", wrap("news_set_03", photos.get(i))));
        }
        JsonObject imgList = wrap("cover", cover);
        imgList.add("img", img);
        content.add("img_list", imgList);
        JsonArray video = new JsonArray();
        video.add(wrap("code", article.get("video")));
        content.add("video", video);
        return content;
    }
}
