/* Device stand-in: starts the app here and prints what is on screen after the start and after each
 * tap. Taps come from -Dtaps="x,y;x,y" in stage coordinates (y up), each followed by one second. */
package stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        Device device = new Device();
        device.seconds(1);
        System.out.println(device.describe());
        for (String tap : System.getProperty("taps", "").split(";")) {
            if (tap.isBlank()) continue;
            String[] xy = tap.split(",");
            System.out.println("tap " + tap.trim());
            device.tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
            device.seconds(1);
            System.out.println(device.describe());
        }
    }
}
