/*
 * Holds HTML markup strings as public constants (tags, entities, file extensions, link markers)
 * and static helpers that find where a tag starts or ends in a block of text. Each index helper
 * lowercases the whole text and searches it. Each start helper looks for the bare lower-case tag
 * first and, only if that is absent, for the tag name followed by a space, so an opening tag
 * carrying attributes is still found. The result is an index or -1. voidTagsList gathers bare
 * void-element tags into a new list, and nothing here keeps state.
 */
package org.allatra.util;

import java.util.ArrayList;

/**
 *  A set of constants for html related tags
 */
public class HtmlConst
  {
    // file extensions
    public static final String HTML = "HTML";
    /**
     * Extensions are held in upper case with no leading dot, so a suffix taken from a file name
     * has to be upper-cased and stripped of its dot before an equals check against these.
     */
    public static final String HTM = "HTM";
    public static final String XHTML = "XHTML";
    public static final String XHTM = "XHTM";
    public static final String MHT = "MHT";

    // general link tags
    public static final String HREFTAG = "href";
    public static final String HTTPADDRESS = "http://";
    public static final String HTTPSADDRESS = "https://";
    public static final String HTTPLINKTYPE = "HttpLinkType";
    public static final String IMAGELINKTYPE = "ImageLinkType";

    // page level tags
    public static final String STARTTITLE = "<title>";
    /**
     * Each ...OPEN constant ends in a space instead of '>', so it matches the opening tag when
     * attributes follow, as in "<title lang='en'>"; the space also stops a form like "<head " from
     * matching "<header>".
     */
    public static final String STARTTITLEOPEN = "<title ";
    public static final String ENDTITLE = "</title>";

    public static final String STARTHEAD = "<head>";
    public static final String STARTHEADOPEN = "<head ";
    public static final String ENDHEAD = "</head>";

    public static final String STARTBODY = "<body>";
    public static final String STARTBODYOPEN = "<body ";
    public static final String ENDBODY = "</body>";

    public static final String STARTSTYLE = "<style>";
    public static final String STARTSTYLEOPEN = "<style ";
    public static final String ENDSTYLE = "</style>";

    public static final String STARTSCRIPT = "<script>";
    public static final String STARTSCRIPTOPEN = "<script ";
    public static final String ENDSCRIPT = "</script>";

    public static final String STARTNOSCRIPT = "<noscript>";
    public static final String STARTNOSCRIPTOPEN = "<noscript ";
    public static final String ENDNOSCRIPT = "</noscript>";

    // text related tags
    public static final String STARTHTMLPARAGRAPH = "<p>";
    public static final String STARTHTMLPARAGRAPHOPEN = "<p ";
    public static final String ENDHTMLPARAGRAPH = "</p>";

    /**
     * Self-closing form with no space before the slash; it holds the same text as BRL below, while
     * "<br>" without a slash is BRL2.
     */
    public static final String HTMLLINEBREAK = "<br/>";

    public static final String STARTHTMLDIV = "<div>";
    public static final String STARTHTMLDIVOPEN = "<div ";
    public static final String ENDHTMLDIV = "</div>";


    // list related tags

    public static final String STARTUNORDEREDHTMLLIST = "<ul>";
    public static final String STARTUNORDEREDHTMLLISTOPEN = "<ul ";
    public static final String ENDUNORDEREDHTMLLIST = "</ul>";

    public static final String STARTORDEREDHTMLLIST = "<ol>";
    public static final String STARTORDEREDHTMLLISTOPEN = "<ol ";
    public static final String ENDORDEREDHTMLLIST = "</ol>";

    public static final String STARTHTMLLISTITEM = "<li>";
    public static final String STARTHTMLLISTITEMOPEN = "<li ";
    public static final String ENDHTMLLISTITEM = "</li>";

    public static final String STARTHTMLTABLEDATA = "<td>";
    public static final String STARTHTMLTABLEDATAOPEN = "<td ";
    public static final String ENDHTMLTABLEDATA = "</td>";

    public static final String STARTHTMLTABLE = "<table>";
    public static final String STARTHTMLTABLEOPEN = "<table ";
    public static final String ENDHTMLTABLE = "</table>";

    public static final String STARTHTMLDEFINITIONLIST = "<dl>";
    public static final String STARTHTMLDEFINITIONLISTOPEN = "<dl ";
    public static final String ENDHTMLDEFINITIONLIST = "</dl>";

    public static final String STARTHTMLDEFINITIONDATA = "<dd>";
    /**
     * The definition data and term, menu and directory tags have no ...OPEN variant, so only their
     * bare attribute-free forms are defined.
     */
    public static final String ENDHTMLDEFINITIONDATA = "</dd>";

    public static final String STARTHTMLDEFINITIONTERM = "<dt>";
    public static final String ENDHTMLDEFINITIONTERM = "</dt>";

    public static final String STARTHTMLMENU = "<menu>";
    public static final String ENDHTMLMENU = "</menu>";

    public static final String STARTHTMLDIRECTORY = "<directory>";
    public static final String ENDHTMLDIRECTORY = "</directory>";

    public static final String STARTHTMLANCHOR = "<a>";
    public static final String STARTHTMLANCHOROPEN = "<a ";
    public static final String ENDHTMLANCHOR = "</a>";
    /**
     * Has no trailing space or '=', so it matches "<a href=" and "<a href =" but only when href is
     * the first attribute after a single space.
     */
    public static final String HTMLANCHORHREFSTART = "<a href";

 //   link related tags
    public static final String IMAGESTART = "<img ";
    public static final String SOURCE = "src";

    // h1, h2 .. etc - attempt to allow all with only partial name tag.
    public static final String HEADINGPEN = "<h ";

    /**
     * Upper and lower case pairs for searches that compare the raw text without lowercasing it;
     * mixed case such as "<Br/>" matches neither form.
     */
    public static final String SIU = "<I>";
    public static final String SIL = "<i>";
    public static final String EIU = "</I>";
    public static final String EIL = "</i>";

    public static final String SBU = "<B>";
    public static final String SBL = "<b>";
    public static final String EBU = "</B>";
    public static final String EBL = "</b>";

    public static final String SUU = "<U>";
    public static final String SUL = "<u>";
    public static final String EUU = "</U>";
    public static final String EUL = "</u>";

    /**
     * The slash directly follows the name, so "<br />" with a space matches neither BRU nor BRL.
     */
    public static final String BRU = "<BR/>";
    public static final String BRL = "<br/>";

    public static final String HRU = "<HR/>";
    public static final String HRL = "<hr/>";

    public static final String SSTRONGU = "<STRONG>";
    public static final String SSTRONGL = "<strong>";
    public static final String ESTRONGU = "</STRONG>";
    public static final String ESTRONGL = "</strong>";

    /**
     *  general ML tags
     */

    public static final String COMMSTART = "<!--";
    public static final String COMMEND = "-->";

    /**
     * general text entities
     */

    public static final String BRACSTART = "[";
    /**
     * The three closing forms differ only in trailing colons, so a search for BRACEND3 also hits
     * inside BRACEND and BRACEND2; testing the longest form first tells them apart.
     */
    public static final String BRACEND = "]::";
    public static final String BRACEND2 = "]:";
    public static final String BRACEND3 = "]";

    public static final String BLNKSP = "&nbsp;";

    // general escape codes
    public static final String GTTAG = "&gt;";
    public static final String LTTAG = "&lt;";
    public static final String AMPTAG = "&amp;";
    public static final String QUOTTAG = "&quot;";
    public static final String LDQUOTTAG = "&ldquo;";
    public static final String RDQUOTTAG = "&rdquo;";
    public static final String APOSTAG = "&apos;";

    public static final String POUNDTAG = "&pound;";
    public static final String POUNDTAG2 = "&#163";


    public static final String NDASH = "&ndash;";
    public static final String ENDASH = "&endash;";
    /**
     * ENDASH2 and EMDASH2 are decimal numeric references in "&#n;" form for the dashes named
     * beside them.
     */
    public static final String ENDASH2 = "&#8211;";
    public static final String EMDASH = "&emdash;";
    public static final String EMDASH2 = "&#8212;";
    public static final String MDASH = "&mdash;";
    public static final String BULLET = "&bull;";

    // code translations
    public static final String APOSNUM = "&#8217;";
    public static final String APOSNUM2 = "&#39;";
    public static final String APOSNUM3 = "&#39;";
    public static final String QUOTNUM = "&#34;";

    public static final String APOSQUOT = "&rsquo;";
    public static final String APOSQUOT2 = "&RSQUO;";

    public static final String LQUOTNUM = "&#8220;";
    public static final String RQUOTNUM = "&#8221;";

    // additional translation codes
    public static final String EXCLNUM = "&#33;";
    public static final String HASHNUM = "&#35;";
    public static final String DLRNUM = "&#36;";
    public static final String PRCNTNUM = "&#37;";
    public static final String AMPNUM = "&#38;";

    public static final String RBNUM = "&#40;";
    public static final String LBNUM = "&#41;";

    public static final String STARNUM = "&#42;";
    public static final String PLUSNUM = "&#43;";

    // commas & periods
    public static final String COMMNUM = "&#44;";
    public static final String HYPHENNUM = "&#45;";

    public static final String STOPNUM = "&#46;";
    public static final String STRKNUM = "&#47;";

    /**
     * Held in lower case, so it only matches text that has been lowercased first.
     */
    public static final String CDATASTART = "[cdata";
    public static final String CDATAEND = "]!";

    public static final String DOCUMENTATION = "documentation";

    // additional html forms to cover ...

    public static final String BRU2 = "<BR>";
    public static final String BRL2 = "<br>";

    public static final String HRU2 = "<HR>";
    public static final String HRL2 = "<hr>";

    public static final String IMGU2 = "<IMG>";
    public static final String IMGL2 = "<img>";

    public static final String AREAU2 = "<AREA>";
    public static final String AREAL2 = "<area>";

    public static final String BASEU2 = "<BASE>";
    public static final String BASEL2 = "<base>";

    public static final String COLU2 = "<COL>";
    public static final String COLL2 = "<col>";

    public static final String EMBEDU2 = "<EMBED>";
    public static final String EMBEDL2 = "<embed>";

    public static final String INPUTU2 = "<INPUT>";
    public static final String INPUTL2 = "<input>";

    public static final String LINKU2 = "<LINK>";
    public static final String LINKL2 = "<link>";

    public static final String METAU2 = "<META>";
    public static final String METAL2 = "<meta>";

    public static final String PARAMU2 = "<PARAM>";
    public static final String PARAML2 = "<param>";

    public static final String SOURCEU2 = "<SOURCE>";
    public static final String SOURCEL2 = "<source>";

    public static final String TRACKU2 = "<TRACK>";
    public static final String TRACKL2 = "<track>";

    public static final String WBRU2 = "<WBR>";
    public static final String WBRL2 = "<wbr>";

    public static final String DBLQUOTE = "\"";
    public static final String SGLQUOTE = "'";

    /**
     * The delimiters that open and close most of the entity constants above.
     */
    public static final String STARTCODE = "&";
    public static final String ENDCODE = ";";

    /**
     * The bare "<title>" wins if it occurs anywhere, and only when it is absent does the search
     * fall back to "<title "; so in "<title id=x>A</title><title>" the later bare tag's index is
     * returned. Returns -1 when neither form occurs.
     */
    public static int startTitleIndex(String theText)
      {
        // Lowercasing makes the match case-insensitive, so "<TITLE>" is found; the index is into
        // the lowercased copy. A null text throws NullPointerException.
        int index = theText.toLowerCase().indexOf(STARTTITLE);
        if (index == -1)
          { index = theText.toLowerCase().indexOf(STARTTITLEOPEN); }
        return index;
      }

    /**
     * Returns the first "</title>" or -1; it is searched independently of the start, so in text
     * like "</title><title>" it comes before startTitleIndex.
     */
    public static int endTitleIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(ENDTITLE);
        return index;
      }

    /**
     * Same two-step search as startTitleIndex; the space in "<head " means "<header>" is matched
     * by neither form.
     */
    public static int startHeadIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(STARTHEAD);
        if (index == -1)
          { index = theText.toLowerCase().indexOf(STARTHEADOPEN); }
        return index;
      }

    public static int endHeadIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(ENDHEAD);
        return index;
      }

    public static int startBodyIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(STARTBODY);
        if (index == -1)
          { index = theText.toLowerCase().indexOf(STARTBODYOPEN); }
        return index;
      }

    /**
     * Unlike the other end helpers this uses lastIndexOf, so if "</body>" appears more than once,
     * say inside a script string, the last occurrence is returned.
     */
    public static int endBodyIndex(String theText)
      {
        int index = theText.toLowerCase().lastIndexOf(ENDBODY);
        return index;
      }


    public static int startStyleIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(STARTSTYLE);
        if (index == -1)
          { index = theText.toLowerCase().indexOf(STARTSTYLEOPEN); }
        return index;
      }

    public static int endStyleIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(ENDSTYLE);
        return index;
      }

    public static int startOrderedListIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(STARTORDEREDHTMLLIST);
        if (index == -1)
          { index = theText.toLowerCase().indexOf(STARTORDEREDHTMLLISTOPEN); }
        return index;
      }

    /**
     * Returns the first "</ol>" in the text; with nested lists such as
     * "<ol><li><ol></ol></li></ol>" that is the inner list's close, not the one paired with
     * startOrderedListIndex.
     */
    public static int endOrderedListIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(ENDORDEREDHTMLLIST);
        return index;
      }

    public static int startUnorderedListIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(STARTUNORDEREDHTMLLIST);
        if (index == -1)
          { index = theText.toLowerCase().indexOf(STARTUNORDEREDHTMLLISTOPEN); }
        return index;
      }

    /**
     * As with endOrderedListIndex, the first "</ul>" is returned and nesting is not tracked.
     */
    public static int endUnorderedListIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(ENDUNORDEREDHTMLLIST);
        return index;
      }

    public static int startTableIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(STARTHTMLTABLE);
        if (index == -1)
          { index = theText.toLowerCase().indexOf(STARTHTMLTABLEOPEN); }
        return index;
      }

    public static int endTableIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(ENDHTMLTABLE);
        return index;
      }

   public static int startScriptIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(STARTSCRIPT);
        if (index == -1)
          { index = theText.toLowerCase().indexOf(STARTSCRIPTOPEN); }
        return index;
      }

    public static int endScriptIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(ENDSCRIPT);
        return index;
      }

   /**
    * The fallback "<noscript " needs the full tag name, and neither "<script" form can occur
    * inside "<noscript", so script and noscript searches don't overlap.
    */
   public static int startNoScriptIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(STARTNOSCRIPT);
        if (index == -1)
          { index = theText.toLowerCase().indexOf(STARTNOSCRIPTOPEN); }
        return index;
      }

    public static int endNoScriptIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(ENDNOSCRIPT);
        return index;
      }

    /**
     * Bare "<a>" is tried before "<a ", so plain anchors win over ones with attributes; the
     * required space keeps tags such as "<abbr>" or "<area>" from matching.
     */
    public static int startAnchorIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(STARTHTMLANCHOR);
        if (index == -1)
          { index = theText.toLowerCase().indexOf(STARTHTMLANCHOROPEN); }
        return index;
      }

    /**
     * Returns the first '>' in the whole text, not the first after an anchor start, so it marks
     * the end of the opening anchor tag only when the text passed in begins at that anchor.
     */
    public static int endStartAnchorIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(">");
        return index;
      }


    public static int endAnchorIndex(String theText)
      {
        int index = theText.toLowerCase().indexOf(ENDHTMLANCHOR);
        return index;
      }

    /**
     * Builds a new list of 18 entries, the upper- and lower-case bare forms of nine void tags in
     * pairs; each call makes a fresh list, so a caller can change it without affecting others.
     * Matching is exact, so "<br/>", "<Br>" or "<img src=x>" are not in it.
     */
    public static ArrayList<String> voidTagsList()
      {
        ArrayList<String> tagList = new ArrayList<String>();
        tagList.add(BRU2);
        tagList.add(BRL2);
        tagList.add(HRU2);
        tagList.add(HRL2);
        tagList.add(IMGU2);
        tagList.add(IMGL2);
        tagList.add(AREAU2);
        tagList.add(AREAL2);
        tagList.add(BASEU2);
        tagList.add(BASEL2);
        tagList.add(COLU2);
        tagList.add(COLL2);
        tagList.add(EMBEDU2);
        tagList.add(EMBEDL2);
        tagList.add(TRACKU2);
        tagList.add(TRACKL2);
        tagList.add(WBRU2);
        tagList.add(WBRL2);

        return tagList;
      }
  }
