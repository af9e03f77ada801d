/*
 * Runs ConnectionManager and HeartbeatTask against a local MachineServer and checks the exact
 * messages it receives. The server's port reaches the code through the catcher.host and
 * catcher.port system properties, set before each test and cleared after. One test checks that a
 * command is held back once the session key is null; the other walks the heartbeat task through
 * four states.
 */
package com.a.b.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixsavo.machine.route.RouteController;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.MachineServer;

public class ConnectionManagerTest {
    private MachineServer machine;

    @Before
    public void setUp() throws Exception {
        System.setProperty("catcher.host", "127.0.0.1");
        // Port 0 lets the server take a free port, read back once it has started.
        machine = new MachineServer(0).start();
        System.setProperty("catcher.port", String.valueOf(machine.getPort()));
    }

    @After
    public void tearDown() {
        // RouteController is a single shared instance, so the route set up by init would otherwise
        // carry into the next test.
        RouteController.getInstance().reset();
        machine.close();
        System.clearProperty("catcher.port");
    }

    @Test
    public void commandBeforeTheKeyIsNotSent() {
        ConnectionManager.connect("dev1", "127.0.0.1", machine.getPort());
        assertNotNull(ConnectionManager.authenticateUser("zk1", "secret1"));
        ConnectionManager.sessionKey = null;
        assertEquals(0, ConnectionManager.sendCommand("7b0301047d"));
        assertEquals(Arrays.asList("cccc"), machine.received);
    }

    @Test
    public void heartbeatWithin120SecondsElseLoginAgain() {
        assertTrue(RouteController.getInstance().init("dev1&route1&token1&secret1", "zk1"));
        HeartbeatTask task = new HeartbeatTask();

        machine.received.clear();
        task.run();
        assertEquals(Arrays.asList("cacc"), machine.received);

        machine.received.clear();
        // Backdated 121 s, past the 120 s the test's name gives, the next run logs in again
        // instead of sending a heartbeat.
        ConnectionManager.lastHeartbeat = new Date(System.currentTimeMillis() - 121_000);
        task.run();
        assertEquals(Arrays.asList("cccc"), machine.received);
        assertTrue(ConnectionManager.authenticated);

        machine.received.clear();
        // A send just now makes the run send nothing; the field is cleared straight after so later
        // runs see no recent send.
        UdpClient.lastSentTime = new Date();
        task.run();
        UdpClient.lastSentTime = null;
        assertEquals(Collections.emptyList(), machine.received);

        ConnectionManager.disconnect();
        task.run();
        assertEquals(Collections.emptyList(), machine.received);
    }
}
