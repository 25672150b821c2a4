/*
 * Enumerates eight constants with no fields or behavior of their own.
 */
package file.types;

public enum FileType {
    ALL,
    PPT,
    PDF,
    EXCEL,
    WORD,
    TXT,
    RECENT,
    SEARCH
}
