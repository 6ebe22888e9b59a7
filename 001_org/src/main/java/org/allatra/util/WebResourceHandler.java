/*
 * Maps language display names to their two- and three-letter codes and back. Classifies file or
 * URI postfixes into HTML, XML, text, binary and image groups, splits a URI into its trailing
 * postfix and host suffix, and URL-encodes or decodes text as UTF-8. Everything is static and
 * keeps no state, so no call order is required. The name and code constants feed the switch labels
 * in getCode and convertCode and the list built by getLanguages, so the three agree only while
 * they use the same constants. The postfix checks nest: isTextFile delegates to isHtmlFile and
 * isXmlFile, and isBinaryFile delegates to isImageFile.
 */
package org.allatra.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

/**
 * This has some utility methods that is used for handling the web resources. Some are
 * used for encoding and indentifying URI's like <code>encodeForURI</code>. Otherwise
 * there is just <code>convertCode</code>, that converts language codes into 
 * languages, and back. 
 **/

public class WebResourceHandler {

  /**
   * Label string kept next to WORDNETURI; nothing in this class reads either of them, so any
   * pairing between them lives with the callers.
   */
  public static final String WORDNET = "WordNet";

  /**
   *  The constant used to identify the word net URL
   **/
  public static final String WORDNETURI =
    "http://wordnetweb.princeton.edu/perl/webwn";
  
  public static final String DEFINITION = "Definition";
  
  public static final String SYNONYMS = "Synonyms";
  
  public static final String ALTERNATIVES = "Alternatives";

  /** To idenfity the documents (languages) */

  public static final String AFRIKAANS = "Afrikaans";

  /**
   * Each language name constant serves as a case label in getCode, as a return value of
   * convertCode and as an entry of getLanguages. Editing one string therefore changes the exact
   * text callers must pass in and compare against. Matching is case-sensitive, so "arabic" is not
   * recognised.
   */
  public static final String ARABIC = "Arabic";
  
  public static final String BYELORUSSIAN = "Byelorussian";

  public static final String CZECH = "Czech";

  public static final String DANISH = "Danish";

  public static final String DUTCH = "Dutch";

  /**
   * ENGLISH is the one name left out of the sorted block in getLanguages; it is inserted at the
   * front after sorting instead.
   */
  public static final String ENGLISH = "English";

  public static final String ESPERANTO = "Esperanto";

  public static final String ESTONIAN = "Estonian";
  
  public static final String FAROESE = "Faroese";

  public static final String FIJIAN = "Fijian";

  public static final String FINNISH = "Finnish";

  public static final String FRENCH = "French";
  
  public static final String GALICIAN = "Galician";
  
  public static final String GEORGIAN = "Georgian";

  public static final String GERMAN = "German";

  public static final String GREEK = "Greek";
  
  public static final String HAITIAN = "Haitian";

  public static final String HEBREW = "Hebrew";
  
  public static final String HINDI = "Hindi";

  public static final String HUNGARIAN = "Hungarian";

  public static final String ICELANDIC = "Icelandic";
  
  public static final String INDONESIAN = "Indonesian";
  
  public static final String IRISH = "Irish";

  public static final String ITALIAN = "Italian";

  public static final String JAPANESE = "Japanese";
  
  public static final String JAVANESE = "Javanese";

  public static final String KOREAN = "Korean";

  public static final String KURDISH = "Kurdish";
  
  public static final String LATVIAN = "Latvian";
  
  public static final String LITHUANIAN = "Lithuanian";

  public static final String MACEDONIAN = "Macedonian";
  
  public static final String MALAY = "Malay";
  
  public static final String MALTESE = "Maltese";
  
  public static final String MANX = "Manx";
  
  public static final String MARATHI = "Marathi";

  public static final String MONGOLIAN = "Mongolian";
  
  public static final String NEPALI = "Nepali";

  public static final String NORWEGIAN = "Norwegian";
  
  public static final String PALI = "Pali";

  public static final String PERSIAN = "Persian";
  
  public static final String POLISH = "Polish";

  public static final String PORTUGUESE = "Portuguese";
  
  public static final String QUECHUA = "Quechua";
  
  public static final String ROMANIAN = "Romanian";

  public static final String RUSSIAN = "Russian";

  public static final String SERBIAN = "Serbian";
  
  public static final String SINHALA = "Sinhala";
  
  public static final String SLOVAK = "Slovak";
  
  public static final String SLOVENE = "Slovene";

  public static final String SPANISH = "Spanish";

  public static final String SWAHILI = "Swahili";

  public static final String SWEDISH = "Swedish";
  
  public static final String TAGALOG = "Tagalog";
  
  public static final String TAMIL = "Tamil";
  
  public static final String TELUGU = "Telugu";

  public static final String THAI = "Thai";

  public static final String TURKISH = "Turkish";
  
  public static final String UKRAINIAN = "Ukrainian";
  
  public static final String URDU = "Urdu";

  public static final String VIETNAMESE = "Vietnamese";
  
  public static final String WALLOON = "Walloon";

  public static final String WELSH = "Welsh";
  
