/*
 * Stand-in for the LayaAir engine, which can't be had here: instead of running each script in
 * the game, it keeps it in scripts and prints it.
 */
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
    public static final List<String> scripts = new ArrayList<>();

    public static void RunJS(String script) {
        scripts.add(script);
        System.out.println("RunJS: " + script);
    }
}
