/*
 * Tests ActivityFullScreen under Robolectric against the local image host. That host serves the
 * JPEGs by name and answers 404 for any other name. Setup makes AsyncTask work run at once on the
 * calling thread and opens the screen on the first wallpaper URL. Most tests press a control
 * through tap(), which clicks and then drains the main looper. They then check the latest toast,
 * started intents, the shadow WallpaperManager or the shadow DownloadManager. A test that changes
 * the executor puts the run-at-once one back before it opens further screens.
 */
package talvoto.knightcoder;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import imagehost.ImageHost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityFullScreenTest {

    private String url;
    private ActivityFullScreen activity;

    @Before
    public void startOnServedImage() throws Exception {
        // The port of this first configured URL decides where the host listens, so the configured
        // URLs and the host agree.
        url = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.wallpaper_urls)[0];
        // If the server is already up, start returns at once, so this setup can run before every
        // test.
        ImageHost.start(Uri.parse(url).getPort());
        // Background tasks run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = start(url);
    }

    /**
     * setup() drives the activity through its start-up lifecycle. A null URL leaves the extra out
     * entirely, which covers the missing-extra case.
     */
    private static ActivityFullScreen start(String imageUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFullScreen.class);
        if (imageUrl != null)
            intent.putExtra(GlobalConstants.INTENT_VARS.IMAGE_URL, imageUrl);
        return Robolectric.buildActivity(ActivityFullScreen.class, intent).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper, such as toasts, so the asserts
        // see it.
        shadowOf(getMainLooper()).idle();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void viewShowsTheImageAndAMissingOrBadUrlLeavesItEmpty() {
        // Setup already ran the fetch synchronously, so these are the dimensions ivFullScreen
        // reports for the loaded image.
        assertEquals(360, activity.ivFullScreen.getSWidth());
        assertEquals(640, activity.ivFullScreen.getSHeight());
        // The fetch waits for the background executor, so the screen is not held up by it.
        List<Runnable> background = new ArrayList<>();
        // Tasks are only queued here, so the new screen can be checked before its fetch has run.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityFullScreen opening = start(url);
        assertFalse(opening.ivFullScreen.hasImage());
        background.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();
        assertTrue(opening.ivFullScreen.hasImage());
        // The run-at-once executor is back, so the next two screens finish their fetch attempt
        // inside start().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertFalse(start(null).ivFullScreen.hasImage());
        // With the file name changed, the host answers 404, and the view must stay empty just as
        // it does with no URL.
        assertFalse(start(url.replace("wallpaper1", "missing")).ivFullScreen.hasImage());
    }

    @Test
    public void shareWithPermissionOpensAChooserWithTheImage() {
        // With the permission granted, the share path goes on to the chooser and does not request
        // it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(R.id.btnShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("Wallpapers"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("talvoto.knightcoder"));
        // The image goes out as a content URI, not as a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void shareWithoutPermissionAsksForItAndADenialShowsPermissionDenied() {
        tap(R.id.btnShare);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The queue is cleared so the null check below shows that the denial itself starts
        // nothing.
        shadowOf(activity).clearNextStartedActivities();
        // The callback is called directly with the request's own code and permissions, as the
        // system would do after a denial.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_denied), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setWallpaperMakesTheImageTheWallpaperAndAFailedFetchShowsWallpaperError() {
        tap(R.id.btnSetWallpaper);
        // A height of 640 matches the served image, so the fetched bitmap is what became the
        // system wallpaper.
        assertEquals(640, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
        assertEquals("Done", toast());
        // The fresh screen points at a name the host rejects, so its fetch fails.
        activity = start(url.replace("wallpaper1", "missing"));
        tap(R.id.btnSetWallpaper);
        assertEquals(activity.getString(R.string.wallpaper_error), toast());
    }

    @Test
    public void downloadQueuesOneRequestIntoTheWallpaperFolder() {
        tap(R.id.btnDownload);
        // The last toast after queuing is find_wallpaper, so this earlier toast is checked with
        // showedToast.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.downloading_wallpaper)));
        assertEquals(1, downloads().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
        assertEquals(url, request.getUri().toString());
        assertTrue(request.getDestination().getPath(),
                request.getDestination().getPath().matches(".*/Pictures/Aquaman Wallpaper/\\d{1,3}wallpaper\\.jpg"));
        assertEquals(activity.getString(R.string.find_wallpaper), toast());
    }

    @Test
    public void offlineEveryNetworkJobShowsInternetErrorAndDoesNothing() {
        // A null active network makes Utility.isNetworkAvailable return false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The permission is granted so that share cannot be stopped by a missing permission
        // instead of by the network check.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int id : new int[]{R.id.btnShare, R.id.btnSetWallpaper, R.id.btnDownload}) {
            tap(id);
            assertEquals(activity.getString(R.string.internet_error), toast());
        }
        // None of the three taps may have started an activity, set a wallpaper or queued a
        // download.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void backFinishesTheScreen() {
        tap(R.id.ivBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOpensTheDisclaimerWhoseButtonSendsATakedownRequest() {
        tap(R.id.ivMore);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDisclaimer.class.getName(), started.getComponent().getClassName());
        // The full-screen URL is passed on, so the disclaimer can name the image in its takedown
        // mail.
        assertEquals(url, started.getStringExtra(GlobalConstants.INTENT_VARS.IMAGE_URL));

        ActivityDisclaimer disclaimer = Robolectric.buildActivity(ActivityDisclaimer.class, started).setup().get();
        disclaimer.findViewById(R.id.btnRequest).performClick();
        Intent email = shadowOf(disclaimer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(GlobalConstants.Common.EMAIL_TYPE, email.getType());
        assertArrayEquals(new String[]{GlobalConstants.Common.EMAIL}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(GlobalConstants.Common.EMAIL_SUBJECT, email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(url));
    }
}
