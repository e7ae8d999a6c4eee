/*
 * Computes the Spanish conjugations of one verb from a set of per-tense rule ids. Initialisation
 * maps a prefixed family verb to its base verb and remembers the prefix. It also strips a trailing
 * "se", takes the root by dropping the last two characters and records the ending type. Each
 * conjugate method either loads stored forms from the VerbDataSource or builds six forms from a
 * stem plus endings; family verbs get their prefix back at the end. The present and preterite
 * rules leave stems in the shared fields conjRoot, yoConjRoot and irregularInYo, which getConjRoot
 * reads, so results can depend on which tense was conjugated earlier. Compound tenses build a
 * separate "haber" Verb on the same data source and append this verb's past participle.
 */
package com.callalia.spanish.verbs;

import com.google.common.base.Preconditions;

import java.util.HashMap;

/**
 * Verb class. Computes verb conjugations for the supported tenses.
 */
public class Verb {
  /**
   * Holds the base verb without a trailing "se"; for a family verb such as "suponer" it holds
   * "poner".
   */
  private String infinitive; // The infinitive form of the verb

  // Verb Tense Ids
  
  private int presentTenseId = 1;
  /**
   * Every tense id defaults to 1, which the isRegular checks treat as regular. For present,
   * imperfect and present subjunctive, id 2 loads stored forms; for the preterite, ids 2 and 9 do.
   * Other values choose a computed stem change.
   */
  private int preteriteTenseId = 1;
  private int imperfectTenseId = 1;
  private int futureTenseId = 1;
  private int conditionalTenseId = 1;
  private int presentSubjuctiveTenseId = 1;
  private boolean isReflexive = false; // True only if the verb is reflexive
  /**
   * When true, getConjRoot(0) returns yoConjRoot. Present rules 12 and 14 set it, and
   * conjugatePresent does not clear it.
   */
  private boolean irregularInYo = false;
  private String yoConjRoot;  // Used for conjugating a verb in "yo" for __zco verbs.
  /**
   * Supplies the tense ids through setVerbTypes and the stored irregular forms. It must be set, by
   * a constructor or setaVerbDataSource, before initialize or any path that loads stored forms.
   */
  private VerbDataSource aVerbDataSource;

  /**
   * Leaves infinitive and root null; a data source and a call to initialize are needed before
   * conjugating.
   */
  public Verb() {
  }

  /**
   * Stores only the data source; initialize must follow before any conjugation.
   */
  public Verb(VerbDataSource aVerbDataSource) {
    this.aVerbDataSource = aVerbDataSource;
  }

  /**
   * Uses an SqliteVerbDataSource and queries it at once for the tense ids.
   */
  public Verb(String infinitive) {
    this.aVerbDataSource = new SqliteVerbDataSource();
    VerbInit(infinitive);
    getVerbInfo();
  }

  /**
   * Sets the two ids directly with no data source lookup; every other id stays at its default of
   * 1.
   */
  public Verb(String infinitive, int presentTenseId, int preteriteTenseId) {
    VerbInit(infinitive);
    this.presentTenseId = presentTenseId;
    this.preteriteTenseId = preteriteTenseId;
  }

  /**
   * Same as the shorter form, with three more ids; the present subjunctive id stays at 1.
   */
  public Verb(String infinitive, int presentTenseId, int preteriteTenseId,
      int imperfectTenseId, int futureTenseId, int conditionalTenseId) {
    VerbInit(infinitive);
    this.presentTenseId = presentTenseId;
    this.preteriteTenseId = preteriteTenseId;
    this.imperfectTenseId = imperfectTenseId;
    this.futureTenseId = futureTenseId;
    this.conditionalTenseId = conditionalTenseId;
  }

  /**
   * The data source is assigned first because getVerbInfo passes this verb to it.
   */
  public Verb(String infinitive, VerbDataSource aVerbDataSource) {
    this.aVerbDataSource = aVerbDataSource;
    VerbInit(infinitive);
    getVerbInfo();
  }

  public int getPresentSubjuctiveTenseId() {
    return presentSubjuctiveTenseId;
  }

  public void setPresentSubjuctiveTenseId(int presentSubjuctiveTenseId) {
    this.presentSubjuctiveTenseId = presentSubjuctiveTenseId;
  }

  public void setaVerbDataSource(VerbDataSource aVerbDataSource) {
    this.aVerbDataSource = aVerbDataSource;
  }

  /**
   * Will compute and return the conjugation of the verb in the
   * specified verb tense.
   * 
   * @param verbTenseName
   *          String representing the verb tense to conjugate the verb in: 
   *          "present", "preterite", "imperfecto", "futuro", "condicional"
   *          or "subjunctivo"
   * @return String[] the six person conjugations of the specified verb in the
   *         specified verb tense: 
   *          yo, tu, ud/el/ella, nosotros, vosotros, uds/ellos/ellas
   *         (empty for any other valid verb tense)
   * 
   */
  public String[] conjugateByVerbTenseName(String verbTenseName) {
    String [] aVerbList;
  
    // Throws IllegalArgumentException with the formatted message when the name is rejected, so the
    // branches below only see accepted names.
    Preconditions.checkArgument(ConjugatedVerbEntity.isVerbTense(verbTenseName), 
        "Invalid verb tense: %s", verbTenseName);
    
    // Names are compared exactly and case-sensitively. A name that isVerbTense accepts but that is
    // not listed here yields an empty array, not null.
    if (verbTenseName.equals("present"))
      aVerbList = conjugatePresent();
    else if (verbTenseName.equals("preterite"))
      aVerbList = conjugatePreterite();
    else if (verbTenseName.equals("imperfecto"))
      aVerbList = conjugateImperfect();
    else if (verbTenseName.equals("futuro"))
      aVerbList = conjugateFuture();
    else if (verbTenseName.equals("condicional"))
      aVerbList = conjugateConditional();
    else if (verbTenseName.equals("subjunctivo"))
      aVerbList = conjugatePresentSubjunctive();
    else
      aVerbList = new String [0];
    
    return aVerbList;
  }

