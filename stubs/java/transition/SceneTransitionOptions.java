// Stand-in for AndroidX ActivityOptionsCompat under a readable name: wraps android.app.ActivityOptions.
package transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

public final class SceneTransitionOptions {
    public final ActivityOptions options;

    public SceneTransitionOptions(ActivityOptions options) {
        this.options = options;
    }

    public static SceneTransitionOptions makeSceneTransitionAnimation(Activity activity, View sharedElement, String name) {
        return new SceneTransitionOptions(ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, name));
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
