/*
 * Stand-in for the LayaAir engine, which can't be had here: what the engine asks of the app it
 * runs in. The stand-in engine asks nothing.
 */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
