/*
 * Bridges a React Native JavaScript module named "ITG" to the Clang notifications library. setUp
 * configures the library's shared instance, and every other method fetches that instance with
 * getInstance. Those methods convert the JavaScript arguments to Java types and pass the
 * JavaScript success and error callbacks on as Kotlin lambdas. Errors reach JavaScript as the
 * Throwable's toString text.
 */
package com.orm.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Set;

import nl.melvoria.clangnotifications.Clang;
import nl.melvoria.clangnotifications.data.model.ClangAccountResponse;

public class ITGModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;
    private String TAG = "ITGModule";

    public ITGModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Copies a JavaScript map into a typed String-to-String map. Keys come from toHashMap, and
     * each value is then read again with getString, so values are expected to be strings.
     */
    private HashMap<String, String> dataToHashmap(ReadableMap data) {

        Set<String> keySet = data.toHashMap().keySet();
        // create  a clone of the map fully typed
        HashMap<String, String> map = new HashMap<String, String>();
        for (String key : keySet) {
            map.put(key, data.getString(key));
        }

        return map;
    }

    @ReactMethod
    public void setUp(String baseUrl, String applicationId, String apiKey) {
        Clang.Companion.setUp(reactContext.getApplicationContext(), baseUrl, applicationId, apiKey);
    }

    @ReactMethod
    public void updateProperties(ReadableMap data, Callback onSuccess, Callback onError) {
        // The lambdas return null because the library's callbacks are Kotlin functions returning
        // Unit, and a Java lambda must still return a value for them.
        Clang.Companion.getInstance().updateProperties(this.dataToHashmap(data), () -> {
                    onSuccess.invoke("Properties updated successfully");
                    return null;
                }
                , (Throwable e) -> {
                    onError.invoke(e.toString());
                    return null;
                }
        );
    }

    @ReactMethod
    public void logEvent(String code, ReadableMap data, Callback onSuccess, Callback onError) {
        Clang.Companion.getInstance().logEvent(code, this.dataToHashmap(data), () -> {
                    onSuccess.invoke("Event sent successfully");
                    return null;
                }
                , (Throwable e) -> {
                    onError.invoke(e.toString());
                    return null;
                }
        );
    }

    @ReactMethod
    public void createAccount(String accountNumber, Callback onSuccess, Callback onError) {
        // On success the account response goes to JavaScript as its toString text, not as a
        // structured map.
        Clang.Companion.getInstance().createAccount(accountNumber, (ClangAccountResponse item) -> {
            onSuccess.invoke(item.toString());
            return null;
        }, (Throwable e) -> {
            onError.invoke(e.toString());
            return null;
        });
    }

    @ReactMethod
    public void updateToken(String fcmToken, Callback onSuccess, Callback onError) {
        Clang.Companion.getInstance().updateToken(fcmToken, () -> {
            // Unlike the other success callbacks, this one is invoked with no arguments.
            onSuccess.invoke();
            return null;
        }, (Throwable e) -> {
            onError.invoke(e.toString());
            return null;
        });
    }

    @Override
    public String getName() {
        return "ITG";
    }
}
