/*
 * Exercises the JVM quiz manager QuizMgrWeb on the Spanish card set. It covers category lists and
 * lookup, loading plain and parent-set questions, scoring a full quiz and retesting the misses,
 * and swapping, reducing, sorting and random subsets. It also tests RandomSet, the static program
 * and quiz ids of QuizMgr, and Flashcard navigation. QuizMgr.randomSetSize and quizListGeneric are
 * static, so each test that relies on them sets them first.
 */
package com.callalia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class QuizMgrWebTest {

    /**
     * The pool from which every Basics Mix question is checked to come.
     */
    private static final List<String> BASICS = Arrays.asList("rojo", "azul", "verde", "negro", "blanco", "amarillo",
            "gato", "perro", "vaca", "caballo", "gallina", "pájaro", "pan", "leche", "queso", "carne", "manzana", "agua");

    /**
     * Reduces questions to their question text so that lists compare by word.
     */
    private static List<String> questions(List<Question> questionList) {
        List<String> questions = new ArrayList<String>();
        for (Question q : questionList) {
            questions.add(q.getQuestion());
        }
        return questions;
    }

    private static QuizMgrWeb animals() {
        QuizMgrWeb quizMgr = new QuizMgrWeb();
        quizMgr.initializeQuestions("Spanish", "Animals");
        return quizMgr;
    }

    @Test
    public void categoriesOfTheFreeAndProBuilds() {
        List<String> free = new ArrayList<String>();
        for (QuizProperties category : new QuizMgrWeb().getCategoryEntityList("Spanish", false)) {
            free.add(category.getName());
        }
        assertEquals(Arrays.asList("Colors", "Animals", "Food", "Numbers", "Basics Mix"), free);
        // The pro list has one more category, Clothes, at the end.
        List<QuizProperties> pro = new QuizMgrWeb().getCategoryEntityList("Spanish", true);
        assertEquals(6, pro.size());
        assertEquals("Clothes", pro.get(5).getName());
        assertEquals(Arrays.asList("Spanish"), new QuizMgrWeb().getCardSets());
    }

    @Test
    public void oneCategory() {
        CategoryEntity mix = new QuizMgrWeb().getCategoryDAO("Spanish", "Basics Mix");
        assertEquals("Basics", mix.getParentSet());
        assertTrue(mix.hasParentSet() && mix.isRandomFromParent());
        assertFalse(new QuizMgrWeb().getCategoryDAO("Spanish", "Animals").hasParentSet());
        // An unknown category gives null rather than an entity.
        assertNull(new QuizMgrWeb().getCategoryDAO("Spanish", "Planets"));
    }

    @Test
    public void questionsOfAPlainAndOfAParentSetCategory() {
        List<Question> animals = new QuizMgrWeb().loadQuestionsDAO("Spanish", "Animals");
        assertEquals(Arrays.asList("gato", "perro", "vaca", "caballo", "gallina", "pájaro"), questions(animals));
        assertEquals("el", animals.get(0).getGender());
        assertEquals("cat", animals.get(0).getAnswerWithGender(true));

        // This value is static and shared with later tests; the mix draws exactly this many
        // distinct questions from its parent set.
        QuizMgr.randomSetSize = 4;
        List<String> mix = questions(new QuizMgrWeb().loadQuestionsDAO("Spanish", "Basics Mix"));
        assertEquals(4, mix.size());
        // A LinkedHashSet of the same size proves the four are distinct.
        assertEquals(4, new LinkedHashSet<String>(mix).size());
        assertTrue(mix.toString(), BASICS.containsAll(mix));
        // An unknown category loads an empty list, not null.
        assertTrue(new QuizMgrWeb().loadQuestionsDAO("Spanish", "Planets").isEmpty());
    }

    @Test
    public void fullQuizIsScoredThenTheMissesRetested() {
        QuizMgrWeb quizMgr = animals();
        quizMgr.startFullQuiz();
        assertEquals(6, quizMgr.getNumberTestQuestions());
        List<Question> test = quizMgr.getQuestionList();
        for (int i = 0; i < 6; i++) {
            // Indexes 1 and 4, perro and gallina, get a wrong answer and the others get their own
            // answer with gender, giving 4 correct and 2 incorrect.
            String answer = (i == 1 || i == 4) ? "wrong" : test.get(i).getAnswerWithGender(true);
            assertEquals(i != 1 && i != 4, quizMgr.scoreUserAnswer(i, answer));
        }
        assertEquals(4, quizMgr.getNumCorrect());
        assertEquals(2, quizMgr.getNumIncorrect());
        assertEquals(Arrays.asList(true, false, true, true, false, true), quizMgr.getUserScore());
        assertFalse(quizMgr.isRetest());

        quizMgr.startRetest();
        assertTrue(quizMgr.isRetest());
        // The retest holds only the missed questions, in quiz order, with both counts back at 0.
        assertEquals(Arrays.asList("perro", "gallina"), quizMgr.getAllQuestionsForQuiz());
        assertEquals(0, quizMgr.getNumCorrect() + quizMgr.getNumIncorrect());
        // The pool is untouched
        assertEquals(6, quizMgr.getNumberQuestions());
    }

    @Test
    public void swappedQuestionsAreAnsweredWithTheirGender() {
        QuizMgrWeb quizMgr = animals();
        quizMgr.swapQuestionsAnswers();
        quizMgr.startFullQuiz();
        // The clones of a quiz start unswapped
        assertTrue(quizMgr.scoreUserAnswer(0, "cat"));
        // The study list holds the swapped questions: the English side is asked, and the Spanish
        // is answered with or without its article.
        Question swapped = quizMgr.getQuestionStudyList().get(0);
        assertEquals("cat", swapped.getStudyQuestion());
        assertEquals("el gato", swapped.getAnswerWithGender(true));
        assertEquals("gato", swapped.getAnswerWithGender(false));
    }

    @Test
    public void reduceKeepsOnlyKnownWordsInTheGivenOrder() {
        QuizMgrWeb quizMgr = animals();
        // The result follows the given set's order, vaca before gato, and drops unicornio; a set
        // of only unknown words leaves the list empty.
        quizMgr.reduceQuestionSet(new LinkedHashSet<String>(Arrays.asList("vaca", "unicornio", "gato")));
        assertEquals(Arrays.asList("vaca", "gato"), questions(quizMgr.getQuestionStudyList()));

        quizMgr.reduceQuestionSet(new LinkedHashSet<String>(Arrays.asList("unicornio")));
        assertTrue(quizMgr.getQuestionStudyList().isEmpty());
    }

    @Test
    public void sortByQuizOrder() {
        QuizMgr.randomSetSize = 10;
        QuizMgrWeb quizMgr = new QuizMgrWeb();
        quizMgr.initializeQuestions("Spanish", "Basics Mix");
        quizMgr.sortByQuizOrder();
        // Starting from 0, each quiz order must be no lower than the one before.
        int last = 0;
        for (Question q : quizMgr.getQuestionStudyList()) {
            assertTrue(q.getQuizOrder() >= last);
            last = q.getQuizOrder();
        }
        // The mix took randomSetSize questions, here 10.
        assertEquals(10, quizMgr.getNumberQuestions());
    }

    @Test
    public void randomSubsetPicksDifferentQuestionsOfThePool() {
        QuizMgrWeb quizMgr = animals();
        quizMgr.randomSubset(3);
        List<String> subset = questions(quizMgr.getQuestionStudyList());
        // Three distinct words, all from the six Animals questions.
        assertEquals(3, new LinkedHashSet<String>(subset).size());
        assertTrue(Arrays.asList("gato", "perro", "vaca", "caballo", "gallina", "pájaro").containsAll(subset));
    }

    @Test
    public void randomSetStaysWithinItsBounds() {
        Set<Integer> four = RandomSet.getRandomSet(4, 6);
        assertEquals(4, four.size());
        for (int i : four) {
            assertTrue(i >= 0 && i < 6);
        }
        // The size is capped at max: (10, 3) takes the whole shuffled list 0..2, and Set equality
        // ignores order. A max of 0 gives an empty set.
        assertEquals(Set.of(0, 1, 2), RandomSet.getRandomSet(10, 3));
        assertTrue(RandomSet.getRandomSet(3, 0).isEmpty());
    }

    @Test
    public void programAndQuizIds() {
        assertEquals(2, QuizMgr.getProgramId("Spanish Trainer"));
        assertEquals(8, QuizMgr.getProgramId("Russian Trainer"));
        // An unknown program gives -1.
        assertEquals(-1, QuizMgr.getProgramId("Klingon Trainer"));

        QuizMgr.quizListGeneric = new String[]{"Favorites", "Colors", "Animals"};
        // Ids are positions in quizListGeneric: Animals is at 2, Colors at 1, and a missing name
        // gives -1.
        assertEquals(2, QuizMgr.findQuizNameId("Animals"));
        assertEquals(-1, QuizMgr.findQuizNameId("Clothes"));
        assertEquals("Colors", QuizMgr.getQuizNameFromId(1));
    }

    /**
     * The timeout makes a navigation loop that never ends fail the test instead of hanging it.
     */
    @Test(timeout = 20000)
    public void flashcardStepsSwapsAndHidesCards() {
        Flashcard deck = new Flashcard(new QuizMgrWeb(), "Spanish",
                new QuizProperties("Animals", null, null, null, false, 2, true, false, false, false, false));
        assertEquals(6, deck.getNumTestQuestions());
        assertEquals("gato", deck.getQuestion().getQuestion());
        // nextCard turns gato to its answer, and the next call moves on to perro's question.
        deck.nextCard();
        assertTrue(deck.isOnAnswer());
        deck.nextCard();
        assertFalse(deck.isOnAnswer());
        assertEquals("perro", deck.getQuestion().getQuestion());
        // From perro's question, the steps go back to gato's answer, then to gato's question, then
        // wrap round to the end.
        deck.previousCard();
        deck.previousCard();
        deck.previousCard();
        // Wrapped round to the last card's answer
        assertEquals("pájaro", deck.getQuestion().getQuestion());
        assertTrue(deck.isOnAnswer());

        // Swapping twice restores the Spanish side as the study question.
        deck.swapQuestionsAnswers();
        assertEquals("bird", deck.getQuestion().getStudyQuestion());
        deck.swapQuestionsAnswers();
        assertEquals("pájaro", deck.getQuestion().getStudyQuestion());

        deck.hideCard();
        assertEquals(Set.of(5), deck.hiddenCards);

        // Every card learned: the step back comes round to the card it started on
        for (Question q : deck.questions) {
            q.setLearned(true);
        }
        deck.previousHiddenCard();
        assertEquals(5, deck.getCurrentQuestionNum());

        // A new deck starts on its first question, whatever side the last one was left on
        assertTrue(deck.isOnAnswer());
        assertFalse(new Flashcard(new QuizMgrWeb(), "Spanish",
                new QuizProperties("Colors", null, null, null, false, 1, true, false, false, false, false)).isOnAnswer());
    }
}
