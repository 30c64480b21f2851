// The start command on the device stand-in: launches the app from its launcher and shows each screen (see the class comment).
package com.obdetec.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command (see README): starts the backend stand-in, launches the app from its
 * manifest launcher under Robolectric and runs the steps given in -Dsteps (";" between steps) or
 * -Dsteps.file, printing each screen it reaches and saving a PNG of it under target/screens
 * (or -Dscreens).
 *
 * Steps: wait MS | net | click ID[#N] | longclick ID | swipe ID | type ID TEXT | back | restart
 * | shot
 * In TEXT, $sms stands for the newest SMS code the backend stand-in logged (the user's phone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final Pattern SMS = Pattern.compile("SMS to \\d+: (\\d+)");

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost().screenshots(new File(System.getProperty("screens", "target/screens")));
        String steps = System.getProperty("steps", "");
        String file = System.getProperty("steps.file");
        if (file != null) {
            steps = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
        }
        report(host, "launch");
        host.launch();
        host.advance(3000);
        report(host, null);
        for (String raw : steps.split("[;\n]")) {
            String step = raw.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            report(host, step);
            String[] p = step.split(" ", 3);
            try {
                switch (p[0]) {
                    case "wait":
                        host.advance(Long.parseLong(p[1]));
                        break;
                    case "net":
                        host.idleNetwork();
                        break;
                    case "click":
                        String[] idx = p[1].split("#");
                        host.click(idx[0], idx.length > 1 ? Integer.parseInt(idx[1]) : 0);
                        break;
                    case "swipe":
                        host.swipe(p[1]);
                        break;
                    case "longclick":
                        host.longClick(p[1]);
                        break;
                    case "type":
                        host.type(p[1], p.length > 2 ? p[2].replace("$sms", lastSms()) : "");
                        break;
                    case "back":
                        host.back();
                        break;
                    case "restart":
                        host.restart();
                        host.advance(3000);
                        break;
                    case "shot":
                        break;
                    default:
                        System.out.println("  unknown step: " + step);
                }
                host.idleNetwork();
            } catch (RuntimeException e) {
                System.out.println("  failed: " + e);
            }
            report(host, null);
        }
    }

    private static String lastSms() {
        List<String> log = AppHost.backend().log();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = SMS.matcher(log.get(i));
            if (m.find()) {
                return m.group(1);
            }
        }
        return "";
    }

    private int logSeen;

    private void report(AppHost host, String step) {
        if (step != null) {
            System.out.println("> " + step);
            return;
        }
        List<String> log = AppHost.backend().log();
        for (; logSeen < log.size(); logSeen++) {
            System.out.println("  backend: " + log.get(logSeen));
        }
        String toast = host.toast();
        if (toast != null) {
            System.out.println("  toast: " + toast);
        }
        Activity top = host.top();
        File shot = host.shot();
        System.out.println("  screen: " + host.where() + (shot == null ? "" : "  (" + shot.getPath() + ")")
                + (top == null ? "" : "  stack: " + host.activities().size()));
    }
}
