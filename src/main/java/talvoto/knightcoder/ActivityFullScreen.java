/*
 * Shows one image full screen from a URL passed in the launching Intent, and lets the user share
 * it, set it as wallpaper, download it, open a disclaimer screen or go back. onCreate binds views,
 * relaxes the thread policy, starts LoadImage and requests an interstitial ad that shows itself
 * once loaded. LoadImage stores the decoded bitmap in imageBitmapToShare, which the share and
 * wallpaper actions read. The download action instead queues the original URL with DownloadManager
 * through SaveImage. Every click first requests another ad.
 */
package talvoto.knightcoder;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sa90.materialarcmenu.ArcMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityFullScreen extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to route the read-permission answer
     * back into sharing.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Set from the Intent in getIntentData and stays null without extras; the download and
     * disclaimer actions pass it on as is.
     */
    private String imageUrl;
    /**
     * Decoded once by LoadImage and reused for sharing and for setting the wallpaper. It stays
     * null until the image has loaded, and if the extras are missing or the fetch fails.
     */
    private Bitmap imageBitmapToShare;

    @InjectView(R.id.ivFullScreen)
    SubsamplingScaleImageView ivFullScreen;
    @InjectView(R.id.btnSetWallpaper)
    FloatingActionButton btnSetWallpaper;
    @InjectView(R.id.btnDownload)
    FloatingActionButton btnDownload;
    @InjectView(R.id.arcMenu)
    ArcMenu arcMenu;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        // Allows disk and network access on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // setWallpaper and getImageUri are called from click handlers on the main thread and write
        // to storage, which this policy no longer flags.
        StrictMode.setThreadPolicy(policy);

        // Starts fetching the image in the background.
        getIntentData();
        displayAdd();
    }

    /**
     * Builds a new InterstitialAd on each call, replacing the previous one, and starts loading it;
     * the listener shows the ad as soon as it loads, so each call can end with an ad on screen.
     */
    private void displayAdd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_details_footre));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load falls through to the default handling; nothing is shown and no
                // retry is made.
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

    }

    private void showInterstitial() {
        // show is only called for an ad that has finished loading.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Reads IMAGE_URL and hands it to LoadImage, which downloads and decodes it off the main
     * thread.
     */
    private void getIntentData() {
        try {
            Intent in = getIntent();
            // With no Intent or no extras, no load starts and no error toast appears, so the
            // viewer simply stays empty.
            if (in != null) {
                Bundle bundle = in.getExtras();
                if (bundle != null) {
                    imageUrl = bundle.getString(GlobalConstants.INTENT_VARS.IMAGE_URL);
                    new LoadImage().execute(imageUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads and decodes the image off the main thread, then shows it. Any failure, such as a
     * null or malformed URL, a network error or data that is no image, leaves the viewer empty and
     * imageBitmapToShare null, and shows image_error.
     */
    private class LoadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... args) {
            // try-with-resources closes the connection's stream once decoding ends, whether it
            // succeeds or throws.
            try (InputStream stream = new URL(args[0]).openConnection().getInputStream()) {
                return BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // onPostExecute runs on the main thread, so it can update the view and the shared
            // field directly.
            imageBitmapToShare = result;
            if (result != null)
                ivFullScreen.setImage(ImageSource.bitmap(result));
            else
                Toast.makeText(ActivityFullScreen.this, getString(R.string.image_error), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.btnShare, R.id.btnSetWallpaper, R.id.btnDownload, R.id.ivBack, R.id.ivMore})
    public void onViewClicked(View view) {
        // Each branch calls displayAdd first, so any of the five clicks, including back, requests
        // a new interstitial.
        switch (view.getId()) {
            case R.id.btnShare:
                displayAdd();
                // Sharing goes through the permission check in requestRead, which may finish later
                // in onRequestPermissionsResult.
                if (Utility.isNetworkAvailable(this))
                    requestRead();
                else
                    Toast.makeText(this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnSetWallpaper:
                displayAdd();
                if (Utility.isNetworkAvailable(this))
                    setWallpaper();
                else
                    Toast.makeText(this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnDownload:
                displayAdd();
                if (Utility.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(R.string.downloading_wallpaper), Toast.LENGTH_SHORT).show();
                    // The toast above only announces the start; SaveImage queues the download and
                    // reports again when it is queued.
                    new SaveImage().execute();
                } else
                    Toast.makeText(this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ivBack:
                displayAdd();
                finish();
                break;
            case R.id.ivMore:
                displayAdd();
                // imageUrl is forwarded as is, so the disclaimer screen receives null when the
                // viewer was opened without extras.
                startActivity(new Intent(this, ActivityDisclaimer.class).putExtra(GlobalConstants.INTENT_VARS.IMAGE_URL, imageUrl));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the bitmap decoded by LoadImage; nothing is downloaded again. An image that has not
     * loaded, or an IOException, shows wallpaper_error.
     */
    private void setWallpaper() {
        if (imageBitmapToShare == null) {
            Toast.makeText(this, getString(R.string.wallpaper_error), Toast.LENGTH_SHORT).show();
            return;
        }
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            myWallpaperManager.setBitmap(imageBitmapToShare);
            Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.wallpaper_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                // An empty grantResults, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    readFile();
                else// permission denied
                    Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Both the already-granted path in requestRead and the granted callback end here before
     * sharing.
     */
    public void readFile() {
        share_bitMap_to_Apps();
    }

    /**
     * If the permission is already held, sharing starts at once; otherwise the system dialog is
     * shown and the flow resumes in onRequestPermissionsResult with the request code above.
     */
    public void requestRead() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
            );
        }
        else {
            readFile();
        }
    }

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage adds a new entry to the media store on every call, so each share leaves
        // another copy of the image in the gallery.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    private void share_bitMap_to_Apps() {
        Intent shareIntent;
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Hey! Checkout this app having amazing Aquaman Wallpapers.");
        String sAux = "https://play.google.com/store/apps/details?id=talvoto.knightcoder\n\n";
        shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
        try {
            // A null imageBitmapToShare (image not yet loaded or failed) or a failed media-store
            // insert throws inside getImageUri and lands in the outer catch, which shows
            // error_sharing.
            shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(this, imageBitmapToShare));
            try {
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image)));
            } catch (ActivityNotFoundException ex) {
                // A missing target activity is only logged; the user gets no toast in this case.
                ex.printStackTrace();
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_sharing), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the DIRECTORY folder under the public Pictures directory if needed. The request then
     * saves into that folder; Android 10 and later accept only a standard public directory type.
     */
    public void file_download(String uRl) {
        // DIRECTORY starts with a slash, so plain concatenation gives the Pictures directory
        // followed by "/Aquaman Wallpaper".
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + GlobalConstants.Common.DIRECTORY);

        if (!direct.exists()) {
            direct.mkdirs();
        }
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(uRl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        Calendar c = Calendar.getInstance();
        // Only the millisecond field of the current time is used, so the value is 0 to 999; for a
        // call at 12:00:00.042 it is "42".
        String mseconds = c.get(Calendar.MILLISECOND) + "";
        // Limited to mobile and Wi-Fi networks, with roaming off.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false).setTitle("Aquaman")
                .setDescription("Aquaman Wallpaper")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, GlobalConstants.Common.DIRECTORY.substring(1) + "/" + mseconds + GlobalConstants.Common.FILE_NAME);
        // enqueue returns at once and the system service does the transfer; the returned download
        // id is not kept.
        mgr.enqueue(request);
    }

    /**
     * doInBackground only queues the request, so the find_wallpaper toast appears once the
     * download is queued, not when the file is written; the "saved" result is not read.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            file_download(imageUrl);
            return "saved";
        }

        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(ActivityFullScreen.this, getString(R.string.find_wallpaper), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to views inflated later; it
        // has to happen here, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
