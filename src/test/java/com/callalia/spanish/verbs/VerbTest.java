/*
 * Checks Spanish verb conjugation through Verb, whose forms come either from a verb data source
 * (SQLite or MySQL) or from rule ids passed straight to its constructor. Most tests ask for a
 * tense by name and compare the six returned forms against a space-separated string. The forms are
 * in the person order yo, tú, él, nosotros, vosotros, ellos. Other tests check that both data
 * sources agree, that ConjugateVerb fills its verb map, that VerbMgr prints a pipe-separated table
 * to standard output, and that unknown tense names raise IllegalArgumentException.
 */
package com.callalia.spanish.verbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public class VerbTest {

    /**
     * The six tense names conjugateByVerbTenseName accepts in these tests, in the same order as
     * the columns of VerbMgr's table, from present through subjunctive. English names such as
     * "future" are rejected, as unknownTensesAreRejected checks.
     */
    private static final String[] TENSES = {"present", "preterite", "imperfecto", "futuro", "condicional", "subjunctivo"};

    /**
     * Builds a new SQLite-backed Verb on every call and returns the forms of the named tense, so
     * no Verb object is shared between assertions.
     */
    private static String[] forms(String infinitive, String tense) {
        return new Verb(infinitive, new SqliteVerbDataSource()).conjugateByVerbTenseName(tense);
    }

    /**
     * Turns "hablo hablas habla hablamos habláis hablan" into the six-element expected array.
     * Index 2 is the third-person singular, 3 is nosotros and 4 is vosotros, which are the indexes
     * the single-form checks below use.
     */
    private static String[] six(String forms) {
        return forms.split(" ");
    }

    @Test
    public void verbMgrPrintsSalirsTable() {
        // VerbMgr.main writes to System.out, so the test swaps in an autoflushing UTF-8 stream
        // over a byte buffer. The accented forms only compare equal if the printing and the
        // decoding below use the same charset.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            VerbMgr.main(new String[0]);
        } finally {
            // Restoring in finally means a throwing main cannot leave later tests printing into
            // this buffer.
            System.setOut(out);
        }
        String table = printed.toString(StandardCharsets.UTF_8);
        // Each row is a person label followed by the six tenses in TENSES order. The trailing
        // newline makes sure no further column follows the subjunctive.
        assertTrue(table, table.contains("Yo|salgo|salí|salía|saldré|saldría|salga\n"));
        assertTrue(table, table.contains("Uds.|salen|salieron|salían|saldrán|saldrían|salgan\n"));
    }

    @Test
    public void mySqlAndSqliteDataSourcesGiveTheSameForms() {
        // Regular, stem-changing, irregular and prefixed verbs are each compared across both
        // sources. The check covers the present-tense rule id as well as all six tense names.
        for (String infinitive : new String[]{"hablar", "comer", "vivir", "pensar", "salir", "tener", "ser", "mantener"}) {
            Verb sqlite = new Verb(infinitive, new SqliteVerbDataSource());
            Verb mySql = new Verb(infinitive, new MySqlVerbDataSource());
            assertEquals(infinitive, sqlite.getPresentTenseId(), mySql.getPresentTenseId());
            for (String tense : TENSES) {
                assertArrayEquals(infinitive + " " + tense, sqlite.conjugateByVerbTenseName(tense),
                        mySql.conjugateByVerbTenseName(tense));
            }
        }
        // Index 3 is nosotros, so this checks tener's irregular preterite stem as read through the
        // MySQL source's conjugatePreterite.
        assertEquals("tuvimos", new Verb("tener", new MySqlVerbDataSource()).conjugatePreterite()[3]);
    }

    @Test
    public void conjugateVerbLoadsEveryVerbFromMySql() {
        ConjugateVerb conjugateVerb = new ConjugateVerb();
        // getVerbInfo fills the public verbs map keyed by infinitive, and the test reads that
        // field directly. The key set must be exactly these eight infinitives, so mantener, which
        // the comparison test uses, is not among them.
        conjugateVerb.getVerbInfo();
        assertEquals(Set.of("hablar", "comer", "vivir", "pensar", "salir", "tener", "ser", "escribir"), conjugateVerb.verbs.keySet());
        // The rule ids are compared as stored values, for pensar's present and for ser's
        // imperfect.
        assertEquals(3, conjugateVerb.verbs.get("pensar").getPresentTenseId());
        assertEquals(2, conjugateVerb.verbs.get("ser").getImperfectTenseId());
    }

    @Test
    public void regularVerbsTakeTheirEndings() {
        assertArrayEquals(six("hablo hablas habla hablamos habláis hablan"), forms("hablar", "present"));
        assertArrayEquals(six("hablé hablaste habló hablamos hablasteis hablaron"), forms("hablar", "preterite"));
        assertArrayEquals(six("comía comías comía comíamos comíais comían"), forms("comer", "imperfecto"));
        assertArrayEquals(six("comí comiste comió comimos comisteis comieron"), forms("comer", "preterite"));
        assertArrayEquals(six("vivo vives vive vivimos vivís viven"), forms("vivir", "present"));
    }

    @Test
    public void stemChangersChangeAllButNosotrosAndVosotros() {
        // In the present only nosotros and vosotros keep the infinitive's stem vowel, while
        // pensar's preterite stays regular.
        assertArrayEquals(six("pienso piensas piensa pensamos pensáis piensan"), forms("pensar", "present"));
        assertArrayEquals(six("pensé pensaste pensó pensamos pensasteis pensaron"), forms("pensar", "preterite"));
    }

    @Test
    public void stemRulesChangeTheStemVowelOfTheirPersonsOnly() {
        // This constructor takes rule ids directly instead of a data source. For repetir the
        // preterite changes e to i only in the third persons, indexes 2 and 5. The present changes
        // it in every person except nosotros and vosotros.
        Verb repetir = new Verb("repetir", 10, 3);
        assertArrayEquals(six("repetí repetiste repitió repetimos repetisteis repitieron"), repetir.conjugatePreterite());
        assertArrayEquals(six("repito repites repite repetimos repetís repiten"), repetir.conjugatePresent());
        // The preterite's third-person stem is not carried into the present
        Verb leer = new Verb("leer", 1, 5);
        assertEquals("leyó", leer.conjugatePreterite()[2]);
        assertArrayEquals(six("leo lees lee leemos leéis leen"), leer.conjugatePresent());
        // A regular imperfect whatever the future's rule id
        assertArrayEquals(six("hablaba hablabas hablaba hablábamos hablabais hablaban"),
                new Verb("hablar", 1, 1, 1, 2, 1).conjugateImperfect());
    }

    @Test
    public void imperativeAndParticipleTakeTheirIrregularForms() {
        // Index 4 is vosotros. The one-argument constructor and the MySQL-backed Verb must give
        // the same irregular participle for escribir.
        assertEquals("decid", new Verb("decir").conjugateImperative()[4]);
        assertEquals("haced", new Verb("hacer").conjugateImperative()[4]);
        assertEquals("escrito", new Verb("escribir").conjugatePastParticiple());
        assertEquals("escrito", new Verb("escribir", new MySqlVerbDataSource()).conjugatePastParticiple());
    }

    @Test
    public void irregularsUseTheirStoredForms() {
        // ser and tener take forms that no ending rule derives, and each must come back in person
        // order.
        assertArrayEquals(six("soy eres es somos sois son"), forms("ser", "present"));
        assertArrayEquals(six("fui fuiste fue fuimos fuisteis fueron"), forms("ser", "preterite"));
        assertArrayEquals(six("era eras era éramos erais eran"), forms("ser", "imperfecto"));
        assertArrayEquals(six("tengo tienes tiene tenemos tenéis tienen"), forms("tener", "present"));
    }

    @Test
    public void prefixFamiliesConjugateLikeTheirBaseVerb() {
        // mantener must follow tener in every person of the present and preterite, and in its
        // future stem mantendr-.
        assertArrayEquals(six("mantengo mantienes mantiene mantenemos mantenéis mantienen"), forms("mantener", "present"));
        assertArrayEquals(six("mantuve mantuviste mantuvo mantuvimos mantuvisteis mantuvieron"), forms("mantener", "preterite"));
        assertEquals("mantendré", forms("mantener", "futuro")[0]);
    }

    @Test
    public void futureAndConditionalUseIrregularStems() {
        // tener, salir and ser take their own future and conditional stems, while hablar adds the
        // endings -é, -ás, -á, -emos, -éis, -án to the whole infinitive.
        assertArrayEquals(six("tendré tendrás tendrá tendremos tendréis tendrán"), forms("tener", "futuro"));
        assertArrayEquals(six("saldría saldrías saldría saldríamos saldríais saldrían"), forms("salir", "condicional"));
        assertArrayEquals(six("hablaré hablarás hablará hablaremos hablaréis hablarán"), forms("hablar", "futuro"));
        assertArrayEquals(six("seré serás será seremos seréis serán"), forms("ser", "futuro"));
    }

    @Test
    public void subjunctiveComesFromTheYoForm() {
        // hablo gives hable and tengo gives tenga by swapping the yo ending. ser is included
        // because sea does not follow from soy.
        assertArrayEquals(six("hable hables hable hablemos habléis hablen"), forms("hablar", "subjunctivo"));
        assertArrayEquals(six("coma comas coma comamos comáis coman"), forms("comer", "subjunctivo"));
        assertArrayEquals(six("tenga tengas tenga tengamos tengáis tengan"), forms("tener", "subjunctivo"));
        assertArrayEquals(six("sea seas sea seamos seáis sean"), forms("ser", "subjunctivo"));
    }

    @Test
    public void unknownTensesAreRejected() {
        // Each English name, and present_subj, must make conjugateByVerbTenseName throw
        // IllegalArgumentException. If one does not, fail(tense) reports which name it was.
        for (String tense : new String[]{"future", "imperfect", "conditional", "present_subj"}) {
            try {
                forms("hablar", tense);
                fail(tense);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // The data source itself also throws IllegalArgumentException when asked for id 7 with
            // ser.
            new SqliteVerbDataSource().loadConjugation(7, "ser");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
