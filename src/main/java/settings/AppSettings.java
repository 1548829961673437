package settings;

/** The user's settings, kept as JSON by Constants. */
public class AppSettings {
    private String musicDir;

    public AppSettings(String musicDir) {
        this.musicDir = musicDir;
    }

    /** Where downloads are saved and where the Library looks. */
    public String getMusicDir() {
        return musicDir;
    }
}
