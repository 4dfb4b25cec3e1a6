package kr.co.melratix.bizpush;

import static kr.co.melratix.bizpush.TestSupport.files;
import static kr.co.melratix.bizpush.TestSupport.server;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import pushserver.PushServer;

/** A test with the push-server stand-in and a loopback file server running around it. */
public abstract class StandInTest {

    protected HttpServer files;
    protected PushServer server;

    /** The popup messages the push server is given; none unless a test says. */
    protected String popups() {
        return null;
    }

    @Before
    public void startStandIns() throws Exception {
        files = files(null);
        server = server(popups());
    }

    @After
    public void stopStandIns() {
        server.stop();
        files.stop(0);
    }
}
