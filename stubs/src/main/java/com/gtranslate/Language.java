// Stand-in for the translate library's Language: its only String fields are the codes.
package com.gtranslate;

import java.lang.reflect.Field;

public class Language {
    public static final String ARABIC = "ar", CHINESE_SIMPLIFIED = "zh-CN", CHINESE_TRADITIONAL = "zh-TW", DUTCH = "nl",
            ENGLISH = "en", FRENCH = "fr", GERMAN = "de", ITALIAN = "it", JAPANESE = "ja", POLISH = "pl",
            PORTUGUESE = "pt", RUSSIAN = "ru", SPANISH = "es";
    private static final Language INSTANCE = new Language();

    public static Language getInstance() { return INSTANCE; }

    /** Names are known in English only: another outputCode finds none. */
    public String getNameLanguage(String code, String outputCode) {
        if (!outputCode.equals(ENGLISH)) return null;
        for (Field field : Language.class.getFields()) {
            try {
                if (field.get(null).equals(code)) return field.getName();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
