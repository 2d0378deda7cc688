package app.flags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A one-shot flag, once set, is still set when the store is bound again at the next start (KKApp.onCreate calls init). */
@RunWith(RobolectricTestRunner.class)
public class FlagStoreTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void aSetFlagSurvivesANewStart() {
        assertFalse(FlagStore.isSet("is_first_get_ip"));
        FlagStore.setFlag("is_first_get_ip");
        FlagStore.init(RuntimeEnvironment.getApplication());
        assertTrue(FlagStore.isSet("is_first_get_ip"));
        assertFalse(FlagStore.isSet("report_source"));
    }
}
