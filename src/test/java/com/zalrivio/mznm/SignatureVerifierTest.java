/*
 * Robolectric tests that SignatureVerifier.verifySignature queues a delayed main-looper task when
 * the package reports a foreign signature, and queues none when the package has no signature set.
 */
package com.zalrivio.mznm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foreignSignatureSchedulesExit() {
        // Replace the package's signatures with one foreign value before verification runs.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("abcd")};
        SignatureVerifier.verifySignature(context);
        // Subtracting current uptime turns the absolute task time into a relative delay.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        // Only whole seconds from 2 to 6 pass: 3000 does, 2500 does not.
        assertTrue(delay >= 2000 && delay <= 6000 && delay % 1000 == 0);
    }

    @Test
    public void missingSignatureSchedulesNothing() {
        SignatureVerifier.verifySignature(context);
        // A zero time means nothing is queued on the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }
}
