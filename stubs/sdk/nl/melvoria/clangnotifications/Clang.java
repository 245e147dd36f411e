/*
 * Stand-in for the Clang notifications SDK, which no registry serves: only the members the app
 * calls, written from its callers. Each call is an HTTP request to the base URL given to setUp,
 * carrying the application id and API key, sent off the calling thread; the callbacks run there.
 */
package nl.melvoria.clangnotifications;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import nl.melvoria.clangnotifications.data.model.ClangAccountResponse;

public final class Clang {
  public static final Companion Companion = new Companion();
  private static Clang instance;

  private final String baseUrl;
  private final String applicationId;
  private final String apiKey;
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private volatile String accountId;

  private Clang(String baseUrl, String applicationId, String apiKey) {
    this.baseUrl = baseUrl;
    this.applicationId = applicationId;
    this.apiKey = apiKey;
  }

  public static final class Companion {
    public void setUp(Context context, String baseUrl, String applicationId, String apiKey) {
      instance = new Clang(baseUrl, applicationId, apiKey);
    }

    public Clang getInstance() {
      if (instance == null) {
        throw new IllegalStateException("Clang.setUp has not been called");
      }
      return instance;
    }
  }

  public void createAccount(String accountNumber, Function1<ClangAccountResponse, Unit> onSuccess,
                            Function1<Throwable, Unit> onError) {
    send("POST", "/accounts", Collections.singletonMap("accountNumber", accountNumber), false, onError, body -> {
      JSONObject account = new JSONObject(body);
      accountId = account.getString("id");
      onSuccess.invoke(new ClangAccountResponse(accountId, account.getString("accountNumber")));
    });
  }

  public void updateProperties(Map<String, String> properties, Function0<Unit> onSuccess,
                               Function1<Throwable, Unit> onError) {
    send("POST", "/properties", properties, true, onError, body -> onSuccess.invoke());
  }

  public void logEvent(String code, Map<String, String> data, Function0<Unit> onSuccess,
                       Function1<Throwable, Unit> onError) {
    send("POST", "/events/" + encode(code), data, true, onError, body -> onSuccess.invoke());
  }

  public void updateToken(String token, Function0<Unit> onSuccess, Function1<Throwable, Unit> onError) {
    send("PUT", "/token", Collections.singletonMap("token", token), true, onError, body -> onSuccess.invoke());
  }

  private interface Reply {
    void accept(String body) throws Exception;
  }

  private void send(String method, String path, Map<String, String> form, boolean forAccount,
                    Function1<Throwable, Unit> onError, Reply onReply) {
    executor.execute(() -> {
      try {
        String account = accountId;
        if (forAccount && account == null) {
          throw new IllegalStateException("No Clang account: call createAccount first");
        }
        URL url = new URL(baseUrl + (forAccount ? "/accounts/" + encode(account) : "") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Application-Id", applicationId);
        connection.setRequestProperty("X-Api-Key", apiKey);
        connection.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
          body.append(body.length() == 0 ? "" : "&").append(encode(field.getKey())).append('=').append(encode(field.getValue()));
        }
        try (OutputStream out = connection.getOutputStream()) {
          out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String reply = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (status >= 300) {
          throw new IOException("Clang refused the request: HTTP " + status + " " + reply);
        }
        onReply.accept(reply);
      } catch (Exception e) {
        onError.invoke(e);
      }
    });
  }

  private static String encode(String value) {
    return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
  }
}
