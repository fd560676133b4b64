package talvoto.knightcoder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import imagehost.ImageHost;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run example, not a test (surefire's default names leave it out): Robolectric, the
 * host here, starts the image host and the launcher as Android would, lets the thumbnails load
 * for two seconds of the looper's clock and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        String[] urls = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.wallpaper_urls);
        ImageHost.start(Uri.parse(urls[0]).getPort());
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        for (int wait = 0; wait < 20; wait++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecyclerView grid = activity.findViewById(R.id.rvWallpapers);
        System.out.println(activity.getTitle() + ": " + grid.getAdapter().getItemCount() + " wallpapers");
        for (int i = 0; i < urls.length; i++) {
            ImageView thumbnail = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivSingleImage);
            boolean loaded = shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.default_image;
            System.out.println(urls[i] + (loaded ? "  thumbnail loaded" : "  default_image, not loaded"));
        }
    }
}
