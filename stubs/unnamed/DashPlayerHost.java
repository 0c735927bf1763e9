// Stand-in for the DASH player host: its event message decoder and its handler.
package unnamed;

import android.os.Handler;

public final class DashPlayerHost {
    public final EventMessageDecoder decoder = new EventMessageDecoder();
    public final Handler handler;

    public DashPlayerHost(Handler handler) {
        this.handler = handler;
    }
}
