/*
 * Stand-in for the LayaAir engine, which can't be had here. It runs no game: it keeps the options
 * and runtime proxy it is given, makes a plain coloured view in game_plugin_init and records the
 * lifecycle calls it takes. current is the engine last created.
 */
package layaair.game.Market;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    public static GameEngine current;
    public final Map<String, String> options = new LinkedHashMap<>();
    public final List<String> lifecycle = new ArrayList<>();
    private IPluginRuntimeProxy proxy;
    private final Context context;
    private View view;

    public GameEngine(Context context) {
        this.context = context;
        current = this;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        view = new View(context);
        view.setBackgroundColor(0xFF2E7D32);
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        lifecycle.add("pause");
    }

    @Override
    public void game_plugin_onResume() {
        lifecycle.add("resume");
    }

    @Override
    public void game_plugin_onDestory() {
        lifecycle.add("destroy");
    }
}
