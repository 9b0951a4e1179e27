package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

import app.AppController;

/**
 * The tests' phone: MainMidlet started once a JVM in MicroEmulator without a window.
 */
class Phone {
    static MainMidlet start() throws Exception {
        if (AppController.midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.MainMidlet"});
        }
        MainMidlet midlet = AppController.midlet;
        waitFor(() -> midlet.menuCanvas.state == 1);
        return midlet;
    }

    /** Waits, 10 s at the most, for what the game's own threads bring about. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
