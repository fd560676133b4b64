package talvoto.knightcoder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

/**
 * The launcher: a grid of thumbnails, one per URL of the wallpaper_urls setting.
 */
public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView rvWallpapers = findViewById(R.id.rvWallpapers);
        rvWallpapers.setAdapter(new FulLScreenImageAdapter(getResources().getStringArray(R.array.wallpaper_urls), this, getString(R.string.app_name)));
    }
}