  /**
   * Builds a new array on every call, so a caller may modify the result.
   */
  public static String[] conjugateVerbSerPresent() {
    String[] conjPresent = { "soy", "eres", "es", "somos", "sois", "son" };
    return conjPresent;
  }

  public static String[] conjugateEstarPresent() {
    String[] conjPresent = { "estoy", "est\u00e1s", "est\u00e1", "estamos", "est\u00e1is", "est\u00e1n" };
    return conjPresent;
  }
  
  /**
   * Modifies the given array in place and returns it. With includeYo false, index 0 is skipped;
   * conjugateImperative uses this for its "N/A" entry. For example, "pongo" with myPrefix "su"
   * becomes "supongo".
   */
  private String[] addPrefix(String[] conj, boolean includeYo) {
    int start = 1;
    if (includeYo)
      start = 0;
    
    for (int i = start; i < 6; i++)
      conj[i] = myPrefix + conj[i];

    return conj;
  }
  
  /**
   * irregFamily maps a prefixed verb to the base verb whose rules and stored forms are used.
   * irregFamilyPrefix gives the prefix to put back. Both maps need the same keys, because VerbInit
   * reads a prefix for any key found in irregFamily.
   */
  HashMap<String, String> irregFamily;
  HashMap<String, String> irregFamilyPrefix;
  private String myPrefix;

  /**
   * Both maps are rebuilt on each VerbInit call.
   */
  private void initIrregFamily() {
    irregFamily = new HashMap<String, String>();
    irregFamilyPrefix = new HashMap<String, String>();

    irregFamily.put("proponer", "poner");
    irregFamily.put("exponer", "poner");
    irregFamily.put("reponer", "poner");
    irregFamily.put("suponer", "poner");
    irregFamily.put("componer", "poner");

    irregFamily.put("mantener", "tener");
    irregFamily.put("entretener", "tener");
    irregFamily.put("obtener", "tener");
    irregFamily.put("retener", "tener");
    irregFamily.put("detener", "tener");

    irregFamily.put("contradecir", "decir");
    irregFamily.put("predecir", "decir");

    irregFamily.put("prevenir", "venir");

    irregFamily.put("dehacer", "hacer");

    irregFamilyPrefix.put("proponer", "pro");
    irregFamilyPrefix.put("exponer", "ex");
    irregFamilyPrefix.put("reponer", "re");
    irregFamilyPrefix.put("suponer", "su");
    irregFamilyPrefix.put("componer", "com");

    irregFamilyPrefix.put("mantener", "man");
    irregFamilyPrefix.put("entretener", "entre");
    irregFamilyPrefix.put("obtener", "ob");
    irregFamilyPrefix.put("retener", "re");
    irregFamilyPrefix.put("detener", "de");

    irregFamilyPrefix.put("contradecir", "contra");
    irregFamilyPrefix.put("predecir", "pre");

    irregFamilyPrefix.put("prevenir", "pre");

    irregFamilyPrefix.put("dehacer", "de");
  }

  /**
   * Maps an infinitive to the irregular stem shared by the future and conditional, for example
   * "tener" to "tendr", giving "tendré" and "tendría".
   */
  HashMap<String, String> futureIrreg;

  private void initFutureIrregs() {

    futureIrreg = new HashMap<String, String>();
    futureIrreg.put("caber", "cabr");
    futureIrreg.put("decir", "dir");
    futureIrreg.put("haber", "habr");
    futureIrreg.put("hacer", "har");
    futureIrreg.put("poder", "podr");
    futureIrreg.put("poner", "pondr");
    futureIrreg.put("querer", "querr");
    futureIrreg.put("saber", "sabr");
    futureIrreg.put("salir", "saldr");
    futureIrreg.put("tener", "tendr");
    futureIrreg.put("valer", "valdr");
    futureIrreg.put("venir", "vendr");
  }

  /**
   * Reads only the present and preterite ids. Present 3 with preterite 9 gives false, because 9
   * lies outside 2 to 6.
   */
  boolean canCojugate() {
    boolean canCojugate = false;

    // Besides regular id 1, the recognised ranges are present ids 2 to 13 and preterite ids 2 to
    // 6. Outside them a message is printed, and the result is false.
    if ((isRegularInPresent() || (getPresentTenseId() >= 2 && getPresentTenseId() <= 13))
        && (isRegularInPreterite() || (getPreteriteTenseId() >= 2 && getPreteriteTenseId() <= 6))
        ) 
      canCojugate = true;
    
    else 
      System.out.println("Don't know: " + getPresentTenseId() + ","
          + getPreteriteTenseId());

    return canCojugate;
  }

  /**
   * Null means use the plain root. The present rules assign it, and preterite ids 3 to 6 overwrite
   * it.
   */
  private String conjRoot;

  /**
   * For yo, yoConjRoot wins when irregularInYo is set. Otherwise a stem set by a tense rule
   * (conjRoot) is used, else the plain root. conjRoot is instance state and stays set between
   * calls until a later rule reassigns it or conjugatePresent clears it.
   */
  private String getConjRoot(int pronounNum) {
    String theConjRoot;
    
    if (pronounNum == 0 && isIrregularInYo())
      theConjRoot = yoConjRoot;
    else if (conjRoot == null)
      theConjRoot = root;
    else
      theConjRoot = conjRoot;

    return theConjRoot;
  }

  private int presentParticipleTenseId = 1;
  /**
   * A value of 2 makes conjugatePastParticiple load the stored form instead of adding "ado" or
   * "ido".
   */
  private int pastParticipleTenseId = 1;

  private int getPresentSubjTenseId() {
    return presentSubjuctiveTenseId;
  }

