/*
 * Holds the keys for Intent extras shared by the list and the viewer, plus fixed names for the
 * download folder and file.
 */
package talvoto.knightcoder;

public class GlobalConstants {

    interface INTENT_VARS {
        String IMAGE_URL = "imageUrl";
        String TITLE = "title";
    }

    public interface Common {
        String FILE_NAME = "wallpaper.jpg";
        /**
         * Keeps its leading slash; ActivityFullScreen appends it directly to a path and strips it
         * with substring(1) for the download subpath.
         */
        String DIRECTORY = "/Aquaman Wallpaper";
        String EMAIL_TYPE = "message/rfc822";
        String EMAIL = "support@developer.example";
        String EMAIL_SUBJECT = "Request Image Takedow";
    }
}
