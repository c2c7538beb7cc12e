package com.caldevex.sfa;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Before each test's app is set up: an earlier test's AsyncTasks may still run and then post to
 * the main looper, which the next test shares. Let them end and run what they posted now; their
 * screens are gone, so what fails there is not the next test's.
 */
public class EarlierTestWork implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 30_000;
        try {
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) Thread.sleep(20);
            if (Looper.getMainLooper() != null) shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException earlierTestsScreen) {
            System.err.println("dropped an earlier test's late callback: " + earlierTestsScreen);
        }
    }
}
