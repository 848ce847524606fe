// Stand-in for DanmakuFlameMaster's master.flame.danmaku.ui.widget.DanmakuView (not served): holds the
// comments added to it and, while started and shown, draws each in its time window as plain text
// moving right to left, one comment a line. prepare reports back through the main Looper.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuView extends View {

    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean visible = true;
    private long startUptime;
    private long pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(() -> density);
        // Parsing runs at once on the calling thread here, where the library does it on its own
        // draw thread; only the prepared callback waits for the main Looper.
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) danmakus.addAll(parsed.getCollection());
        new Handler(Looper.getMainLooper()).post(() -> {
            prepared = true;
            if (callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        started = true;
        paused = false;
        startUptime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (!started || paused) return;
        paused = true;
        pausedAt = SystemClock.uptimeMillis();
    }

    public void resume() {
        if (!paused) return;
        startUptime += SystemClock.uptimeMillis() - pausedAt;
        paused = false;
        invalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    public void release() {
        started = false;
        paused = false;
        prepared = false;
        danmakus.clear();
        invalidate();
    }

    public void show() {
        visible = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        visible = false;
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean isShown() {
        return visible && super.isShown();
    }

    /** Playback time, in milliseconds since start. */
    public long getCurrentTime() {
        if (!started) return 0;
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startUptime;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (config != null && config.isDuplicateMergingEnabled()) {
            for (BaseDanmaku d : danmakus) {
                if (TextUtils.equals(d.text, item.text)) return;
            }
        }
        danmakus.add(item);
        invalidate();
    }

    /** The stand-in draws no frame counter. */
    public void showFPS(boolean show) {
    }

    /** The stand-in draws text directly, without a cache. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || !visible || getWidth() == 0) return;
        long now = getCurrentTime();
        float scale = config != null ? config.scaleTextSize : 1f;
        int margin = config != null ? config.margin : 0;
        int line = 0;
        boolean pending = false;
        for (Iterator<BaseDanmaku> it = danmakus.iterator(); it.hasNext(); ) {
            BaseDanmaku d = it.next();
            long duration = d.duration != null ? d.duration.value : 0;
            if (now > d.getTime() + duration) {
                it.remove();
                continue;
            }
            pending = true;
            if (now < d.getTime() || d.text == null) continue;
            paint.setTextSize((d.textSize > 0 ? d.textSize : 25f) * scale);
            float lineHeight = paint.getTextSize() + 2 * d.padding + margin;
            Integer maxLines = config != null ? config.getMaximumLines(d.getType()) : null;
            int lines = Math.max(1, maxLines != null ? maxLines : (int) (getHeight() / lineHeight));
            String text = d.text.toString();
            float width = paint.measureText(text);
            float progress = duration > 0 ? (now - d.getTime()) / (float) duration : 1f;
            // Every type scrolls right to left here; the library keeps top and bottom comments
            // fixed and centred.
            float x = getWidth() - progress * (getWidth() + width);
            // Lines are given by draw order, wrapping at the line count, so comments may overlap;
            // the library places each comment where it finds room.
            float y = (line % lines) * lineHeight + d.padding + paint.getTextSize();
            paint.setColor(d.textColor);
            canvas.drawText(text, x, y, paint);
            line++;
        }
        if (pending && !paused) postInvalidateOnAnimation();
    }
}