  /**
   * Drops the last two characters, so "hablar" gives "habl" and "reír" gives "re". Input shorter
   * than two characters throws StringIndexOutOfBoundsException.
   */
  private String getVerbRoot(String verb) {
    return verb.substring(0, (verb.length() - 2));
  }

  /**
   * Returns 1 for "ar", 2 for "er", 3 for "ir" or "ír", else 0. An input ending in "se" only
   * prints a message and still returns 0.
   */
  public int verbType(String verb) {
    int verbType = 0;

    if (verb.endsWith("ar"))
      verbType = 1;
    else if (verb.endsWith("er"))
      verbType = 2;
    else if (verb.endsWith("ir") || verb.endsWith("\u00edr"))
      verbType = 3;
    else if (verb.endsWith("se")) {
      System.out.println("Didn't set verbType correctly for reflexive");
    }

    return verbType;
  }

  /**
   * A non-null value marks a family verb; each conjugate method that checks it adds myPrefix back.
   */
  private String origInfinitive = null;

  private void VerbInit(String infinitive) {
    // Rebuilding the family maps here keeps them available for any Verb that is initialised
    // through this method.
    initIrregFamily();

    // Verbs of an irregular family are conjugated like their base verb plus a prefix
    if (irregFamily.containsKey(infinitive)) {
      origInfinitive = infinitive;
      myPrefix = irregFamilyPrefix.get(infinitive);
      infinitive = irregFamily.get(infinitive);
    }

    setInfinitive(infinitive);
    setRoot(getVerbRoot(getInfinitive()));
    verbTypeId = verbType(getInfinitive());
  }

  public void initialize(String infinitive) {
    VerbInit(infinitive);
    getVerbInfo();
  }

  /**
   * Hands this verb to the data source, which can set the tense ids through the public setters.
   * The -1 result is ignored by every caller shown.
   */
  private int getVerbInfo() {
    aVerbDataSource.setVerbTypes(this);
    return -1;
  }

  /**
   * Ending type, 1 for ar, 2 for er, 3 for ir, 0 otherwise. VerbInit sets it and verbEndingTypeId
   * overwrites it.
   */
  private int verbTypeId;

  /**
   * Each isRegular check is true only for id 1. Id 2 and the stem-change ids all count as not
   * regular.
   */
  public boolean isRegularInPresent() {
    boolean isRegular = false;

    if (getPresentTenseId() == 1)
      isRegular = true;

    return isRegular;
  }

  public boolean isRegularInPreterite() {
    boolean isRegular = false;

    if (getPreteriteTenseId() == 1)
      isRegular = true;

    return isRegular;
  }

  public boolean isRegularImperfect() {
    boolean isRegular = false;

    if (getImperfectTenseId() == 1)
      isRegular = true;

    return isRegular;
  }

  public boolean isRegularConditional() {
    boolean isRegular = false;

    if (getConditionalTenseId() == 1)
      isRegular = true;

    return isRegular;
  }

  public boolean isRegularFuture() {
    boolean isRegular = false;

    if (getFutureTenseId() == 1)
      isRegular = true;

    return isRegular;
  }

  /**
   * Overwrites verbTypeId as a side effect. Unlike verbType, it tests only the plain "ir" ending,
   * not "ír".
   */
  public int verbEndingTypeId() {
    verbTypeId = 0;

    if (getInfinitive().endsWith("ar"))
      verbTypeId = 1;
    else if (getInfinitive().endsWith("er"))
      verbTypeId = 2;
    else if (getInfinitive().endsWith("ir"))
      verbTypeId = 3;

    return verbTypeId;
  }

  /**
   * yo, tú, usted and ustedes take the changed stem from getConjRoot; nosotros and vosotros always
   * use the plain root. With id 8, "contar" has root "cont" and conjRoot "cuent", giving cuento,
   * cuentas, cuenta, contamos, contáis, cuentan.
   */
  private String[] conjugatePresenteRegularAr() {
    String yo = getConjRoot(0) + "o";
    String tu = getConjRoot(1) + "as";
    String ud = getConjRoot(2) + "a";

    String nos = getRoot() + "amos";
    String vos = getRoot() + "" + (char) 225 + "is"; // 225 = a with accent

    String uds = getConjRoot(5) + "an";

    // The entity receives the base infinitive, so any family prefix is added later by the caller.
    ConjugatedVerbEntity conjVerbEntity = new ConjugatedVerbEntity(infinitive,
        "present", yo, tu, ud, nos, vos, uds);
    return conjVerbEntity.getConjugationArray();
  }

  private String[] conjugatePresenteRegularErIr() {
    String yo, tu, ud, nos, vos, uds, theRoot;
    int verbType = verbType(getInfinitive());

    // Ids 5, 6, 9 and 12 change only yo, so tú, usted and ustedes use the plain root. With id 12,
    // "conocer" gives conozco but conoces.
    if (getPresentTenseId() == 5 || getPresentTenseId() == 6 || getPresentTenseId() == 9
        || getPresentTenseId() == 12) {
      yo = getConjRoot(0) + "o"; // Special /zco/ case for yo
      theRoot = getRoot();
    } else {
      yo = getConjRoot(0) + "o";
      // Other ids use the changed stem for tú, usted and ustedes. With id 3, "querer" gives
      // quiero, quieres, quiere, queremos, queréis, quieren.
      theRoot = getConjRoot(1);
    }

    tu = theRoot + "es";
    ud = theRoot + "e";

    // Type 3, including "ír" infinitives, takes the imos and ís endings.
    if (verbType == 2) {
      nos = getRoot() + "emos";
      vos = getRoot() + "" + (char) 233 + "is"; // 233 = e with accent
    } else {
      nos = getRoot() + "imos";
      vos = getRoot() + "" + (char) 237 + "s"; // 237 = i with accent
    }

    uds = theRoot + "en";

    ConjugatedVerbEntity conjVerbEntity = new ConjugatedVerbEntity(infinitive,
        "present", yo, tu, ud, nos, vos, uds);
    return conjVerbEntity.getConjugationArray();
  }

