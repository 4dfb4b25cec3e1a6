/*
 * Runs the demo-client insert, update, check and select calls through Retrofit against the local
 * push server, which keys clients by phone number.
 */
package kr.co.melratix.bizpush.rest.init;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import kr.co.melratix.bizpush.rest.network.ServiceGenerator;
import kr.co.melratix.bizpush.rest.network.ServiceInterface;
import kr.co.melratix.bizpush.rest.vo.DemoUserInfoResponseVO;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class DemoClientTest extends StandInTest {

    private static HashMap<String, String> client(String phone, String name, String dept) {
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("phoneNum", phone);
        m.put("clientName", name);
        m.put("clientDept", dept);
        return m;
    }

    @Test
    public void insertUpdateSelectAndCheckDemoClient() throws Exception {
        // Built only after the base class has pointed REQ_HOST at the server.
        ServiceInterface service = ServiceGenerator.createService(ServiceInterface.class);
        // Before insertion the phone number is unknown, so check answers 404.
        assertEquals("404", service.postCheckDemoClient(client("01012345678", null, null)).execute().body().getCODE());

        assertEquals("200", service.postInsertDemoClient(client("01012345678", "Kim", "Sales")).execute().body().getCODE());
        assertEquals("200", service.postUpdateDemoClient(client("01012345678", "Kim", "Design")).execute().body().getCODE());
        // After insert and update, the same check answers 200.
        assertEquals("200", service.postCheckDemoClient(client("01012345678", null, null)).execute().body().getCODE());

        DemoUserInfoResponseVO selected = service.postSelectDemoClient(client("01012345678", null, null)).execute().body();
        assertEquals("200", selected.getCODE());
        assertEquals("Kim", selected.getINFO().getClientName());
        assertEquals("Design", selected.getINFO().getClientDept());
        // The server's own record shows Design, so the update replaced the department set at
        // insert.
        assertEquals("Design", server.demoClients.get("01012345678").get("clientDept"));

        // Select with an unknown phone number gives 404 and no INFO.
        DemoUserInfoResponseVO unknown = service.postSelectDemoClient(client("01099999999", null, null)).execute().body();
        assertEquals("404", unknown.getCODE());
        assertNull(unknown.getINFO());
        // Update of an unknown phone number also gives 404, so update does not create a client.
        assertEquals("404", service.postUpdateDemoClient(client("01099999999", "Lee", "HR")).execute().body().getCODE());
    }
}