  /** To idenfity language codes coded after ISO 639-1*/
  /**
   * ISO 639 defines two-letter codes (ISO 639-1) and three-letter codes (ISO 639-2) for the
   * representation of names of languages.
   **/
  /**
   * The lowercase iso 639-1 codes of the languages.
   **/

  public static final String AFRIKAANSCODE = "af";

  /**
   * Two-letter codes, used by getCode and convertCode whenever threeChar is false. Every value
   * here is lowercase, and the switches compare exactly, so an uppercase code such as "AR" is not
   * matched.
   */
  public static final String ARABICCODE = "ar";
  
  public static final String BYELORUSSIANCODE = "be";

  public static final String CZECHCODE = "cs";

  public static final String DANISHCODE = "da";

  public static final String DUTCHCODE = "nl";

  public static final String ENGLISHCODE = "en";

  public static final String ESPERANTOCODE = "eo";

  public static final String ESTONIANCODE = "et";
  
  public static final String FAROESECODE = "fo";

  public static final String FIJIANCODE = "fj";

  public static final String FINNISHCODE = "fi";

  public static final String FRENCHCODE = "fr";
  
  public static final String GALICIANCODE = "gl";
  
  public static final String GEORGIANCODE = "ka";

  public static final String GERMANCODE = "de";

  public static final String GREEKCODE = "el";
  
  public static final String HAITIANCODE = "ht";

  public static final String HEBREWCODE = "he";
  
  public static final String HINDICODE = "hi";

  public static final String HUNGARIANCODE = "hu";

  public static final String ICELANDICCODE = "is";
  
  public static final String INDONESIANCODE = "id";
  
  public static final String IRISHCODE = "ga";

  public static final String ITALIANCODE = "it";

  public static final String JAPANESECODE = "ja";
  
  public static final String JAVANESECODE = "jv";

  public static final String KOREANCODE = "ko";

  public static final String KURDISHCODE = "ku";
  
  public static final String LATVIANCODE = "lv";
  
  public static final String LITHUANIANCODE = "lt";

  public static final String MACEDONIANCODE = "mk";
  
  public static final String MALAYCODE = "ms";
  
  public static final String MALTESECODE = "mt";
  
  public static final String MANXCODE = "gv";
  
  public static final String MARATHICODE = "mr";

  public static final String MONGOLIANCODE = "mn";
  
  public static final String NEPALICODE = "ne";

  public static final String NORWEGIANCODE = "no";
  
  public static final String PALICODE = "pi";

  public static final String PERSIANCODE = "fa";
  
  public static final String POLISHCODE = "pl";

  public static final String PORTUGUESECODE = "pt";
  
  public static final String QUECHUACODE = "qu";

  public static final String ROMANIANCODE = "ro";

  public static final String RUSSIANCODE = "ru";

  public static final String SERBIANCODE = "sr";
  
  public static final String SINHALACODE = "si";
  
  public static final String SLOVAKCODE = "sk";
  
  public static final String SLOVENECODE = "sl";

  public static final String SPANISHCODE = "es";

  public static final String SWAHILICODE = "sw";

  public static final String SWEDISHCODE = "sv";
  
  public static final String TAGALOGCODE = "tl";
  
  public static final String TAMILCODE = "ta";
  
  public static final String TELUGUCODE = "te";

  public static final String THAICODE = "th";

  public static final String TURKISHCODE = "tr";
  
  public static final String UKRAINIANCODE = "uk";
  
  public static final String URDUCODE = "ur";

  public static final String VIETNAMESECODE = "vi";
  
  public static final String WALLOONCODE = "wa";

  public static final String WELSHCODE = "cy";

  /** To idenfity language codes coded after iso 639-2 */
  public static final String AFRIKAANSCODE3 = "afr";

  /**
   * Three-letter codes, used by getCode and convertCode whenever threeChar is true. Like the
   * two-letter set, each value is lowercase and compared exactly.
   */
  public static final String ARABICCODE3 = "arb";
  
  public static final String BYELORUSSIANCODE3 = "bel";

  public static final String CZECHCODE3 = "ces";

  public static final String DANISHCODE3 = "dan";

  public static final String DUTCHCODE3 = "nld";

  public static final String ENGLISHCODE3 = "eng";

  public static final String ESPERANTOCODE3 = "epo";

  public static final String ESTONIANCODE3 = "ekk";
  
  public static final String FAROESECODE3 = "fao";

  public static final String FIJIANCODE3 = "fij";

  public static final String FINNISHCODE3 = "fin";

  public static final String FRENCHCODE3 = "fra";
  
  public static final String GALICIANCODE3 = "glg";
  
  public static final String GEORGIANCODE3 = "kat";

  public static final String GERMANCODE3 = "deu";

  public static final String GREEKCODE3 = "ell";
  
  public static final String HAITIANCODE3 = "hat";

  public static final String HEBREWCODE3 = "heb";
  
  public static final String HINDICODE3 = "hin";

  public static final String HUNGARIANCODE3 = "hun";

  public static final String ICELANDICCODE3 = "isl";
  
  public static final String INDONESIANCODE3 = "ind";
  
  public static final String IRISHCODE3 = "gle";