  /**
   * Only the plain root is used; the verb argument just labels the entity. "hablar" gives hablé,
   * hablaste, habló, hablamos, hablasteis, hablaron.
   */
  private String[] conjugatePreteriteRegularAr(String verb) {
    String yo, tu, ud, nos, vos, uds;

    yo = getRoot() + "" + (char) 233; // 233 = e with accent
    tu = getRoot() + "aste";
    ud = getRoot() + "" + (char) 243; // 243 = o with accent
    nos = getRoot() + "amos";
    vos = getRoot() + "asteis";
    uds = getRoot() + "aron";

    ConjugatedVerbEntity conjVerbEntity = new ConjugatedVerbEntity(verb,
        "preterite", yo, tu, ud, nos, vos, uds);
    return conjVerbEntity.getConjugationArray();
  }

  private String[] conjugatePreteriteRegularErIr(String verb) {
    String yo, tu, ud, nos, vos, uds;
    boolean thirdPersonDiff = false;

    // Ids 3 to 6 change the stem only for ud and uds. For example, id 3 turns the last "e" of
    // "repet" into "i": "repitió". Id 6 turns "dorm" into "durm": "durmió", "durmieron". Id 5 turns
    // "le" into "ley" and drops the "i" for ud: "leyó", "leyeron".
    if (getPreteriteTenseId() >= 3 && getPreteriteTenseId() <= 6) {
      thirdPersonDiff = true;
      if (getPreteriteTenseId() == 3)
        conjRoot = root.replaceFirst("e([^e]*)$", "i$1");
      else if (getPreteriteTenseId() == 4) {
        conjRoot = root.replaceFirst("z", "c" + (char) 233); // 233 = e with
                                                             // accent
      } else if (getPreteriteTenseId() == 5) {
        conjRoot = root + "y";
      } else if (getPreteriteTenseId() == 6)
        conjRoot = root.replaceFirst("o", "u"); 
    }

    // yo, tú, nosotros and vosotros always use the plain root, whatever the id.
    yo = getRoot() + "" + (char) 237; // 237 = i with accent
    tu = getRoot() + "iste";

    if (thirdPersonDiff) {
      if (getPreteriteTenseId() == 5)
        ud = getConjRoot(2) + "" + (char) 243; // 243 = o with accent
      else
        ud = getConjRoot(2) + "i" + (char) 243; // 243 = o with accent
    } else
      ud = getRoot() + "i" + (char) 243; // 243 = o with accent

    nos = getRoot() + "imos";
    vos = getRoot() + "isteis";

    if (thirdPersonDiff)
      uds = getConjRoot(5) + "ieron";
    else
      uds = getRoot() + "ieron";

    ConjugatedVerbEntity conjVerbEntity = new ConjugatedVerbEntity(verb,
        "preterite", yo, tu, ud, nos, vos, uds);
    return conjVerbEntity.getConjugationArray();
  }

  public String[] conjugatePreterite() {
    String[] conj = null;

    // Ids 2 and 9 both load the stored preterite (key 2); every other id is computed from the
    // ending type.
    if (getPreteriteTenseId() != 2 && getPreteriteTenseId() != 9) {
      if (verbTypeId == 1) {
        conj = conjugatePreteriteRegularAr(getInfinitive());
      } else if (verbTypeId == 2 || verbTypeId == 3) {
        conj = conjugatePreteriteRegularErIr(getInfinitive());
      } else
        System.out.println("Must call with -ir, -er, or -ar. " + getInfinitive());
    } else {
      // Irregular: load the stored conjugation
      conj = loadConjugation(2);
    }
    
    // The prefix goes on all six forms, so a stored form for "poner" is shown with "su" in front
    // for "suponer".
    if (origInfinitive != null)
      conj = addPrefix(conj, true);

    return conj;
  }

  /**
   * Always passes the base infinitive, so family verbs share the stored forms of their base verb.
   * The keys used in this class are 1 for present, 2 preterite, 3 imperfect, 5 present
   * subjunctive, 6 imperfect subjunctive and 10 past participle.
   */
  private String[] loadConjugation(int tenseId) {
    String[] conj;
    
    conj = aVerbDataSource.loadConjugation(tenseId, infinitive);
      
    return conj;
  }

