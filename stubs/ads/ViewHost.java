// Stand-in for the Google Mobile Ads SDK's view host: holds the context that links are opened from.
package ads;

import android.content.Context;

public class ViewHost {
    public Context context;
}