  public static final String ITALIANCODE3 = "ita";

  public static final String JAPANESECODE3 = "jpn";
  
  public static final String JAVANESECODE3 = "jav";

  public static final String KOREANCODE3 = "kor";

  public static final String KURDISHCODE3 = "kur";
  
  public static final String LATVIANCODE3 = "lav";
  
  public static final String LITHUANIANCODE3 = "lit";

  public static final String MACEDONIANCODE3 = "mkd";
  
  public static final String MALAYCODE3 = "msa";
  
  public static final String MALTESECODE3 = "mlt";
  
  public static final String MANXCODE3 = "glv";
  
  public static final String MARATHICODE3 = "mar";

  public static final String MONGOLIANCODE3 = "mon";
  
  public static final String NEPALICODE3 = "nep";

  public static final String NORWEGIANCODE3 = "nor";
  
  public static final String PALICODE3 = "pli";

  public static final String PERSIANCODE3 = "fas";
  
  public static final String POLISHCODE3 = "pol";

  public static final String PORTUGUESECODE3 = "por";
  
  public static final String QUECHUACODE3 = "que";

  public static final String ROMANIANCODE3 = "ron";

  public static final String RUSSIANCODE3 = "rus";

  public static final String SERBIANCODE3 = "srp";
  
  public static final String SINHALACODE3 = "sin";
  
  public static final String SLOVAKCODE3 = "slk";
  
  public static final String SLOVENECODE3 = "slv";

  public static final String SPANISHCODE3 = "spa";

  public static final String SWAHILICODE3 = "swa";

  public static final String SWEDISHCODE3 = "swe";
  
  public static final String TAGALOGCODE3 = "tgl";
  
  public static final String TAMILCODE3 = "tam";
  
  public static final String TELUGUCODE3 = "tel";

  public static final String THAICODE3 = "tha";

  public static final String TURKISHCODE3 = "tur";
  
  public static final String UKRAINIANCODE3 = "ukr";
  
  public static final String URDUCODE3 = "urd";

  public static final String VIETNAMESECODE3 = "vie";
  
  public static final String WALLOONCODE3 = "wln";

  public static final String WELSHCODE3 = "cym";

  /**
   * This returns the languages arraylist that is used. English is put at the top of the
   * arraylist, otherwise all the languages are ordered in a sorted arraylist
   * 
   * @return - the arraylist of all the languages
   **/
  public static ArrayList<String> getLanguages() {
    // Builds a new list on every call, so a caller may sort, remove or add entries without
    // affecting later calls. The 62 names added below exclude English, which brings the final size
    // to 63.
    ArrayList<String> languageTypes = new ArrayList<String>();
    languageTypes.add(AFRIKAANS);
    languageTypes.add(ARABIC);
    languageTypes.add(BYELORUSSIAN);
    languageTypes.add(CZECH);
    languageTypes.add(DANISH);
    languageTypes.add(DUTCH);
    languageTypes.add(ESPERANTO);
    languageTypes.add(ESTONIAN);
    languageTypes.add(FAROESE);
    languageTypes.add(FIJIAN);
    languageTypes.add(FINNISH);
    languageTypes.add(FRENCH);
    languageTypes.add(GALICIAN);
    languageTypes.add(GEORGIAN);
    languageTypes.add(GERMAN);
    languageTypes.add(GREEK);
    languageTypes.add(HAITIAN);
    languageTypes.add(HEBREW);
    languageTypes.add(HINDI);
    languageTypes.add(HUNGARIAN);
    languageTypes.add(ICELANDIC);
    languageTypes.add(INDONESIAN);
    languageTypes.add(IRISH);
    languageTypes.add(ITALIAN);
    languageTypes.add(JAPANESE);
    languageTypes.add(JAVANESE);
    languageTypes.add(KOREAN);
    languageTypes.add(KURDISH);
    languageTypes.add(LATVIAN);
    languageTypes.add(LITHUANIAN);
    languageTypes.add(MACEDONIAN);
    languageTypes.add(MALAY);
    languageTypes.add(MALTESE);
    languageTypes.add(MANX);
    languageTypes.add(MARATHI);
    languageTypes.add(MONGOLIAN);
    languageTypes.add(NEPALI);
    languageTypes.add(NORWEGIAN);
    languageTypes.add(PALI);
    languageTypes.add(PERSIAN);
    languageTypes.add(POLISH);
    languageTypes.add(PORTUGUESE);
    languageTypes.add(QUECHUA);
    languageTypes.add(ROMANIAN);
    languageTypes.add(RUSSIAN);
    languageTypes.add(SERBIAN);
    languageTypes.add(SINHALA);
    languageTypes.add(SLOVAK);
    languageTypes.add(SLOVENE);
    languageTypes.add(SPANISH);
    languageTypes.add(SWAHILI);
    languageTypes.add(SWEDISH);
    languageTypes.add(TAGALOG);
    languageTypes.add(TAMIL);
    languageTypes.add(TELUGU);
    languageTypes.add(THAI);
    languageTypes.add(TURKISH);
    languageTypes.add(UKRAINIAN);
    languageTypes.add(URDU);
    languageTypes.add(VIETNAMESE);
    languageTypes.add(WALLOON);
    languageTypes.add(WELSH);
    // Natural String order compares UTF-16 code units, which is alphabetical here because every
    // name starts with one capital letter followed by lowercase letters. A new name added below
    // with a different capitalisation would sort out of the expected place.
    Collections.sort(languageTypes);
    // add english at the front of the languages
    languageTypes.add(0, ENGLISH);
    // Inserting English only after the sort keeps it at index 0. Sorting afterwards instead would
    // move it between Dutch and Esperanto, so the first entry would become Afrikaans.
    return languageTypes;
  }

