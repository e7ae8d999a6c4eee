/*
 * Builds one Spanish verb's conjugations in six tenses through Verb and ConjugatedVerbEntity and
 * prints them as a pipe-separated table with one row per person. Present and imperfect are always
 * built. Preterite, future, conditional and present subjunctive each depend on a check against the
 * Verb. Any failed check clears success, and the message replaces the five data rows. main runs
 * the method for a single hard-coded verb.
 */
package com.callalia.spanish.verbs;

public class VerbMgr {

    /**
     * @see com.callalia.spanish.verbs.ConjugatedVerbEntity
     */
    public boolean displayAllRegularVerbCsv(String verb) {

        // Starts true and is only ever cleared; once a tense check fails, nothing sets it back.
        boolean success = true;
        Verb aVerb = new Verb(verb);

        ConjugatedVerbEntity cPres = new ConjugatedVerbEntity(verb,
                "present",aVerb.conjugatePresent());

        // Left null when the check below fails, which also clears success. The rows that read it
        // are printed only when success is still true, so a null entity is never dereferenced.
        ConjugatedVerbEntity cPret = null;
        // Either check is enough: a verb that canCojugate reports true for still gets a preterite
        // column even if it is not regular in the preterite.
        if(aVerb.isRegularInPreterite() || aVerb.canCojugate()){
            cPret = new ConjugatedVerbEntity(verb,
                    "preterite", aVerb.conjugatePreterite());
        }
        else{
            success = false;
        }

        ConjugatedVerbEntity cImperfect = new ConjugatedVerbEntity(verb,
                "imperfecto", aVerb.conjugateImperfect());

        // Future and conditional each have a single regularity check, with no second condition
        // like the one on the preterite.
        ConjugatedVerbEntity cFuture = null;
        if(aVerb.isRegularFuture()){
            cFuture = new ConjugatedVerbEntity(verb, "futuro",
                    aVerb.conjugateFuture());
        }
        else{
            success = false;
        }

        ConjugatedVerbEntity cCond = null;
        if(aVerb.isRegularConditional()){
            cCond = new ConjugatedVerbEntity(verb, "condicional",
                    aVerb.conjugateConditional());
        }
        else{
            success = false;
        }

        ConjugatedVerbEntity presSubj = new ConjugatedVerbEntity(verb,
                "subjunctivo", aVerb.conjugatePresentSubjunctive());

        // The present subjunctive is already built above; this branch rebuilds it and clears
        // success when the present subjunctive is not regular.
        if(aVerb.getPresentSubjuctiveTenseId() == 1){
            // A tense id other than 1 keeps the entity built above but clears success, so the verb
            // prints only the message.
            presSubj = new ConjugatedVerbEntity(verb, "subjunctivo",
                    aVerb.conjugatePresentSubjunctive());
        }
        else{
            success = false;
        }

        // The header is printed before success is tested, so a verb that fails prints this line
        // followed by the message.
        System.out.println(verb + "|Present|Preterite|Imperfect|Future|" +
                "Conditional|Present Subjuntive");

        if(success){

            // Every row has a person label followed by six values in header order, which gives
            // seven pipe-separated fields to match the header's seven.
            System.out.println("Yo|" +
                    cPres.getYo() + "|" +
                    cPret.getYo() + "|" +
                    cImperfect.getYo() + "|" +
                    cFuture.getYo() + "|" +
                    cCond.getYo() + "|" +
                    presSubj.getYo());
            System.out.println("Tú|" +
                    cPres.getTu() + "|" +
                    cPret.getTu() + "|" +
                    cImperfect.getTu() + "|" +
                    cFuture.getTu()  + "|" +
                    cCond.getTu() + "|" +
                    presSubj.getTu());
            System.out.println("Ud.|" +
                    cPres.getUd() + "|" +
                    cPret.getUd() + "|" +
                    cImperfect.getUd() + "|" +
                    cFuture.getUd()  + "|" +
                    cCond.getUd() + "|" +
                    presSubj.getUd());
            System.out.println("Nos|" +
                    cPres.getNosotros() + "|" +
                    cPret.getNosotros() + "|" +
                    cImperfect.getNosotros() + "|" +
                    cFuture.getNosotros()  + "|" +
                    cCond.getNosotros() + "|" +
                    presSubj.getNosotros());
            System.out.println("Uds.|" +
                    cPres.getUds() + "|" +
                    cPret.getUds() + "|" +
                    cImperfect.getUds() + "|" +
                    cFuture.getUds()  + "|" +
                    cCond.getUds() + "|" +
                    presSubj.getUds());
        }
        else{
            System.out.println("Not an all regular verb.");
        }
        // The return value tells the caller whether the table rows were printed or only the
        // message.
        return success;
    }

    public static void main(String[] args){

        VerbMgr conj = new VerbMgr();
        String verb = "salir";
        // The boolean result is ignored here; only the console output matters.
        conj.displayAllRegularVerbCsv(verb);
    }
}
