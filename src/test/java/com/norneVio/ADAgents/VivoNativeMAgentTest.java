/*
 * Robolectric tests of VivoNativeMAgent run in name order, because the SDK's app id sits in a
 * static singleton that outlives each test, so only a_ sees the first loadAdSource. Each test gets
 * a new activity and an agent started with app id app01. param builds ADParams from key/value
 * pairs, and log joins ShadowLog output so that assertions can match exact runs of SDK, ADParam
 * and ADManager lines. The ads come from the stub inventory, where banner01 and msg01 are expected
 * to have ads and none is expected to have none.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.norneVio.*;
import com.norneVio.Vivo.R;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;
import java.util.HashMap;
import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** In name order: a_ makes the process's first loadAdSource. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VivoNativeMAgentTest {
    /**
     * JUnit builds a new instance for each test, so every test has its own activity and agent.
     */
    Activity activity = Robolectric.setupActivity(Activity.class);
    VivoNativeMAgent agent = start(activity);

    static VivoNativeMAgent start(Activity activity) {
        VivoNativeMAgent agent = new VivoNativeMAgent();
        agent.init(activity);
        agent.loadAdSource(new ADSourceParam("app01"));
        return agent;
    }

    static ADParam param(int id, String code, String... keyValues) {
        HashMap<String, String> values = new HashMap<String, String>();
        // keyValues alternates key and value; an odd count throws ArrayIndexOutOfBoundsException
        // when reading the last key's value.
        for (int i = 0; i < keyValues.length; i += 2) values.put(keyValues[i], keyValues[i + 1]);
        return new ADParam(id, code, values);
    }

    static String log() {
        String text = "";
        // Each entry becomes one "tag: msg" line, so one contains() check can span consecutive
        // lines to prove their order.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) text += item.tag + ": " + item.msg + "\n";
        return text;
    }

    /**
     * Returns the first child of the agent's msgContainer after a load and an open, which is the
     * message view that was placed.
     */
    View msgView(ADParam adp) {
        agent.loadMsg(adp);
        agent.openMsg(adp);
        return agent.msgContainer.getChildAt(0);
    }

    @Test
    public void a_initAsksPermissionsAndInitialisesOnce() {
        assertTrue(log().contains("BaseADAgent: vivoNativeM init finished"));
        // No permission is granted in a new Robolectric activity, so all three are expected in the
        // one request.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        Activity other = Robolectric.setupActivity(Activity.class);
        start(other);
        // A second start on another activity must request nothing, which shows that the permission
        // request belongs only to the first initialisation.
        assertNull(shadowOf(other).getLastRequestedPermission());
    }

    @Test
    public void b_bannerOpensOrFails() {
        ADParam adp = param(1, "banner01"), none = param(2, "none");
        agent.loadBanner(adp);
        agent.loadBanner(adp);
        agent.loadMsg(none);
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals("LoadSuccess", adp.getStatus());
        agent.openBanner(adp);
        // Opening a param that was never loaded successfully must set OpenFail rather than throw.
        agent.openBanner(none);
        // The SDK's exposure line must be followed at once by an ADManager report with event 1;
        // banners report type 0.
        assertTrue(log().contains("exposured Banner Ad\nADManager: onADTJ id=1 code=banner01 event=1 type=0"));
        assertEquals("OpenSuccess", adp.getStatus());
        assertEquals("Banner Ad", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("OpenFail", none.getStatus());
    }

    @Test
    public void c_bannerRefreshesUntilClosed() {
        ADParam adp = param(1, "banner01");
        agent.loadBanner(adp);
        agent.openBanner(adp);
        // Time moves forward 30 s at a time on the paused main looper, so delayed posts run.
        // closeBanner comes after the second step, and the test expects three ADManager reports in
        // all.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            if (i == 1) agent.closeBanner(adp);
        }
        assertEquals(3, ShadowLog.getLogsForTag("ADManager").size());
    }

    @Test
    public void d_loadMsgKeepsTheAdOrFails() {
        ADParam adp = param(3, "msg01"), none = param(4, "none");
        agent.loadMsg(adp);
        agent.loadMsg(none);
        assertEquals("LoadSuccess", adp.getStatus());
        assertEquals("LoadFail", none.getStatus());
        // 404 is the stub SDK's code for an ad code that has no entry in its inventory; the
        // agent's log must carry it.
        assertTrue(log().contains("errorCode=404"));
    }

    @Test
    public void e_openMsgShowsThePlacedAd() throws Exception {
        // Serves close.png for any path on localhost:8765, so the icon and image downloads succeed
        // only if the inventory's URLs point here.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/close.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        ADParam adp = param(5, "msg01", "width", "300", "height", "200", "x", "10", "y", "20");
        msgView(adp);
        // A second load and open of the same param must still leave one child in msgContainer, as
        // the assertion below checks.
        View view = msgView(adp);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The param values width 300, height 200, x 10 and y 20 must become the view's FrameLayout
        // size and its left and top margins.
        assertArrayEquals(new int[]{1, 300, 200, 10, 20},
                new int[]{agent.msgContainer.getChildCount(), lp.width, lp.height, lp.leftMargin, lp.topMargin});
        assertEquals("Native Msg Ad", ((TextView) view.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("A native ad", ((TextView) view.findViewById(R.id.desc_tv)).getText().toString());
        // The event-0 report for this param must come just before the agent logs the position.
        assertTrue(log().contains("event=0 type=1\nVivoNativeMAgent: x=10"));
        assertTrue(log().contains("exposured Native Msg Ad\nADManager: onADTJ id=5 code=msg01 event=1 type=1"));
        assertEquals("OpenSuccess", adp.getStatus());
        ImageView icon = view.findViewById(R.id.img_icon_below), big = view.findViewById(R.id.img_big);
        // NativeImageView downloads on its own threads and posts results to the main looper, which
        // Robolectric runs only when idled; the loop polls for up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && (icon.getDrawable() == null || big.getDrawable() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server stops before the asserts, so the port is freed even when an assert fails.
        server.stop(0);
        assertNotNull(icon.getDrawable());
        assertNotNull(big.getDrawable());
    }

    @Test
    public void f_closeMsgClearsTheView() {
        ADParam adp = param(6, "msg01");
        msgView(adp);
        agent.closeMsg(adp);
        assertEquals(0, agent.msgContainer.getChildCount());
    }

    @Test
    public void g_msgRules() {
        // Opening a message that was never loaded must send nothing to ADManager.
        agent.openMsg(param(7, "msg01"));
        assertFalse(log().contains("ADManager"));
        ADParam adp = param(8, "msg01");
        View view = msgView(adp);
        // With no width, height, x or y keys, the agent's position log shows -1 for each.
        assertTrue(log().contains("x=-1  y=-1 with=-1 height=-1"));
        view.performClick();
        // A click runs in this order: the SDK logs it, then ADParam.onClicked, then an ADManager
        // report with event 2.
        assertTrue(log().contains("clicked Native Msg Ad\nADParam: clicked id=8 code=msg01\nADManager: onADTJ id=8 code=msg01 event=2 type=1"));
        // The close button inside the message view must remove it and set the status to Closed.
        view.findViewById(R.id.close).performClick();
        assertEquals(0, agent.msgContainer.getChildCount());
        assertEquals("Closed", adp.getStatus());
    }
}
