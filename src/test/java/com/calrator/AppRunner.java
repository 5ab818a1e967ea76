package com.calrator;

import android.content.Context;
import android.os.Looper;

import com.calrator.app.MyApplication;
import com.calrator.user.base.dao.BaseRequest;

import com.calrator.server.Server;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test under Robolectric with one server stand-in for the whole JVM: its classes stay
 * outside the sandbox, so every test class reaches the same store.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.calrator.server")
                .doNotAcquirePackage("com.alibaba.fastjson")
                .build();
    }

    /**
     * The server stand-in on 127.0.0.1:8089, the app's default host; on another port (-Dserver.port) the app is
     * pointed at it through its host setting, as the About screen does.
     */
    public static Server server() {
        Server server;
        try {
            server = Server.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (server.port() != 8089) {
            MyApplication.getInstance().getSharedPreferences("HostConfig", Context.MODE_PRIVATE).edit()
                    .putString("host", "http://127.0.0.1:" + server.port()).commit();
            BaseRequest.configure();
        }
        return server;
    }

    /** Runs the main looper until the condition holds (the app's callbacks land there). */
    public static void await(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
