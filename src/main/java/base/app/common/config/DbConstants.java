package base.app.common.config;

public class DbConstants {
    /**
     * The file name under the app's databases folder; another name opens a different database.
     */
    public static final String DB_NAME = "dabaoapp.db";
    /** The SDK version table that SdkUpdateProvider serves and SdkVersionDao reads. */
    public static final String SDK_VERSION_TABLE = "sdkupdate";
}
