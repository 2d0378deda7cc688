/*
 * Exercises ApiClient against TestBackend one request at a time. Each test hands a request lambda
 * to call, which fires it through the singleton client and pumps the main looper with
 * ConfigHttpClientTest.await until the shared callback has recorded a result. The callback asserts
 * that it runs on the main looper, so a result delivered on another thread throws instead of being
 * recorded, and the wait then fails. The list is cleared on every call, so each call returns only
 * the first result of its own request.
 */
package app.net;

import static app.servers.ConfigHttpClientTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dravevo.proxy.testing.TestBackend;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.task.BaseResult;
import app.net.task.ResultCallback;

/**
 * The encrypted API against the backend stand-in: results arrive parsed on the main thread, and
 * each failure branch delivers its code.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Set once per class from TestBackend.start(); every request URL in this class is built on it.
     */
    private static String baseUrl;

    /**
     * An instance field, so each test starts with an empty list; the callback fills it and call
     * reads it.
     */
    private final List<BaseResult<JsonObject>> results = new ArrayList<>();
    private final ResultCallback<JsonObject> callback = new ResultCallback<JsonObject>() {
        @Override
        public void onComplete(BaseResult<JsonObject> result) {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            results.add(result);
        }
    };

    @BeforeClass
    public static void backend() {
        baseUrl = TestBackend.start();
    }

    @Test
    public void getWithParamsDeliversTheParsedResult() throws Exception {
        // The assertions expect the q parameter to come back in the parsed data next to a pkg
        // field, which shows the parameter map reached the backend.
        BaseResult<JsonObject> result = call(api -> api.getWithParams(baseUrl + "/api/config", Collections.singletonMap("q", "vpn"), callback));
        assertTrue(result.isSuccess());
        assertEquals("vpn", result.getData().get("q").getAsString());
        assertEquals("com.dravevo.proxy", result.getData().get("pkg").getAsString());
    }

    @Test
    public void postClientInfoIsSignedEncryptedAndAnswered() throws Exception {
        // Success needs the backend to accept the signed, encrypted body and its answer to parse
        // into JSON carrying pkg and a positive ts.
        BaseResult<JsonObject> result = call(api -> api.postClientInfo(baseUrl + "/api/client", new ClientInfo(), callback));
        assertTrue(result.isSuccess());
        assertEquals("com.dravevo.proxy", result.getData().get("pkg").getAsString());
        assertTrue(result.getData().get("ts").getAsLong() > 0);
    }

    @Test
    public void failuresDeliverTheirCodes() throws Exception {
        // The backend does not serve this path, so its HTTP status and reason phrase must pass
        // through as the error code and message.
        BaseResult<JsonObject> notFound = call(api -> api.postClientInfo(baseUrl + "/missing", new ClientInfo(), callback));
        assertEquals(404, notFound.getError());
        assertEquals("Not Found", notFound.getMsg());

        int closedPort;
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(-11, call(api -> api.getWithParams("http://127.0.0.1:" + closedPort + "/api", Collections.emptyMap(), callback)).getError());

        Context context = RuntimeEnvironment.getApplication();
        // The URL is the same one that succeeds above, so -17 shows that the missing network, not
        // the server, decides this failure.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-17, call(api -> api.getWithParams(baseUrl + "/api/config", Collections.emptyMap(), callback)).getError());
    }

    /**
     * Sends one request through the ApiClient singleton and returns the first result delivered;
     * await fails the test if none arrives within its limit.
     */
    private BaseResult<JsonObject> call(Consumer<ApiClient> request) throws Exception {
        results.clear();
        request.accept(ApiClient.getInstance(RuntimeEnvironment.getApplication()));
        await(() -> !results.isEmpty());
        return results.get(0);
    }
}