  /**
   * Converts languages into language codes
   * 
   * @param languageName -
   *            the language that the code corresponds to
   * @param threeChar -
   *            if it should return a two letter code, or a 3 letter code from iso 639-2
   * @return - the code, or null if the language is unknown
   **/
  public static String getCode(String languageName, boolean threeChar) {
    // The flag picks which of the two code sets is returned; both branches recognise the same 63
    // names. For example, getCode("German", true) gives "deu" and getCode("German", false) gives
    // "de".
    if (threeChar) {
      // A switch on a String compares with equals, so the match is exact and case-sensitive. A
      // null languageName makes the switch throw a NullPointerException before any case is tried,
      // rather than reaching the default.
      switch (languageName) {
      case AFRIKAANS:
        return AFRIKAANSCODE3;
      case ARABIC:
        return ARABICCODE3;
      case BYELORUSSIAN:
        return BYELORUSSIANCODE3;
      case CZECH:
        return CZECHCODE3;
      case DANISH:
        return DANISHCODE3;
      case DUTCH:
        return DUTCHCODE3;
      case ENGLISH:
        return ENGLISHCODE3;
      case ESPERANTO:
        return ESPERANTOCODE3;
      case ESTONIAN:
        return ESTONIANCODE3;
      case FAROESE:
        return FAROESECODE3;
      case FIJIAN:
        return FIJIANCODE3;
      case FINNISH:
        return FINNISHCODE3;
      case FRENCH:
        return FRENCHCODE3;
      case GALICIAN:
        return GALICIANCODE3;
      case GEORGIAN:
        return GEORGIANCODE3;
      case GERMAN:
        return GERMANCODE3;
      case GREEK:
        return GREEKCODE3;
      case HAITIAN:
        return HAITIANCODE3;
      case HEBREW:
        return HEBREWCODE3;
      case HINDI:
        return HINDICODE3;
      case HUNGARIAN:
        return HUNGARIANCODE3;
      case ICELANDIC:
        return ICELANDICCODE3;
      case INDONESIAN:
        return INDONESIANCODE3;
      case IRISH:
        return IRISHCODE3;
      case ITALIAN:
        return ITALIANCODE3;
      case JAPANESE:
        return JAPANESECODE3;
      case JAVANESE:
        return JAVANESECODE3;
      case KOREAN:
        return KOREANCODE3;
      case KURDISH:
        return KURDISHCODE3;
      case LATVIAN:
        return LATVIANCODE3;
      case LITHUANIAN:
        return LITHUANIANCODE3;
      case MACEDONIAN:
        return MACEDONIANCODE3;
      case MALAY:
        return MALAYCODE3;
      case MALTESE:
        return MALTESECODE3;
      case MANX:
        return MANXCODE3;
      case MARATHI:
        return MARATHICODE3;
      case MONGOLIAN:
        return MONGOLIANCODE3;
      case NEPALI:
        return NEPALICODE3;
      case NORWEGIAN:
        return NORWEGIANCODE3;
      case PALI:
        return PALICODE3;
      case PERSIAN:
        return PERSIANCODE3;
      case POLISH:
        return POLISHCODE3;
      case PORTUGUESE:
        return PORTUGUESECODE3;
      case QUECHUA:
        return QUECHUACODE3;
      case ROMANIAN:
        return ROMANIANCODE3;
      case RUSSIAN:
        return RUSSIANCODE3;
      case SERBIAN:
        return SERBIANCODE3;
      case SINHALA:
        return SINHALACODE3;
      case SLOVAK:
        return SLOVAKCODE3;
      case SLOVENE:
        return SLOVENECODE3;
      case SPANISH:
        return SPANISHCODE3;
      case SWAHILI:
        return SWAHILICODE3;
      case SWEDISH:
        return SWEDISHCODE3;
      case TAGALOG:
        return TAGALOGCODE3;
      case TAMIL:
        return TAMILCODE3;
      case TELUGU:
        return TELUGUCODE3;
      case THAI:
        return THAICODE3;
      case TURKISH:
        return TURKISHCODE3;
      case UKRAINIAN:
        return UKRAINIANCODE3;
      case URDU:
        return URDUCODE3;
      case VIETNAMESE:
        return VIETNAMESECODE3;
      case WALLOON:
        return WALLOONCODE3;
      case WELSH:
        return WELSHCODE3;
      // Any name not listed above, including a differently capitalised one such as "german" or an
      // empty string, ends here and yields null, so callers must handle a null code.
      default:
        return null;
      }
    }
    else {
      // Two-letter branch, which mirrors the branch above case for case. For example, "Welsh"
      // gives "cy", which convertCode("cy", false) turns back into "Welsh".
      switch (languageName) {
      case AFRIKAANS:
        return AFRIKAANSCODE;
      case ARABIC:
        return ARABICCODE;
      case BYELORUSSIAN:
        return BYELORUSSIANCODE;
      case CZECH:
        return CZECHCODE;
      case DANISH:
        return DANISHCODE;
      case DUTCH:
        return DUTCHCODE;
      case ENGLISH:
        return ENGLISHCODE;
      case ESPERANTO:
        return ESPERANTOCODE;
      case ESTONIAN:
        return ESTONIANCODE;
      case FAROESE:
        return FAROESECODE;
      case FIJIAN:
        return FIJIANCODE;
      case FINNISH:
        return FINNISHCODE;
      case FRENCH:
        return FRENCHCODE;
      case GALICIAN:
        return GALICIANCODE;
      case GEORGIAN:
        return GEORGIANCODE;
      case GERMAN:
        return GERMANCODE;
      case GREEK:
        return GREEKCODE;
      case HAITIAN:
        return HAITIANCODE;
      case HEBREW:
        return HEBREWCODE;
      case HINDI:
        return HINDICODE;
      case HUNGARIAN:
        return HUNGARIANCODE;
      case ICELANDIC:
        return ICELANDICCODE;
      case INDONESIAN:
        return INDONESIANCODE;
      case IRISH:
        return IRISHCODE;
      case ITALIAN:
        return ITALIANCODE;
      case JAPANESE:
        return JAPANESECODE;
      case JAVANESE:
        return JAVANESECODE;
      case KOREAN:
        return KOREANCODE;
      case KURDISH:
        return KURDISHCODE;
      case LATVIAN:
        return LATVIANCODE;
      case LITHUANIAN:
        return LITHUANIANCODE;
      case MACEDONIAN:
        return MACEDONIANCODE;
      case MALAY:
        return MALAYCODE;
      case MALTESE:
        return MALTESECODE;
      case MANX:
        return MANXCODE;
      case MARATHI:
        return MARATHICODE;
      case MONGOLIAN:
        return MONGOLIANCODE;
      case NEPALI:
        return NEPALICODE;
      case NORWEGIAN:
        return NORWEGIANCODE;
      case PALI:
        return PALICODE;
      case PERSIAN:
        return PERSIANCODE;
      case POLISH:
        return POLISHCODE;
      case PORTUGUESE:
        return PORTUGUESECODE;
      case QUECHUA:
        return QUECHUACODE;
      case ROMANIAN:
        return ROMANIANCODE;
      case RUSSIAN:
        return RUSSIANCODE;
      case SERBIAN:
        return SERBIANCODE;
      case SINHALA:
        return SINHALACODE;
      case SLOVAK:
        return SLOVAKCODE;
      case SLOVENE:
        return SLOVENECODE;
      case SPANISH:
        return SPANISHCODE;
      case SWAHILI:
        return SWAHILICODE;
      case SWEDISH:
        return SWEDISHCODE;
      case TAGALOG:
        return TAGALOGCODE;
      case TAMIL:
        return TAMILCODE;
      case TELUGU:
        return TELUGUCODE;
      case THAI:
        return THAICODE;
      case TURKISH:
        return TURKISHCODE;
      case UKRAINIAN:
        return UKRAINIANCODE;
      case URDU:
        return URDUCODE;
      case VIETNAMESE:
        return VIETNAMESECODE;
      case WALLOON:
        return WALLOONCODE;
      case WELSH:
        return WELSHCODE;
      default:
        return null;
      }
    }
  }

