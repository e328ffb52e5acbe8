/*
 * Command-line entry: starts LenderServer on a free port, points hyjf.host at it, runs the Launch
 * test with JUnitCore and prints any failure traces; the exit code is 0 only when the test passed.
 */
package com.galtevo.hyjf;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import stubserver.LenderServer;

/**
 * The README's start: runs the lender server's stand-in on a free port and has Robolectric, the
 * app's host here, launch the manifest's launcher activity against it (see Launch).
 */
public class Start {

    public static void main(String[] args) {
        LenderServer server = LenderServer.start(0);
        System.setProperty("hyjf.host", server.baseUrl());
        // Both properties are set before JUnitCore runs, so Robolectric and the app read them when
        // the test starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The server is stopped before System.exit, which ends the JVM without returning.
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
