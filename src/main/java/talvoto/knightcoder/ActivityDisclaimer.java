/*
 * Reads the image URL from the IMAGE_URL extra once, when the screen is created, and keeps it for
 * the request button. Each tap builds an e-mail with a fixed recipient, subject and type and a
 * body that embeds that URL. It then opens a chooser, so the user picks the mail app.
 */
package talvoto.knightcoder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Shows who owns the wallpapers, and sends a takedown request by e-mail for the image whose URL
 * arrives as the IMAGE_URL extra.
 */
public class ActivityDisclaimer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        // Final so the anonymous click listener below can capture it.
        final String imageUrl = getIntent().getStringExtra(GlobalConstants.INTENT_VARS.IMAGE_URL);

        findViewById(R.id.btnRequest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType(GlobalConstants.Common.EMAIL_TYPE);
                // EXTRA_EMAIL expects a String array, so the single address is wrapped in one.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{GlobalConstants.Common.EMAIL});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, GlobalConstants.Common.EMAIL_SUBJECT);
                emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.takedown_text, imageUrl));
                // The test reads the send intent back from the chooser's EXTRA_INTENT, so the
                // recipient, subject, type and body must stay on that inner intent.
                startActivity(Intent.createChooser(emailIntent, getString(R.string.request_takedown)));
            }
        });
    }
}
