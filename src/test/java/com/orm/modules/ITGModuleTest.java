/*
 * Tests the ITG module end to end against an in-process ClangServer. The module is taken from
 * ModulesPackage, as the app would get it. Every callback outcome becomes a string in a blocking
 * queue. The SDK answers on its own thread, so each check waits in next() and then compares with
 * what the server stored.
 */
package com.orm.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import clangserver.ClangServer;

@RunWith(RobolectricTestRunner.class)
public class ITGModuleTest {
  private ClangServer server;
  private ITGModule itg;
  /**
   * Callbacks run on the SDK's worker thread, so a thread-safe queue carries their results to the
   * test thread.
   */
  private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
  /**
   * Success records all callback arguments; a callback with no arguments shows as "ok []".
   */
  private final Callback ok = args -> results.add("ok " + Arrays.toString(args));
  /**
   * Failure records only the first argument, the exception, whose string form is its class name
   * followed by its message.
   */
  private final Callback error = args -> results.add("error " + args[0]);

  @Before
  public void setUp() throws Exception {
    // The server accepts only this key, so setUp with "key-1" authenticates and any other key gets
    // HTTP 401.
    server = new ClangServer("key-1");
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    // Picks the module by name, so the check holds whatever order the list has.
    for (NativeModule module : new ModulesPackage().createNativeModules(context)) {
      if (module.getName().equals("ITG")) {
        itg = (ITGModule) module;
      }
    }
  }

  @After
  public void tearDown() {
    // Each test starts its own server on a free loopback port, so each one must be stopped.
    server.stop();
  }

  /**
   * Waits up to ten seconds for one result, then asserts the queue is empty, so a doubled callback
   * fails the test. On timeout it returns null, which fails the caller's assertEquals.
   */
  private String next() throws InterruptedException {
    String result = results.poll(10, TimeUnit.SECONDS);
    assertTrue(results.isEmpty());
    return result;
  }

  @Test
  public void sendsAccountPropertiesEventsAndToken() throws Exception {
    itg.setUp(server.url(), "app-1", "key-1");
    itg.createAccount("10001", ok, error);
    assertEquals("ok [ClangAccountResponse(id=1, accountNumber=10001)]", next());
    // The server numbers accounts from 1, so the first account in a fresh server has id "1".
    ClangServer.Account account = server.accounts.get("1");
    assertEquals("10001", account.number);

    itg.updateProperties(JavaOnlyMap.of("firstName", "Ann", "city", "York"), ok, error);
    assertEquals("ok [Properties updated successfully]", next());
    assertEquals(Map.of("firstName", "Ann", "city", "York"), account.properties);
    // An empty map still sends a request with an empty body and succeeds; the stored properties
    // are left as they were.
    itg.updateProperties(new JavaOnlyMap(), ok, error);
    assertEquals("ok [Properties updated successfully]", next());

    itg.logEvent("purchase", JavaOnlyMap.of("sku", "A1"), ok, error);
    assertEquals("ok [Event sent successfully]", next());
    assertEquals("purchase", account.events.get(0).code);
    assertEquals(Map.of("sku", "A1"), account.events.get(0).data);

    itg.updateToken("token-1", ok, error);
    // updateToken's success passes no arguments, hence the empty list.
    assertEquals("ok []", next());
    assertEquals("token-1", account.token);
  }

  @Test
  public void wrongKeyReachesOnError() throws Exception {
    itg.setUp(server.url(), "app-1", "wrong");
    itg.createAccount("10001", ok, error);
    // The server's 401 reply text, "wrong API key", ends up in the IOException message.
    assertEquals("error java.io.IOException: Clang refused the request: HTTP 401 wrong API key", next());
    // A refused request stores no account.
    assertTrue(server.accounts.isEmpty());
  }

  @Test
  public void callBeforeAnyAccountReachesOnError() throws Exception {
    itg.setUp(server.url(), "app-1", "key-1");
    itg.logEvent("purchase", new JavaOnlyMap(), ok, error);
    // No account id exists yet, so the SDK fails before sending anything to the server.
    assertEquals("error java.lang.IllegalStateException: No Clang account: call createAccount first", next());
  }
}
