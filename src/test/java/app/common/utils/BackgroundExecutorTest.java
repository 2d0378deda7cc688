package app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** when(...) runs off the main thread; done gets the result on the main looper, also when attached late, and never after a failure. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundExecutorTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static void waitFor(Object[] slot) throws InterruptedException {
        for (int i = 0; i < 200 && slot[0] == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(slot[0] != null);
    }

    @Test
    public void doneRunsOnTheMainLooperWithTheResult() throws Exception {
        Thread[] worker = new Thread[1];
        Thread[] doneOn = new Thread[1];
        List<String> results = new ArrayList<>();
        BackgroundExecutor.getInstance().when(() -> {
            worker[0] = Thread.currentThread();
            return "first";
        }).done(value -> {
            doneOn[0] = Thread.currentThread();
            results.add(value);
        });
        BackgroundExecutor.Promise<String> late = BackgroundExecutor.getInstance().when(() -> "late");
        BackgroundExecutor.getInstance().when(() -> {
            throw new IllegalStateException("task fails");
        }).done(value -> results.add("after a failure"));

        waitFor(worker);
        Thread.sleep(100);
        assertTrue(results.isEmpty());
        late.done(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "late"), results);
        assertSame(Looper.getMainLooper().getThread(), doneOn[0]);
        assertNotSame(Looper.getMainLooper().getThread(), worker[0]);
    }
}