  /**
   * Converts language codes into usable language strings
   * 
   * @param languageCode -
   *            the language code
   * @param threeChar -
   *            whether its the code representation after iso 639-2 or iso 639-1
   * @return - the language, or null if the code is unknown
   **/
  public static String convertCode(String languageCode, boolean threeChar) {
    // Reverse of getCode. The flag must describe the code actually passed in, because the two sets
    // are matched separately: convertCode("deu", false) returns null, while convertCode("deu",
    // true) gives "German".
    if (threeChar) {
      // Null input throws a NullPointerException here, as in getCode. A code with stray whitespace
      // or capitals, such as "Eng" or " eng", matches no case and falls through to null.
      switch (languageCode) {
      case AFRIKAANSCODE3:
        return AFRIKAANS;
      case ARABICCODE3:
        return ARABIC;
      case BYELORUSSIANCODE3:
        return BYELORUSSIAN;
      case CZECHCODE3:
        return CZECH;
      case DANISHCODE3:
        return DANISH;
      case DUTCHCODE3:
        return DUTCH;
      case ENGLISHCODE3:
        return ENGLISH;
      case ESPERANTOCODE3:
        return ESPERANTO;
      case ESTONIANCODE3:
        return ESTONIAN;
      case FAROESECODE3:
        return FAROESE;
      case FIJIANCODE3:
        return FIJIAN;
      case FINNISHCODE3:
        return FINNISH;
      case FRENCHCODE3:
        return FRENCH;
      case GALICIANCODE3:
        return GALICIAN;
      case GEORGIANCODE3:
        return GEORGIAN;
      case GERMANCODE3:
        return GERMAN;
      case GREEKCODE3:
        return GREEK;
      case HAITIANCODE3:
        return HAITIAN;
      case HEBREWCODE3:
        return HEBREW;
      case HINDICODE3:
        return HINDI;
      case HUNGARIANCODE3:
        return HUNGARIAN;
      case ICELANDICCODE3:
        return ICELANDIC;
      case INDONESIANCODE3:
        return INDONESIAN;
      case IRISHCODE3:
        return IRISH;
      case ITALIANCODE3:
        return ITALIAN;
      case JAPANESECODE3:
        return JAPANESE;
      case JAVANESECODE3:
        return JAVANESE;
      case KOREANCODE3:
        return KOREAN;
      case KURDISHCODE3:
        return KURDISH;
      case LATVIANCODE3:
        return LATVIAN;
      case LITHUANIANCODE3:
        return LITHUANIAN;
      case MACEDONIANCODE3:
        return MACEDONIAN;
      case MALAYCODE3:
        return MALAY;
      case MALTESECODE3:
        return MALTESE;
      case MANXCODE3:
        return MANX;
      case MARATHICODE3:
        return MARATHI;
      case MONGOLIANCODE3:
        return MONGOLIAN;
      case NEPALICODE3:
        return NEPALI;
      case NORWEGIANCODE3:
        return NORWEGIAN;
      case PALICODE3:
        return PALI;
      case PERSIANCODE3:
        return PERSIAN;
      case POLISHCODE3:
        return POLISH;
      case PORTUGUESECODE3:
        return PORTUGUESE;
      case QUECHUACODE3:
        return QUECHUA;
      case ROMANIANCODE3:
        return ROMANIAN;
      case RUSSIANCODE3:
        return RUSSIAN;
      case SERBIANCODE3:
        return SERBIAN;
      case SINHALACODE3:
        return SINHALA;
      case SLOVAKCODE3:
        return SLOVAK;
      case SLOVENECODE3:
        return SLOVENE;
      case SPANISHCODE3:
        return SPANISH;
      case SWAHILICODE3:
        return SWAHILI;
      case SWEDISHCODE3:
        return SWEDISH;
      case TAGALOGCODE3:
        return TAGALOG;
      case TAMILCODE3:
        return TAMIL;
      case TELUGUCODE3:
        return TELUGU;
      case THAICODE3:
        return THAI;
      case TURKISHCODE3:
        return TURKISH;
      case UKRAINIANCODE3:
        return UKRAINIAN;
      case URDUCODE3:
        return URDU;
      case VIETNAMESECODE3:
        return VIETNAMESE;
      case WALLOONCODE3:
        return WALLOON;
      case WELSHCODE3:
        return WELSH;
      // Unknown three-letter codes return null rather than throwing, so the result must be
      // null-checked before it is displayed or compared.
      default:
        return null;
      }
    }
    else {
      // Two-letter branch; only the exact lowercase codes listed below are recognised. For
      // example, "fa" gives "Persian" and "FA" gives null.
      switch (languageCode) {
      case AFRIKAANSCODE:
        return AFRIKAANS;
      case ARABICCODE:
        return ARABIC;
      case BYELORUSSIANCODE:
        return BYELORUSSIAN;
      case CZECHCODE:
        return CZECH;
      case DANISHCODE:
        return DANISH;
      case DUTCHCODE:
        return DUTCH;
      case ENGLISHCODE:
        return ENGLISH;
      case ESPERANTOCODE:
        return ESPERANTO;
      case ESTONIANCODE:
        return ESTONIAN;
      case FAROESECODE:
        return FAROESE;
      case FIJIANCODE:
        return FIJIAN;
      case FINNISHCODE:
        return FINNISH;
      case FRENCHCODE:
        return FRENCH;
      case GALICIANCODE:
        return GALICIAN;
      case GEORGIANCODE:
        return GEORGIAN;
      case GERMANCODE:
        return GERMAN;
      case GREEKCODE:
        return GREEK;
      case HAITIANCODE:
        return HAITIAN;
      case HEBREWCODE:
        return HEBREW;
      case HINDICODE:
        return HINDI;
      case HUNGARIANCODE:
        return HUNGARIAN;
      case ICELANDICCODE:
        return ICELANDIC;
      case INDONESIANCODE:
        return INDONESIAN;
      case IRISHCODE:
        return IRISH;
      case ITALIANCODE:
        return ITALIAN;
      case JAPANESECODE:
        return JAPANESE;
      case JAVANESECODE:
        return JAVANESE;
      case KOREANCODE:
        return KOREAN;
      case KURDISHCODE:
        return KURDISH;
      case LATVIANCODE:
        return LATVIAN;
      case LITHUANIANCODE:
        return LITHUANIAN;
      case MACEDONIANCODE:
        return MACEDONIAN;
      case MALAYCODE:
        return MALAY;
      case MALTESECODE:
        return MALTESE;
      case MANXCODE:
        return MANX;
      case MARATHICODE:
        return MARATHI;
      case MONGOLIANCODE:
        return MONGOLIAN;
      case NEPALICODE:
        return NEPALI;
      case NORWEGIANCODE:
        return NORWEGIAN;
      case PALICODE:
        return PALI;
      case PERSIANCODE:
        return PERSIAN;
      case POLISHCODE:
        return POLISH;
      case PORTUGUESECODE:
        return PORTUGUESE;
      case QUECHUACODE:
        return QUECHUA;
      case ROMANIANCODE:
        return ROMANIAN;
      case RUSSIANCODE:
        return RUSSIAN;
      case SERBIANCODE:
        return SERBIAN;
      case SINHALACODE:
        return SINHALA;
      case SLOVAKCODE:
        return SLOVAK;
      case SLOVENECODE:
        return SLOVENE;
      case SPANISHCODE:
        return SPANISH;
      case SWAHILICODE:
        return SWAHILI;
      case SWEDISHCODE:
        return SWEDISH;
      case TAGALOGCODE:
        return TAGALOG;
      case TAMILCODE:
        return TAMIL;
      case TELUGUCODE:
        return TELUGU;
      case THAICODE:
        return THAI;
      case TURKISHCODE:
        return TURKISH;
      case UKRAINIANCODE:
        return UKRAINIAN;
      case URDUCODE:
        return URDU;
      case VIETNAMESECODE:
        return VIETNAMESE;
      case WALLOONCODE:
        return WALLOON;
      case WELSHCODE:
        return WELSH;
      // Unknown two-letter codes, including an empty string, return null.
      default:
        return null;
      }
    }
  }

