/*
 * A walk-through rather than a test. It streams log lines to stdout and starts an agent with the
 * test helpers. It then loads and opens a 600×300 message at (20, 40) and a banner, prints both
 * statuses and the first title and description found in the activity, and closes both. Nothing is
 * asserted, so it passes unless a call throws.
 */
package com.norneVio.ADAgents;

import static com.norneVio.ADAgents.VivoNativeMAgentTest.*;

import android.app.Activity;
import android.widget.TextView;
import com.norneVio.ADParam;
import com.norneVio.Vivo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** The start, no test: does the ad framework's part and prints what came back. */
@RunWith(RobolectricTestRunner.class)
public class VivoNativeMExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.setupActivity(Activity.class);
        VivoNativeMAgent agent = start(activity);
        ADParam banner = param(1, "banner01"), msg = param(2, "msg01", "width", "600", "height", "300", "x", "20", "y", "40");
        agent.loadMsg(msg);
        agent.openMsg(msg);
        agent.loadBanner(banner);
        agent.openBanner(banner);
        // findViewById returns the first matching view it finds, so with two ads showing, the
        // printed text may belong to either ad.
        TextView title = activity.findViewById(R.id.title_tv), desc = activity.findViewById(R.id.desc_tv);
        System.out.println("banner: " + banner.getStatus() + ", msg: " + msg.getStatus() + ", " + title.getText() + ": " + desc.getText());
        agent.closeMsg(msg);
        agent.closeBanner(banner);
    }
}
