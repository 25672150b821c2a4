/*
 * Holds two mutable label strings; FileListAdapter compares its category against allFileLabel.
 */
package file.types;

public class FileCategory {
    public static String allFileLabel = "all file";
    public static String favoriteLabel = "favorite";
}
