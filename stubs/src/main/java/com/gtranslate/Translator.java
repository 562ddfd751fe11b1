// Stand-in for the translate library's Translator, whose web service can't be reached: English word by word.
package com.gtranslate;

import java.util.Map;

public class Translator {
    private static final Translator INSTANCE = new Translator();
    private static final Map<String, String> WORDS = Map.of(
            "es", "hello hola world mundo good bueno friend amigo",
            "fr", "hello bonjour world monde good bon friend ami",
            "de", "hello hallo world Welt good gut friend Freund");

    public static Translator getInstance() { return INSTANCE; }

    /**
     * Other pairs than English to es, fr or de come back unchanged, unlike the library.
     */
    public String translate(String text, String from, String to) {
        String[] list = from.equals("en") ? WORDS.getOrDefault(to, "").split(" ") : new String[0];
        String[] words = text.split(" ");
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j + 1 < list.length; j += 2) {
                if (list[j].equalsIgnoreCase(words[i])) words[i] = list[j + 1];
            }
        }
        return String.join(" ", words);
    }
}
