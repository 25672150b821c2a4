/*
 * Maps each language constant to a short locale code that isSupported checks against.
 */
package file.types;

public enum Language {
    VI("vi"),
    AR("ar"),
    CN("zh"),
    EN("en"),
    INDIA("hi"),
    FRANCE("fr"),
    PORTUGAL("pt"),
    KO("ko"),
    INDO("id"),
    MALAY("ms"),
    THAI("th"),
    SPAIN("es"),
    GERMANY("de");

    public String code;

    Language(String code) {
        this.code = code;
    }

    /**
     * Linear, case-sensitive scan: "en" passes, "EN" or null returns false.
     */
    public static boolean isSupported(String code){
        for (Language language: Language.values()){
            if(language.code.equals(code)) return true;
        }
        return false;
    }
}