  /**
   * This checks if the data type and the structure of the file is in html
   * @param dataType - the type of data (the structure of the file)
   **/
  public static boolean isHtml(String dataType) {
    // Null is treated as "not HTML" instead of causing an exception, which lets callers pass an
    // unset type straight in.
    if (dataType != null) {
      // Case is ignored, so "html", "Html" and "HTML" all match. This accepted set differs from
      // isHtmlFile: here "HTM", "XHTM" and "MHT" are accepted, while com, net, org and biz are
      // not.
      return (dataType.equalsIgnoreCase("HTML") || 
              dataType.equalsIgnoreCase("HTM") || 
              dataType.equalsIgnoreCase("XHTML") ||
              dataType.equalsIgnoreCase("XHTM") || 
              dataType.equalsIgnoreCase("MHT"));
    }
    else {
      return false;
    }
  }
  
  /**
   * This checks if the postfix indicates that it is a text file
   * @param postfix - the type of postfix
   **/
  public static boolean isTextFile(String postfix) {
    // A null postfix is reported as "not text" rather than throwing.
    if (postfix != null) {
      // HTML and XML postfixes count as text through the two delegated checks. This means the host
      // suffixes accepted by isHtmlFile, such as "org", also make this return true. Comparison
      // ignores case, so "CSV" and "csv" both match.
      return (isHtmlFile(postfix) || 
              isXmlFile(postfix) || 
              postfix.equalsIgnoreCase("txt") || 
              postfix.equalsIgnoreCase("css") || 
              postfix.equalsIgnoreCase("js") || 
              postfix.equalsIgnoreCase("csv"));
    }
    else {
      return false;
    }
  }
  