  public String[] conjugatePresent() {
    boolean success = false;
    String[] conj;

    // A stem left by an earlier tense (for example the preterite's "ley") is not reused.
    conjRoot = null;
    if (getPresentTenseId() == 1)  success = true;
    else if (getPresentTenseId() == 3) {
      // The last "e" becomes "ie": "pens" gives "piens", so pienso. If the root has no "e",
      // lastIndexOf returns -1 and substring throws.
      int idx = root.lastIndexOf("e");
      conjRoot = root.substring(0, idx) + "ie" + root.substring(idx + 1);
      success = true;
    } else if (getPresentTenseId() == 4) {
      // The root gets a "y", so "constru" gives construyo and construyes, while nosotros keeps the
      // root: construimos.
      conjRoot = root + "y";
      success = true;
    } else if (getPresentTenseId() == 5) {
      conjRoot = root.replaceFirst("c", "z");
      success = true;
    } else if (getPresentTenseId() == 6) {
      // Only the first "g" changes. Since id 6 affects yo alone, "escoger" gives escojo but
      // escoges.
      conjRoot = root.replaceFirst("g", "j"); 
      success = true;
    } else if (getPresentTenseId() == 7) {
      // The first "u" gets an accent: "continu" gives continúo, continúas.
      conjRoot = root.replaceFirst("u", "" + (char) 250); // 250 = u with accent;
      success = true;
    } else if (getPresentTenseId() == 8) {
      // For example "pod" gives "pued", so puedo and puedes but podemos.
      conjRoot = root.replaceFirst("o", "ue");
      success = true;
    } else if (getPresentTenseId() == 9) {
      // Only yo loses the "u": "distinguir" gives distingo but distingues.
      conjRoot = root.replaceFirst("gu", "g");
      success = true;
    } else if (getPresentTenseId() == 10) {
      conjRoot = root.replaceFirst("e([^e]*)$", "i$1"); // the last "e": "repet" gives "repit"
      success = true;
    } else if (getPresentTenseId() == 12) {  // __zco verbs:
      int idx = root.lastIndexOf("c");
      // The last "c" and what follows become "zc", so "conoc" gives "conozc". conjRoot stays null,
      // so the other persons use the plain root. irregularInYo remains true for later calls on
      // this instance.
      yoConjRoot = root.substring(0, idx) + "zc"; // Special /zco/ case for yo 
      irregularInYo = true;
      conjRoot = null;
      success = true;
    } else if (getPresentTenseId() == 13) {
      // The first "i" gets an accent: "envi" gives envío, envías.
      conjRoot = root.replaceFirst("i", "" + (char) 237); // 237 = i with accent
      success = true;
    } else if (getPresentTenseId() == 14) {
      // e->i for all persons; yo additionally drops the last "u".
      irregularInYo = true;
      StringBuilder newRoot = new StringBuilder(root);
      // "seguir" has root "segu". The last "e" becomes "i", giving conjRoot "sigu". The last "u"
      // of that is at index 3, so yoConjRoot is "sig", giving sigo and sigues.
      int idx2 = newRoot.lastIndexOf("e");      
      newRoot.replace(idx2, idx2+1, "i");
      conjRoot = newRoot.toString();
      
      assert conjRoot != null;
      
      // Now create yo version.
      int idx = conjRoot.lastIndexOf("u");
      yoConjRoot = newRoot.substring(0, idx);
      success = true;
    } else if (getPresentTenseId() == 15) {
      // The first "o" becomes "hue": "oler" has root "ol", giving huelo, hueles, olemos.
      conjRoot = root.replaceFirst("o", "hue");
      success = true;
    }

    // Id 2 loads stored forms and skips the computed rules. Any id without a rule above (for
    // example 11) prints a message and falls back to the regular endings on the plain root.
    if (getPresentTenseId() == 2) {
      // Irregular: load the stored conjugation
      conj = loadConjugation(1);
      
    } else if (success) {
      if (verbTypeId == 1) {
          conj = conjugatePresenteRegularAr();          
      } else if (verbTypeId == 2 || verbTypeId == 3)   
        conj = conjugatePresenteRegularErIr();
      else {
        conj = null;
        System.out.println("Must call with -ir, -er, or -ar. " + getInfinitive());                       
      }
    } else {
      System.out.println("Failed on VerbRuleId: " + getPresentTenseId());
      if (verbTypeId == 1) {
          conj = conjugatePresenteRegularAr();
      } else if (verbTypeId == 2 || verbTypeId == 3)   
        conj = conjugatePresenteRegularErIr();
      else {
        conj = null;
        System.out.println("Must call with -ir (\u00edr), -er, or -ar. " + getInfinitive());
      }
    }
    
    // Stored and computed forms are built for the base verb, so the family prefix is added after
    // them here.
    if (origInfinitive != null)
      conj = addPrefix(conj, true);

    return conj;
  }

  private int presentPerfectSubjuctiveTenseId = 1;
  private int pastPerfectSubjuctiveTenseId = 1;
  /**
   * Read only by conjugateImperfectSubjunctive: 2 loads the stored forms, and 1 allows the
   * computed ra forms.
   */
  private int imperativeSubjuctiveTenseId = 1;

  /**
   * Starts from the present yo form minus its final character, then swaps the vowel. An "ar" verb
   * takes e-endings ("hablo" gives hable). Others take a-endings, so a stored "tengo" gives tenga.
   * Because conjugatePresent runs first, conjRoot is reset and irregularInYo may be set. Any
   * family prefix is already inside the yo form. An "ar" verb with an id other than 1 or 2 returns
   * null.
   */
  public String[] conjugatePresentSubjunctive() {
    String[] conj;
    String theRoot;

    int i = 0;

    if (getPresentSubjTenseId() == 2) {
      // Irregular: load the stored conjugation
      conj = loadConjugation(5);
    } else {
      // The array from conjugatePresent is overwritten in place, entry by entry.
      conj = conjugatePresent();
      theRoot = conj[0];
      theRoot = theRoot.substring(0, theRoot.length() - 1);
      if (verbEndingTypeId() == 1) {
        if (getPresentSubjTenseId() == 1) {
          conj[i] = theRoot + "e";
          i++;
          conj[i] = theRoot + "es";
          i++;
          conj[i] = theRoot + "e";
          i++;
          conj[i] = theRoot + "emos";
          i++;
          conj[i] = theRoot + "" + (char) 233 + "is";
          i++;
          conj[i] = theRoot + "en";
        } else {
          System.out.println("Error in PresenteSubjunctive Classification: "
              + getInfinitive());
          conj = null;
        }
      } else {
        conj[i] = theRoot + "a";
        i++;
        conj[i] = theRoot + "as";
        i++;
        conj[i] = theRoot + "a";
        i++;
        conj[i] = theRoot + "amos";
        i++;
        conj[i] = theRoot + "" + (char) 225 + "is";
        i++;
        conj[i] = theRoot + "an";
      }
    }
    return conj;
  }

  public String[] conjugatePresentPerfectSubj() {
    // This constructor queries the same data source for the tense ids of "haber". Each of its
    // subjunctive forms is then followed by a space and this verb's participle.
    Verb aVerb = new Verb("haber", aVerbDataSource);
    int i = 0;

    String[] haber = aVerb.conjugatePresentSubjunctive();
    assert haber != null;
    String pastParticiple = conjugatePastParticiple();

    for (i = 0; i < 6; i++)
      haber[i] = haber[i] + " " + pastParticiple;

    return haber;
  }

