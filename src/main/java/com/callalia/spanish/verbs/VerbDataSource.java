package com.callalia.spanish.verbs;

// Source of verb rule ids and stored conjugations
public interface VerbDataSource {

  /**
   * Sets the tense rule ids of the verb, looked up by its infinitive.
   */
  public void setVerbTypes(Verb aVerb);
  
  /**
   * 
   * @param tenseId: 1=present, 2=preterite, 3=imperfecto, 4=futuro, 5=condicional, 6=subjunctivo
   * @param infinitive
   * @return array of the conjugated verb.  Length 6.  Index 0 yo 1=tu, 2=ud, 3 = nosotros 4=vosotros 5=uds
   */
  public String[] loadConjugation(int tenseId, String infinitive); 
}