  /**
   * This checks if the postfix indicates that it is an XML file
   * @param postfix - the type of postfix
   **/
  public static boolean isXmlFile(String postfix) {
    // Null is treated as "not XML", and matching ignores case, so "RDF" and "rdf" are the same.
    // The postfix must be given without a leading dot: ".xml" does not match.
    if (postfix != null) {
      return (postfix.equalsIgnoreCase("xml") || 
              postfix.equalsIgnoreCase("owl") ||
              postfix.equalsIgnoreCase("rdf") || 
              postfix.equalsIgnoreCase("daml"));
    }
    else {
      return false;
    }
  }

  /**
   * This checks if the postfix indicates that it is a binary file
   * @param postfix - the type of postfix
   **/
  public static boolean isBinaryFile(String postfix) {
    // Images count as binary through isImageFile, so "png" returns true here as well. Null returns
    // false.
    if (postfix != null) {
      // None of these postfixes is accepted by isTextFile, so no postfix listed here is classed as
      // both text and binary.
      return (isImageFile(postfix) || 
              postfix.equalsIgnoreCase("pdf") || 
              postfix.equalsIgnoreCase("doc") ||
              postfix.equalsIgnoreCase("docx") || 
              postfix.equalsIgnoreCase("ppt") || 
              postfix.equalsIgnoreCase("pptx") || 
              postfix.equalsIgnoreCase("xls") ||
              postfix.equalsIgnoreCase("xlsx") || 
              postfix.equalsIgnoreCase("xlsb"));
    }
    else {
      return false;
    }
  }

