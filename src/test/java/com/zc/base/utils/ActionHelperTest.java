/*
 * Exercises ActionHelper's claw controls against a local machine server, whose host and port reach
 * the helper through the catcher.host and catcher.port system properties. Each test connects with
 * action 1, waits for the listener's connection event, sends moves or a grab, and checks what the
 * server recorded; action 2 leaves. The constructor's flags and RouteController's static mockMode
 * choose the link, and the frame test switches mockMode off and restores it. await runs the main
 * looper while it waits, so listener callbacks posted there can run.
 */
package com.zc.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.a.b.net.HeartbeatScheduler;
import com.ixsavo.machine.route.RouteController;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MachineServer;

/** The live room's claw control (UDP mode, as LiveRoomActivity builds it) against the machine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActionHelperTest {
    private MachineServer machine;
    private final List<String> events = new ArrayList<>();
    private final ActionHelper.ActionListener listener = new ActionHelper.ActionListener() {
        @Override
        public void onConnectionChanged(boolean result) {
            events.add("connection " + result);
        }

        @Override
        public void onFetchResult(boolean result) {
            events.add("fetch " + result);
        }
    };

    @Before
    public void setUp() throws Exception {
        System.setProperty("catcher.host", "127.0.0.1");
        // Port 0 lets the system pick a free port, which the next line passes on through the
        // property.
        machine = new MachineServer(0).start();
        System.setProperty("catcher.port", String.valueOf(machine.getPort()));
    }

    @After
    public void tearDown() {
        machine.close();
        // Only the port property is cleared; catcher.host stays set, and setUp sets it again
        // before each test.
        System.clearProperty("catcher.port");
    }

    @Test
    public void connectMoveGrabAndLeave() {
        ActionHelper helper = new ActionHelper("dev1&route1&token1&secret1", "zk1", listener, false, false);
        helper.performAction(1);
        await(() -> events.contains("connection true"));
        helper.performAction(3);
        // The commands are compared as the hex strings the server recorded.
        await(() -> machine.commands.contains("7b0301047d"));
        helper.performAction(7);
        await(() -> events.contains("fetch true"));
        // The list holds only these two commands in this order, so the connect and the wait sent
        // no other command.
        assertEquals(Arrays.asList("7b0301047d", "7b03090c7d"), machine.commands);

        helper.performAction(2);
        // Leaving sends one last message, and it also makes RouteController report that it is not
        // ready and shuts the heartbeat executor down.
        assertEquals("c1cc", machine.received.get(machine.received.size() - 1));
        assertFalse(RouteController.isReady());
        assertTrue(HeartbeatScheduler.executor.isShutdown());
    }

    @Test
    public void frameModeGrabReachesTheMachine() {
        // Static flag shared by all tests, so finally restores it even when an assertion fails.
        RouteController.mockMode = false;
        try {
            ActionHelper helper = new ActionHelper("dev1&route1&token1&secret1", "zk1", listener, false, false);
            helper.performAction(1);
            await(() -> events.contains("connection true"));
            helper.performAction(7);
            await(() -> events.size() == 2);
            assertEquals(Arrays.asList("connection true", "fetch true"), events);
            assertTrue(machine.received.contains("0403"));
            helper.performAction(2);
        } finally {
            RouteController.mockMode = true;
        }
    }

    @Test
    public void socketModeConnectingAgainClosesTheOldLinkAndReportsTheNewOne() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // The last flag selects a plain TCP socket to this host and port instead of the
            // machine server.
            ActionHelper helper = new ActionHelper("127.0.0.1", String.valueOf(server.getLocalPort()), listener, false, true);
            helper.performAction(1);
            Socket first = server.accept();
            await(() -> events.size() == 1);
            helper.performAction(1);
            Socket second = server.accept();
            // Reading to end of stream proves that the second connect closed the first link; if
            // the link stays open past 2 seconds, read throws and fails the test.
            first.setSoTimeout(2000);
            InputStream in = first.getInputStream();
            while (in.read() != -1) {
                // the old link's pulses, up to its close
            }
            await(() -> events.size() == 2);
            assertEquals(Arrays.asList("connection true", "connection true"), events);
            helper.release();
            first.close();
            second.close();
        }
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        // The deadline is checked before each round, so a condition that is never met fails after
        // about 5 seconds; each round runs pending main looper tasks, then sleeps 10 ms.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
    }
}