  public String[] conjugatePastPerfectSubj() {
    Verb aVerb = new Verb("haber", aVerbDataSource);
    int i = 0;

    // Form 1 selects the ra forms of "haber", which come from its preterite ustedes form.
    String[] haber = aVerb.conjugateImperfectSubjunctive(1);
    String pastParticiple = conjugatePastParticiple();

    for (i = 0; i < 6; i++)
      haber[i] = haber[i] + " " + pastParticiple;

    return haber;
  }

  public String[] conjugateConditionalComp() {
    Verb aVerb = new Verb("haber", aVerbDataSource);
    int i = 0;

    // The "haber" conditional uses the future stem "habr", giving "habría" plus the participle.
    String[] haber = aVerb.conjugateConditional();
    assert haber != null;

    String pastParticiple = conjugatePastParticiple();

    for (i = 0; i < 6; i++)
      haber[i] = haber[i] + " " + pastParticiple;

    return haber;
  }

  /**
   * Overrides usted (index 2) and ustedes (index 5) for the listed infinitives only. It compares
   * the base infinitive, so family verbs match their base. The array is changed in place; applying
   * it twice gives the same result.
   */
  public String[] irregImperativeUsted(String[] conj) {
    if (infinitive.equals("dar")) {
      conj[2] = "d" + (char) 233;
      conj[5] = "d" + (char) 233 + "n";
    } else if (infinitive.equals("estar")) {
      conj[2] = "est" + (char) 233;
      conj[5] = "est" + (char) 233 + "n";
    } else if (infinitive.equals("ir")) {
      conj[2] = "vaya";
      conj[5] = "vayan";
    } else if (infinitive.equals("saber")) {
      conj[2] = "sepa";
      conj[5] = "sepan";
    } else if (infinitive.equals("ser")) {
      conj[2] = "sea";
      conj[5] = "sean";
    }
    return conj;
  }

  /**
   * Overrides tú (index 1) and vosotros (index 4) for the listed base infinitives, in place; any
   * other verb is returned unchanged.
   */
  public String[] irregImperativeTu(String[] conj) {
    // Structure will be:
    // conj[0] -> Yo: N/A for All (So put "N/A" in the string
    // conj[1] -> TU:
    // conj[2] -> Usted
    // conj[3] -> Nosotros
    // conj[4] -> Vosotros
    // conj[5] -> Ustedes

    if (infinitive.equals("decir")) {
      // Irregular
      conj[1] = "di";
      conj[4] = "decid";
    } else if (infinitive.equals("hacer")) {
      conj[1] = "haz";
      conj[4] = "haced";
    } else if (infinitive.equals("ir")) {
      conj[1] = "ve";
      conj[4] = "ved";
    } else if (infinitive.equals("poner")) {
      conj[1] = "pon";
      conj[4] = "poned";
    } else if (infinitive.equals("salir")) {
      conj[1] = "sal";
      conj[4] = "salid";
    } else if (infinitive.equals("ser")) {
      conj[1] = "s" + (char) 233;
      conj[4] = "sed";
    } else if (infinitive.equals("tener")) {
      conj[1] = "ten";
      conj[4] = "tened";
    } else if (infinitive.equals("venir")) {
      conj[1] = "ven";
      conj[4] = "vened";
    }

    return conj;
  }

  public String[] conjugateImperative() {

    // Structure will be:
    // conj[0] -> Yo: N/A for All (So put "N/A" in the string
    // conj[1] -> TU:
    // conj[2] -> Usted
    // conj[3] -> Nosotros
    // conj[4] -> Vosotros
    // conj[5] -> Ustedes

    String[] conj = new String[6];

    // A fresh Verb conjugates the present, so this instance's conjRoot and irregularInYo are left
    // alone. The fresh Verb is built from the base infinitive, so its forms carry no prefix yet.
    Verb aVerb = new Verb(getInfinitive(), aVerbDataSource);
    String[] pres = aVerb.conjugatePresent();
    // yo drops its final "o" and tú drops its final "s": "hablo" gives "habl" and "hablas" gives
    // "habla".
    String yo = pres[0].substring(0, pres[0].length() - 1);
    String tu = pres[1].substring(0, pres[1].length() - 1);

    conj[0] = "N/A";

    // For "ar" verbs, "hablar" gives habla, hable, hablemos, hablad, hablen.
    if (verbTypeId == 1) {
      conj[1] = tu;
      conj[2] = yo + "e";
      conj[3] = yo + "emos";
      conj[4] = tu + "d";
      conj[5] = yo + "en";

      conj = irregImperativeUsted(conj);
    } else {
      conj[1] = tu;
      conj[2] = yo + "a";
      conj[3] = yo + "amos";
      if (verbTypeId == 2) {
        conj[4] = tu + "d";
      } else {
        // For type 3, tú drops its last vowel before "id": "vive" gives "viv", so the vosotros
        // form is vivid. Type 2 keeps the vowel: comed.
        conj[4] = tu.substring(0, tu.length() - 1) + "id";
      }
      conj[5] = yo + "an";
    }

    conj = irregImperativeTu(conj);
    conj = irregImperativeUsted(conj);

    // The prefix skips index 0 so that "N/A" stays as it is.
    if (origInfinitive != null)
      conj = addPrefix(conj, false);

    return conj;
  }

  public String[] conjugatePresentPerfect() {
    // Each "haber" present form is followed by a space and this verb's participle.
    Verb aVerb = new Verb("haber", aVerbDataSource);
    String[] haber = aVerb.conjugatePresent();

    String pastParticiple = conjugatePastParticiple();

    for (int i = 0; i < 6; i++)
      haber[i] = haber[i] + " " + pastParticiple;

    return haber;
  }

  public String[] conjugateFuturePerfect() {
    Verb aVerb = new Verb("haber", aVerbDataSource);

    // The "haber" future uses the stem "habr", so "hablar" gives "habré hablado".
    String[] haber = aVerb.conjugateFuture();

    String pastParticiple = conjugatePastParticiple();

    for (int i = 0; i < 6; i++)
      haber[i] = haber[i] + " " + pastParticiple;

    return haber;
  }

