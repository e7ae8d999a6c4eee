/*
 * Holds one verb's six pronoun forms for a single tense and prints them in several formats. Tense
 * names are checked against a fixed list whose order gives the 1-based tense ids, the same
 * numbering VerbDataSource uses. Constructors fill the forms through the setters, which also copy
 * all but vosotros into the presentConj map. Forms are ordered yo, tú, Ud., nosotros, vosotros,
 * Uds. both in the array constructor and in getConjugationArray.
 */
package com.callalia.spanish.verbs;

import com.google.common.base.Preconditions;

import java.util.HashMap;

public class ConjugatedVerbEntity {
  private String infinitive;
  private String yo = "";
  private String tu = "";
  private String ud = "";
  private String nosotros = "";
  /**
   * Unlike the other forms, vosotros starts as null, so the display methods print "null" for it
   * until it is set.
   */
  private String vosotros;
  private String uds = "";
  /**
   * Keyed yo, tu, ud, nosotros and uds; setVosotros does not write to it.
   */
  HashMap<String, String> presentConj = new HashMap<String, String>();
  private String tense;

  /**
   * Position plus one is the tense id: present is 1, futuro 4, subjunctivo 6.
   */
  final static private String[] verbTenseNames = {
    "present",
    "preterite",
    "imperfecto",
    "futuro",
    "condicional",
    "subjunctivo"
  };
  
  public ConjugatedVerbEntity(String infinitive, String tense) {
    // Unknown names fail with IllegalArgumentException; a null tense throws NullPointerException
    // inside isVerbTense.
    Preconditions.checkArgument(isVerbTense(tense), "Invalid verb tense: %s", tense);
    setInfinitive(infinitive);
    this.tense = tense;
  }
  
  public ConjugatedVerbEntity(String infinitive, String tense,String[] conj) {
    Preconditions.checkArgument(isVerbTense(tense), "Invalid verb tense: %s", tense);
    int i = 0;
    setInfinitive(infinitive);
    this.tense = tense;    
    // conj needs at least six entries in pronoun order; a shorter array throws
    // ArrayIndexOutOfBoundsException partway through, and extra entries are ignored.
    setYo(conj[i++]);
    setTu(conj[i++]);
    setUd(conj[i++]);
    setNosotros(conj[i++]);
    setVosotros(conj[i++]);
    setUds(conj[i++]);
  }
  
  public ConjugatedVerbEntity(String infinitive, String tense, String yo, String tu, String ud, String nosotros, 
      String vosotros, String uds) {
    Preconditions.checkArgument(isVerbTense(tense), "Invalid verb tense: %s", tense);
    setInfinitive(infinitive);
    this.tense = tense;
    setYo(yo);
    setTu(tu);
    setUd(ud);
    setNosotros(nosotros);
    setVosotros(vosotros);
    setUds(uds);
  }
  public int getVerbTenseId(String aVerbTense) {
    Preconditions.checkArgument(isVerbTense(aVerbTense), "Invalid verb tense: %d", aVerbTense);
    // Once the precondition passes a match always exists, so -1 is not reached; "condicional"
    // stops at index 4 and returns 5.
    for (int i = 0; i < verbTenseNames.length; i++) {
      if (aVerbTense.equals(verbTenseNames[i]))
        return i+1;
    }
    return -1;
  }
  
  public static boolean isVerbTense(String aVerbTense) {
    // Exact, case-sensitive match: "Present" is rejected.
    for (String verbTenseName: verbTenseNames) {
      if (aVerbTense.equals(verbTenseName))
        return true;
    }
    return false;
  }
  
  public void displayVerb() {
    System.out.println("== Tense: " + tense);
    System.out.println("Yo:  " + yo);
    System.out.println("Tú:  " + tu);
    System.out.println("Ud.:  " + ud);
    System.out.println("Nos.:" + nosotros);
    System.out.println("Vos.:" + vosotros);
    System.out.println("Uds.:" + uds);
  }

  public void displayVerbForDatabase() {    
    int verbTenseId = getVerbTenseId(tense);
    // One CSV row per pronoun: infinitive, tense id, pronoun number 1 to 6, form; for example
    // "hablar,1,1," followed by the yo form for the present.
    System.out.println(getInfinitive() + "," + verbTenseId + ",1," + yo);
    System.out.println(getInfinitive() + "," + verbTenseId + ",2," + tu);
    System.out.println(getInfinitive() + "," + verbTenseId + ",3," + ud);
    System.out.println(getInfinitive() + "," + verbTenseId + ",4," + nosotros);    
    System.out.println(getInfinitive() + "," + verbTenseId + ",5," + vosotros);
    System.out.println(getInfinitive() + "," + verbTenseId + ",6," + uds);
  }

