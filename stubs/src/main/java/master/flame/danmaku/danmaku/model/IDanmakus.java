// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.IDanmakus (not served).
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {

    Collection<BaseDanmaku> getCollection();
}
