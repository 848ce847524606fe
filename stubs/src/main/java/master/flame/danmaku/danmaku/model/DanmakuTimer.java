// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.DanmakuTimer (not served).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