  public void displayVerbForDatabaseInHtmlTable() {    
    // The id is discarded, but the call still throws IllegalArgumentException when setTense stored
    // an unknown name.
    getVerbTenseId(tense);
    System.out.println("<table class=\"conj-verb-tbl\">");
    System.out.println("<thead>");
    System.out.println("<tr><th>Pronoun</th><th>" + getInfinitive() + "</th></tr>");
    System.out.println("</thead>");
    System.out.println("<tbody>");
    System.out.println("<tr><td>yo</td><td>" + yo + "</td></tr>");
    System.out.println("<tr><td>tú</td><td>" + tu + "</td></tr>");
    System.out.println("<tr><td>Ud.</td><td>" + ud + "</td></tr>");
    System.out.println("<tr><td>nosotros</td><td>" + nosotros + "</td></tr>");    
    System.out.println("<tr><td>vosotros</td><td>" + vosotros + "</td></tr>");
    System.out.println("<tr><td>Uds.</td><td>" + uds + "</td></tr>");
    System.out.println("</tbody>");
    System.out.println("</table>");        
}

  public void displayVerbCondensed() {    
    // Prints the tense name, not its id; getYo turns a null yo into an empty field, while other
    // null forms print as "null".
    System.out.println(getInfinitive() + "," + tense + "," + getYo() + "," + getTu() + "," + getUd() + "," + getNosotros() + "," + getVosotros() + "," + getUds());
  }

  public String getTense() {
    return tense;
  }
  /**
   * No validation here, unlike the constructors; an invalid name only fails later in
   * getVerbTenseId.
   */
  public void setTense(String tense) {
    this.tense = tense;
  }

   public String getByPronounName(String aPronoun) {
    // Accepts accented or plain and abbreviated or full pronoun spellings; anything else,
    // including null, gives an empty string.
    if ("yo".equals(aPronoun))
      return getYo();
    if ("tu".equals(aPronoun) || "tú".equals(aPronoun))
      return getTu();
    if ("usted".equals(aPronoun) || "Ud.".equals(aPronoun))
      return getUd();
    if ("nosotros".equals(aPronoun))
      return getNosotros();
    if ("vosotros".equals(aPronoun))
      return getVosotros();
    if ("ustedes".equals(aPronoun) || "Uds.".equals(aPronoun))
      return getUds();
    return "";
  }

  public String getYo() {
    // Only this getter replaces null, and it stores the empty string back into yo.
    if (yo == null)
      yo = "";
    return yo;
  }
  public void setYo(String yo) {
    this.yo = yo;
    presentConj.put("yo", yo);
  }
  public String getTu() {
    return tu;
  }
  public void setTu(String tu) {
    this.tu = tu;
    presentConj.put("tu", tu);
  }
  public String getUd() {
    return ud;
  }
  public void setUd(String ud) {
    this.ud = ud;
        presentConj.put("ud", ud);
  }
  public String getNosotros() {
    return nosotros;
  }
  public void setNosotros(String nosotros) {
    this.nosotros = nosotros;
        presentConj.put("nosotros", nosotros);
  }
  public String getUds() {
    return uds;
  }
  public void setUds(String uds) {
    this.uds = uds;
    presentConj.put("uds", uds);    
  }
  public String getVerbRoot(String verb) {
    // Drops the last two characters, the infinitive ending: "hablar" gives "habl". A string
    // shorter than two characters throws StringIndexOutOfBoundsException.
    String rt = verb.substring(0,verb.length() - 2);
    return rt;
  }
  public String[] getConjugationArray() {
    String[] conjugated = new String[6];
    int i = 0;
    conjugated[i++] = yo;
    conjugated[i++] = tu;
    conjugated[i++] = ud;
    conjugated[i++] = nosotros;
    conjugated[i++] = vosotros;
    conjugated[i]   = uds;    
    return conjugated;
  }

  public String getVosotros() {
    return vosotros;
  }

  /**
   * Does not update presentConj, unlike the other setters.
   */
  public void setVosotros(String vosotros) {
    this.vosotros = vosotros;
  }

  public String getInfinitive() {
    return infinitive;
  }

  public void setInfinitive(String infinitive) {
    this.infinitive = infinitive;
  }
    
}
