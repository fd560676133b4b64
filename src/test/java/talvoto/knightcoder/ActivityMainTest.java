/*
 * Opens the launcher grid under Robolectric, with the local image host serving the thumbnails. It
 * checks that the grid has one item per configured URL. Before its thumbnail arrives, a tap only
 * shows please_wait_image_load. Once the thumbnails load, a tap opens ActivityFullScreen with that
 * URL and the app name as title. With no active network, the same tap only shows internet_error.
 */
package talvoto.knightcoder;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import imagehost.ImageHost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    private RecyclerView grid;

    private View item(int position) {
        // This throws for a position the grid has not bound a view holder for, so it only suits
        // items already laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** default_image shows in each item until Picasso puts its thumbnail in its place. */
    private boolean thumbnailsLoaded() {
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            ImageView thumbnail = item(i).findViewById(R.id.ivSingleImage);
            // Any item still drawn from default_image means loading is unfinished. An empty grid
            // counts as loaded.
            if (shadowOf(thumbnail.getDrawable()).getCreatedFromResId() == R.drawable.default_image)
                return false;
        }
        return true;
    }

    @Test
    public void browseListsEveryUrlAndATapOpensOnlyALoadedWallpaperWhenOnline() throws Exception {
        String[] urls = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.wallpaper_urls);
        ImageHost.start(Uri.parse(urls[0]).getPort());
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        grid = activity.findViewById(R.id.rvWallpapers);
        assertEquals(urls.length, grid.getAdapter().getItemCount());
        // Right after setup, the thumbnails have not arrived yet, so the first tap below hits the
        // not-loaded path.
        assertFalse(thumbnailsLoaded());

        item(1).performClick();
        assertEquals(activity.getString(R.string.please_wait_image_load), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Picasso hands finished thumbnails to the main looper, whose clock only moves when told.
        for (int wait = 0; wait < 300 && !thumbnailsLoaded(); wait++) {
            // The sleep gives Picasso's threads real time to fetch, and idleFor then moves the
            // looper clock so delivered results run. The loop stops after 300 rounds, about three
            // seconds of sleep.
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(thumbnailsLoaded());

        item(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityFullScreen.class.getName(), opened.getComponent().getClassName());
        assertEquals(urls[1], opened.getStringExtra(GlobalConstants.INTENT_VARS.IMAGE_URL));
        // The app name travels as the TITLE extra.
        assertEquals(activity.getString(R.string.app_name), opened.getStringExtra(GlobalConstants.INTENT_VARS.TITLE));

        // Once the network is gone, the same tap on a loaded item is refused with internet_error
        // and starts nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        item(1).performClick();
        assertEquals(activity.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