  /**
   * This checks if the postfix indicates that it is an image file
   * @param postfix - the type of postfix
   **/
  public static boolean isImageFile(String postfix) {
    // Matching is exact apart from case and needs the bare postfix: "jpg" and "JPG" match, while
    // ".jpg" or "jpg?x=1" do not.
    if (postfix != null) {
      return (postfix.equalsIgnoreCase("gif") || 
              postfix.equalsIgnoreCase("png") ||
              postfix.equalsIgnoreCase("jpg") || 
              postfix.equalsIgnoreCase("jpeg") || 
              postfix.equalsIgnoreCase("tif") || 
              postfix.equalsIgnoreCase("tiff") || 
              postfix.equalsIgnoreCase("bmp") || 
              postfix.equalsIgnoreCase("ico"));
    }
    else {
      return false;
    }
  }
  
  /**
   * This checks if the postfix indicates that it is an html file
   * @param postfix - the type of postfix
   **/
  public static boolean isHtmlFile(String postfix) {
    // Null is treated as "not an HTML file" rather than throwing.
    if (postfix != null) {
      // Besides page postfixes, this also accepts com, net, org and biz. Those are the kind of
      // last host field that getUriType puts in its second element, so a URI with no page postfix
      // can still be classed as HTML through its host.
      return (postfix.equalsIgnoreCase("HTML") || 
              postfix.equalsIgnoreCase("XHTML") ||
              postfix.equalsIgnoreCase("htm") || 
              postfix.equalsIgnoreCase("com") || 
              postfix.equalsIgnoreCase("net") || 
              postfix.equalsIgnoreCase("org") ||
              postfix.equalsIgnoreCase("biz"));
    }
    else {
      return false;
    }
  }
  
  /**
   * This takes the URI and returns two parts of it: the first element of the
   * array is the postfix after the last dot of the whole URI, the second element
   * is the last dot-separated field of the host part of the URI
   * 
   * @param uriName - the uri to examine
   */
  public static String[] getUriType(String uriName) {
    // The returned array always has exactly two slots. For null input both slots stay null; for
    // non-null input slot 1 is always filled, while slot 0 stays null when the string has no dot
    // at all.
    String[] postfixes = new String[2];
    if (uriName != null) {
      String postfix = uriName;
      // Slot 0 is taken from the last dot anywhere in the whole string, not just in the path. For
      // "a.b.org/page.html" it is "html", but for "a.b.org/readme" the last dot is in the host, so
      // slot 0 becomes "org/readme". A dot in a query such as "?v=1.2" yields "2".
      int index = postfix.lastIndexOf(".");
      if (index >= 0) {
        postfixes[0] = postfix.substring(index + 1);
      }
      // The scheme separator has to be dropped before the next step cuts at the first "/".
      // Otherwise the first slash of "//" would cut the string down to just the scheme, such as
      // "http:".
      index = postfix.indexOf("//");
      if (index >= 0) {
        postfix = postfix.substring(index + 2);
      }
      // Cutting at the first remaining "/" keeps only the host, possibly with a port. For
      // "a.b.org:8080/x" the host part kept is "a.b.org:8080", so the next step yields "org:8080".
      index = postfix.indexOf("/");
      if (index >= 0) {
        postfix = postfix.substring(0, index);
      }
      // The last dot-separated field of the host is kept. For host "a.b.org" this gives "org"; a
      // host without dots, such as "localhost", is kept whole.
      index = postfix.lastIndexOf(".");
      if (index >= 0) {
        postfix = postfix.substring(index + 1);
      }
      // For input with no scheme, host or path, such as "page.html", both slots end up as "html".
      // For input that is just a scheme followed by "//", slot 1 is an empty string.
      postfixes[1] = postfix;
    }
    return postfixes;
  }

  /**
   * Here we encode the text for getting text as a part of an URI, by UTF-8 URL encoding
   *
   * @param theText - the query string to be encoded
   **/
  public static String encodeForURI(String theText)
    throws UnsupportedEncodingException {
    // A null text passes straight through as null, so callers can encode optional values without
    // checking first.
    String encodedWME = theText;
    if (encodedWME != null) {
      // Uses form encoding. Spaces become "+" rather than "%20", and reserved characters are
      // percent-escaped from their UTF-8 bytes, so "a b&c" becomes "a+b%26c". UTF-8 is a charset
      // every Java platform must support, so the declared UnsupportedEncodingException is not
      // expected to be thrown with this name.
      encodedWME = URLEncoder.encode(encodedWME, "UTF-8");
    }
    return encodedWME;
  }
  
  /**
   * Here we decode text that was part of an URI, by UTF-8 URL decoding
   *
   * @param theText - the query string to be decoded
   **/
  public static String decodeURI(String theText)
      throws UnsupportedEncodingException {
    // Null passes through unchanged, mirroring encodeForURI, so encodeForURI followed by decodeURI
    // returns the original text, including null.
    String decodedText = theText;
    if (decodedText != null) {
      // Reverses form encoding: "+" becomes a space and percent escapes are read as UTF-8 bytes,
      // so "a+b%26c" becomes "a b&c". A "%" that is not followed by two hex digits makes
      // URLDecoder throw an IllegalArgumentException, which is not caught here.
      decodedText = URLDecoder.decode(decodedText, "UTF-8");
    }
    return decodedText;
  }
  
}
