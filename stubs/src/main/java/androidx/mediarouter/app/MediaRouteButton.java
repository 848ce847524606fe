// Stand-in for MediaRouteButton of androidx.mediarouter (not served): a plain view that
// CastButtonFactory wires to the Cast framework stand-in.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