  public String[] conjugatePluscoPerfect() {
    Verb aVerb = new Verb("haber", aVerbDataSource);
    int i = 0;

    // The "haber" imperfect comes from its stored or computed forms, then the participle is
    // appended to each.
    String[] haber = aVerb.conjugateImperfect();
    assert haber != null;

    String pastParticiple = conjugatePastParticiple();

    for (i = 0; i < 6; i++)
      haber[i] = haber[i] + " " + pastParticiple;

    return haber;
  }

  public String conjugatePresentParticle() {
    String gerund;

    // "ar" verbs take "ando" and all others take "iendo": "comer" gives "comiendo". The ending is
    // chosen by verbEndingTypeId, which also overwrites verbTypeId.
    if (verbEndingTypeId() == 1)
      gerund = getRoot() + "ando";
    else
      gerund = getRoot() + "iendo";

    if (origInfinitive != null)
      gerund = myPrefix + gerund;

    return gerund;
  }

  public String conjugatePastParticiple() {
    String[] conj;
    String pastParticiple;

    // Id 2 loads stored key 10 and takes its first element. Otherwise "hablar" gives "hablado" and
    // "comer" gives "comido".
    if (getPastParticipleTenseId() == 2) {
      // Irregular: load the stored form
      conj = loadConjugation(10);
      pastParticiple = conj[0];
    } else if (verbEndingTypeId() == 1)
      pastParticiple = getRoot() + "ado";
    else
      pastParticiple = getRoot() + "ido";

    if (origInfinitive != null)
      pastParticiple = myPrefix + pastParticiple;

    return pastParticiple;
  }

  public String[] conjugateImperfectSubjunctive(int form) {
    String[] conj;
    String theRoot;
    int i = 0;

    // The preterite always runs first, even when the stored forms will replace it, so conjRoot may
    // be overwritten by preterite ids 3 to 6.
    conj = conjugatePreterite();
    assert conj != null;

    // Stem from the third person plural preterite without the final "on"
    theRoot = conj[5];
    // "hablaron" gives "hablar", so form 1 yields hablara, hablaras, and so on. Any family prefix
    // is already present.
    theRoot = theRoot.substring(0, theRoot.length() - 2);
    if (getImperativeSubjuctiveTenseId() == 2)
      conj = loadConjugation(6);
    else {
      if (form == 1)
        if (getImperativeSubjuctiveTenseId() == 1) {
          conj[i] = theRoot + "a";
          i++;
          conj[i] = theRoot + "as";
          i++;
          conj[i] = theRoot + "a";
          i++;
          conj[i] = theRoot + "amos";
          i++;
          conj[i] = theRoot + "ais";
          i++;
          conj[i] = theRoot + "an";
        } else {
          System.out.println("Error in Imperfect Subjunctive Classification: "
              + getInfinitive());
          conj = null;
        }
      else {
        // Any form other than 1 drops one more character, so "hablar" gives "habla" and then
        // "hablase".
        conj[i] = theRoot.substring(0, theRoot.length() - 1) + "se";
        i++;
        conj[i] = theRoot.substring(0, theRoot.length() - 1) + "ses";
        i++;
        conj[i] = theRoot.substring(0, theRoot.length() - 1) + "se";
        i++;
        conj[i] = theRoot.substring(0, theRoot.length() - 1) + "semos";
        i++;
        conj[i] = theRoot.substring(0, theRoot.length() - 1) + "seis";
        i++;
        conj[i] = theRoot.substring(0, theRoot.length() - 1) + "sen";
      }
    }

    return conj;
  }

  public String[] conjugateFuture() {
    String[] conj = new String[6];
    String theRoot;
    int i = 0;

    // The whole infinitive is the stem unless futureIrreg lists it. For "mantener", the base
    // "tener" gives "tendr", so "tendré" and with the prefix "mantendré".
    initFutureIrregs();

    if (futureIrreg.containsKey(getInfinitive()))
      theRoot = futureIrreg.get(getInfinitive());
    else
      theRoot = getInfinitive();

    // Ids 1 and 2 are computed the same way. Any other id prints a message and yields null.
    if (getFutureTenseId() == 1 || getFutureTenseId() == 2) {
      conj[i] = theRoot + (char) 233; // 233 = e with accent
      i++;
      conj[i] = theRoot + (char) 225 + "s"; // 225 = a with accent
      i++;
      conj[i] = theRoot + (char) 225; // 225 = a with accent
      i++;
      conj[i] = theRoot + "emos";
      i++;
      conj[i] = theRoot + (char) 233 + "is"; // 233 = e with accent
      i++;
      conj[i] = theRoot + (char) 225 + "n"; // 225 = a with accent
    } else {
      System.out.println("Error in Future Classification: " + getInfinitive());
      conj = null;
    }
    
    if (origInfinitive != null)
      conj = addPrefix(conj, true);

    return conj;
  }

  public String[] conjugateImperfect() {
    String[] conj = new String[6];
    int i = 0;

    // Id 2 loads stored key 3. Id 1 computes the forms. Any other id leaves the six entries null.
    if (getImperfectTenseId() == 2)
      conj = loadConjugation(3);
    else {
      if (getImperfectTenseId() == 1) {
        if (verbTypeId == 1) {
          conj[i] = getRoot() + "aba";
          i++;
          conj[i] = getRoot() + "abas";
          i++;
          conj[i] = getRoot() + "aba";
          i++;
          conj[i] = getRoot() + "" + (char) 225 + "bamos";
          i++;
          conj[i] = getRoot() + "abais";
          i++;
          conj[i] = getRoot() + "aban";
        } else {
          // "er" and "ir" verbs share the ía endings: "comer" gives comía, comíamos.
          conj[i] = getRoot() + "" + (char) 237 + "a"; // 237 = i with accent
          i++;
          conj[i] = getRoot() + "" + (char) 237 + "as"; // 237 = i with accent
          i++;
          conj[i] = getRoot() + "" + (char) 237 + "a"; // 237 = i with accent
          i++;
          conj[i] = getRoot() + "" + (char) 237 + "amos";
          i++;
          conj[i] = getRoot() + "" + (char) 237 + "ais";
          i++;
          conj[i] = getRoot() + "" + (char) 237 + "an";
        }
      }
    }
    
    if (origInfinitive != null)
      conj = addPrefix(conj, true);

    return conj;
  }

