/*
 * Stand-in for the Clang notifications server, for tests: the JDK's HTTP server on a loopback
 * port, answering the requests of the SDK stand-in (stubs/sdk). It keeps accounts and each
 * account's properties, events and token in memory, and refuses a wrong API key.
 */
package clangserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClangServer {
  public static class Event {
    public final String code;
    public final Map<String, String> data;

    Event(String code, Map<String, String> data) {
      this.code = code;
      this.data = data;
    }
  }

  public static class Account {
    public final String number;
    public final Map<String, String> properties = new ConcurrentHashMap<>();
    public final List<Event> events = new CopyOnWriteArrayList<>();
    public volatile String token;

    Account(String number) {
      this.number = number;
    }
  }

  public final Map<String, Account> accounts = new ConcurrentHashMap<>();
  private final String apiKey;
  private final HttpServer server;

  public ClangServer(String apiKey) throws IOException {
    this.apiKey = apiKey;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/accounts", this::handle);
    server.start();
  }

  public String url() {
    return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  // Paths: POST /accounts, POST /accounts/{id}/properties, POST /accounts/{id}/events/{code},
  // PUT /accounts/{id}/token; each body is a URL-encoded form.
  private synchronized void handle(HttpExchange exchange) throws IOException {
    Map<String, String> form = new ConcurrentHashMap<>();
    for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
      String[] pair = field.split("=", 2);
      if (pair.length == 2) {
        form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
      }
    }
    String[] path = exchange.getRequestURI().getPath().split("/");
    Account account = path.length > 3 ? accounts.get(path[2]) : null;
    int status = 204;
    String reply = "";
    if (!apiKey.equals(exchange.getRequestHeaders().getFirst("X-Api-Key"))) {
      status = 401;
      reply = "wrong API key";
    } else if (path.length == 2) {
      String id = String.valueOf(accounts.size() + 1);
      accounts.put(id, new Account(form.get("accountNumber")));
      status = 201;
      reply = "{\"id\":\"" + id + "\",\"accountNumber\":" + JSONObject.quote(form.get("accountNumber")) + "}";
    } else if (account == null) {
      status = 404;
      reply = "no such account";
    } else if (path[3].equals("properties")) {
      account.properties.putAll(form);
    } else if (path[3].equals("events") && path.length == 5) {
      account.events.add(new Event(path[4], form));
    } else if (path[3].equals("token")) {
      account.token = form.get("token");
    } else {
      status = 404;
    }
    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
