package org.allatra.search;

import java.util.ArrayList;
import java.util.Collections;

import org.allatra.util.WebResourceHandler;

/**
 * Manage information about the web resources.
 *
 * <p>
 * This class have the scope to manage the information about the web resources
 * used by the application.
 * </p>
 * <p>
 * The web resources considered are as following:
 * <ul>
 * <li>Online dictionaries
 * </ul>
 * The information about the web resources are:
 * <ul>
 * <li>URI
 * <li>Language Support
 * </ul>
 *
 */
public abstract class WebFactory {

    /**
     * Single shared instance set through setWebFactory. getInstance returns null until then.
     */
    protected static WebFactory webFactory = null;

    public static WebFactory getInstance() {
        return webFactory;
    }

    public static void setWebFactory(WebFactory thisWebFactory) {
        // Only the first non-null factory is kept. Later calls are ignored, so the instance cannot
        // be swapped once set.
        if (webFactory == null) {
            webFactory = thisWebFactory;
        }
    }

    /**
     * Get the web-dictionary resource URI
     * <p>
     *
     * @param dictionaryType a String with the dictionary type
     *
     * @return the URI to access the web dictionary
     *
     */
    public String getUri(String dictionaryType) {
        // The type must not be null. The match is exact and case-sensitive, and any other name
        // gives null.
        if (dictionaryType.equals("WordNet")) {
            return "http://wordnetweb.princeton.edu/perl/webwn";
        }
        return null;
    }

    /**
     * Get the default language of the web-dictionary resource
     * <p>
     *
     * @return the list holding the English name of the language supported
     *
     */
    public ArrayList<String> getDefaultLanguage() {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        ArrayList<String> languageTypes = new ArrayList<>();
        languageTypes.add("English");
        return languageTypes;
    }

    /**
     * Get all languages supported by the web dictionaries
     * <p>
     *
     * @return the ArrayList of String that describe the English names of the
     * languages supported, with English first and the rest sorted
     *
     */
    public ArrayList<String> getAllLanguages() {
        ArrayList<String> languageTypes = new ArrayList<>();
        languageTypes.add("Afrikaans");
        languageTypes.add("Arabic");
        languageTypes.add("Byelorussian");
        languageTypes.add("Czech");
        languageTypes.add("Danish");
        languageTypes.add("Dutch");
        languageTypes.add("Esperanto");
        languageTypes.add("Estonian");
        languageTypes.add("Faroese");
        languageTypes.add("Fijian");
        languageTypes.add("Finnish");
        languageTypes.add("French");
        languageTypes.add("Galician");
        languageTypes.add("Georgian");
        languageTypes.add("German");
        languageTypes.add("Greek");
        languageTypes.add("Haitian");
        languageTypes.add("Hebrew");
        languageTypes.add("Hindi");
        languageTypes.add("Hungarian");
        languageTypes.add("Icelandic");
        languageTypes.add("Indonesian");
        languageTypes.add("Irish");
        languageTypes.add("Italian");
        languageTypes.add("Japanese");
        languageTypes.add("Javanese");
        languageTypes.add("Korean");
        languageTypes.add("Kurdish");
        languageTypes.add("Latvian");
        languageTypes.add("Lithuanian");
        languageTypes.add("Macedonian");
        languageTypes.add("Malay");
        languageTypes.add("Maltese");
        languageTypes.add("Manx");
        languageTypes.add("Marathi");
        languageTypes.add("Mongolian");
        languageTypes.add("Nepali");
        languageTypes.add("Norwegian");
        languageTypes.add("Pali");
        languageTypes.add("Persian");
        languageTypes.add("Polish");
        languageTypes.add("Portuguese");
        languageTypes.add("Quechua");
        languageTypes.add("Romanian");
        languageTypes.add("Russian");
        languageTypes.add("Serbian");
        languageTypes.add("Sinhala");
        languageTypes.add("Slovak");
        languageTypes.add("Slovene");
        languageTypes.add("Spanish");
        languageTypes.add("Swahili");
        languageTypes.add("Swedish");
        languageTypes.add("Tagalog");
        languageTypes.add("Tamil");
        languageTypes.add("Telugu");
        languageTypes.add("Thai");
        languageTypes.add("Turkish");
        languageTypes.add("Ukrainian");
        languageTypes.add("Urdu");
        languageTypes.add("Vietnamese");
        languageTypes.add("Walloon");
        languageTypes.add("Welsh");
        // Sorting happens before English is inserted, which keeps English first. A language added
        // anywhere above still ends up in its alphabetical place.
        Collections.sort(languageTypes);
        languageTypes.add(0, "English");
        return languageTypes;
    }

    public String codeToLanguage(String languageCode, boolean threeChar) {
        return WebResourceHandler.convertCode(languageCode, threeChar);
    }

    public String languageToCode(String languageName, boolean threeChar) {
        return WebResourceHandler.getCode(languageName, threeChar);
    }

}
