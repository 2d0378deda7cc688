/*
 * Runs CheckIpManager's IP check against TestBackend and waits, through
 * ConfigHttpClientTest.await, for the Firebase log line that reports the VPN connection and the
 * address 127.0.0.1.
 */
package app.connect;

import static app.servers.ConfigHttpClientTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravevo.proxy.testing.TestBackend;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CheckIpManagerTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void checkConnectIpReadsTheIpAndLogsIt() throws Exception {
        CheckIpManager.getInstance().checkConnectIp();
        // Runs the main-looper tasks due in the first second before the log is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("VPN连接") && log.msg.contains("获得Ip地址=127.0.0.1")));
    }
}