  public String[] conjugateConditional() {
    String[] conj = new String[6];
    String theRoot;
    int i = 0;

    // The conditional uses the same stems as the future, so "poner" gives "pondría".
    initFutureIrregs();

    if (futureIrreg.containsKey(getInfinitive()))
      theRoot = futureIrreg.get(getInfinitive());
    else
      theRoot = getInfinitive();

    // Ids 1 and 2 are computed the same way. Any other id prints a message and yields null.
    if (getConditionalTenseId() == 1 || getConditionalTenseId() == 2) {
      conj[i] = theRoot + (char) 237 + "a"; // 237 = i with accent
      i++;
      conj[i] = theRoot + (char) 237 + "as";
      i++;
      conj[i] = theRoot + (char) 237 + "a"; // 237 = i with accent
      i++;
      conj[i] = theRoot + (char) 237 + "amos"; // 237 = i with accent
      i++;
      conj[i] = theRoot + (char) 237 + "ais";
      i++;
      conj[i] = theRoot + (char) 237 + "an";
      
    } else {
      System.out.println("Error in Conditional classification: "
          + getInfinitive());
      conj = null;
    }
    
    if (origInfinitive != null)
      conj = addPrefix(conj, true);

    return conj;
  }

  /**
   * Prints the base infinitive and five ids separated by commas; the subjunctive and participle
   * ids are not printed.
   */
  public void displayAllTenseIds() {
    System.out.println(getInfinitive() + "," + getPresentTenseId() + ","
        + getPreteriteTenseId() + "," + getImperfectTenseId() + ","
        + getFutureTenseId() + "," + getConditionalTenseId());
  }

  /**
   * The infinitive minus its last two characters, set by VerbInit from the base verb.
   */
  private String root;

  public void setRoot(String root) {
    this.root = root;
  }

  public String getRoot() {
    return root;
  }

  public int getPresentTenseId() {
    return presentTenseId;
  }

  public void setPresentTenseId(int presentTenseId) {
    this.presentTenseId = presentTenseId;
  }

  public int getPreteriteTenseId() {
    return preteriteTenseId;
  }

  public void setPreteriteTenseId(int preteriteTenseId) {
    this.preteriteTenseId = preteriteTenseId;
  }

  public int getImperfectTenseId() {
    return imperfectTenseId;
  }

  public void setImperfectTenseId(int imperfectTenseId) {
    this.imperfectTenseId = imperfectTenseId;
  }

  public int getFutureTenseId() {
    return futureTenseId;
  }

  public void setFutureTenseId(int futureTenseId) {
    this.futureTenseId = futureTenseId;
  }

  public int getConditionalTenseId() {
    return conditionalTenseId;
  }

  public void setConditionalTenseId(int conditionalTenseId) {
    this.conditionalTenseId = conditionalTenseId;
  }

  public boolean isIsReflexive() {
    return isReflexive;
  }

  public void setIsReflexive(boolean isReflexive) {
    this.isReflexive = isReflexive;
  }

  public String getInfinitive() {
    return infinitive;
  }

  public void setInfinitive(String infinitive) {
    // Strips "se" and sets isReflexive, so "lavarse" is stored as "lavar". It never resets the
    // flag to false.
    if (infinitive.endsWith("se")) {
      this.isReflexive = true;
      this.infinitive = infinitive.substring(0, infinitive.length() - 2);
    } else
      this.infinitive = infinitive;
  }

  public int getPresentPerfectSubjuctiveTenseId() {
    return presentPerfectSubjuctiveTenseId;
  }

  public void setPresentPerfectSubjuctiveTenseId(
      int presentPerfectSubjuctiveTenseId) {
    this.presentPerfectSubjuctiveTenseId = presentPerfectSubjuctiveTenseId;
  }

  public int getPastPerfectSubjuctiveTenseId() {
    return pastPerfectSubjuctiveTenseId;
  }

  public void setPastPerfectSubjuctiveTenseId(
      int pastPerfectSubjuctiveTenseId) {
    this.pastPerfectSubjuctiveTenseId = pastPerfectSubjuctiveTenseId;
  }

  public int getImperativeSubjuctiveTenseId() {
    return imperativeSubjuctiveTenseId;
  }

  public void setImperativeSubjuctiveTenseId(int imperativeSubjuctiveTenseId) {
    this.imperativeSubjuctiveTenseId = imperativeSubjuctiveTenseId;
  }

  public int getPresentParticipleTenseId() {
    return presentParticipleTenseId;
  }

  public void setPresentParticipleTenseId(int presentParticipleTenseId) {
    this.presentParticipleTenseId = presentParticipleTenseId;
  }

  public int getPastParticipleTenseId() {
    return pastParticipleTenseId;
  }

  public void setPastParticipleTenseId(int pastParticipleTenseId) {
    this.pastParticipleTenseId = pastParticipleTenseId;
  }

  public boolean isIrregularInYo() {
    return irregularInYo;
  }

  /**
   * Setting true needs a matching yoConjRoot; otherwise getConjRoot(0) returns null.
   */
  public void setIrregularInYo(boolean irregularInYo) {
    this.irregularInYo = irregularInYo;
  }

  public String getYoConjRoot() {
    return yoConjRoot;
  }

  public void setYoConjRoot(String yoConjRoot) {
    this.yoConjRoot = yoConjRoot;
  }
}
