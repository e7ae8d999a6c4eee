package com.callalia.misc;

import com.google.common.base.Preconditions;

// Class QUESTION - basic building block.  A question is constructed with several attributes.
public class Question implements Comparable<Question> {
    /**
     * Holds one quiz or flashcard item. It stores the question text, up to four answers with the
     * correct one as a 1-based index, sort and quiz order, favorite and learned flags, an optional
     * gender and optional audio and image files. When swapQuestionAnswer is set, the study
     * getters, the gender-aware getters and compareTo trade the question side for the correct
     * answer. hasAudio and canPlayAudio decide audio access from the audio file, the pro flag and
     * the freemium flag.
     */
    private static final String TAG = Question.class.getSimpleName();

    private String question = "N/A";
    QuestionType questionType = QuestionType.REGULAR;
    private int sortOrder = 1;
    private boolean answeredCorrectly;

    private boolean swapQuestionAnswer = false;

    // array for multiple-choice answers
    private String[] answerList;

    // variable to store which answer is correct - 1, 2, 3 or 4
    private int correctAnswer;
    private int quizOrder = 1;
    private boolean isFavorite;
    private boolean isLearned;

    // gender refers to the gender of the source word (the question)
    private String gender;
    private String audioFile;
    private String imageFile;
    private boolean isFreemiumAudio;

    public boolean hasAudio() {
        return audioFile != null;
    }

    /**
     * Only writes a log line. No sound is played in this class.
     */
    public void playAudio() {
        Log(TAG, "Playing audio");
    }

    public boolean isFavorite() {
        return isFavorite;
    }
    public boolean isLearned() {
        return isLearned;
    }

    public void setFavorite(boolean aIsFavorite) {
        this.isFavorite = aIsFavorite;
    }
    public void setLearned(boolean aIsLearned) {
        this.isLearned = aIsLearned;
    }

    // learned and hidden have the same meaning
    public boolean isHidden() {
        return isLearned;
    }

    /**
     * Copies only the first numAnswers entries. For example, numAnswers 2 gives a two-slot
     * answerList, and getAnswer3 then throws. Gender, audio and image stay null.
     */
    Question(QuestionType aQuestionType, int numAnswers, String aQuestion, String[] answers, int correctNum, int sortOrder, int quizOrder, boolean isFavorite, boolean isLearned) {
        super();
        Preconditions.checkArgument(numAnswers <= 4, "Can have at most 4 answers: %d", numAnswers);
        this.questionType = aQuestionType;
        this.question = aQuestion;
        this.answerList = new String[numAnswers];
        // Reads answers[0] and answers[1] before the copy, so answers needs at least two elements
        // even when numAnswers is smaller.
        Log(TAG, aQuestion + "| A1=" + answers[0] + "|A2= " + answers[1] + ", aNum=" + correctNum);
        System.arraycopy(answers, 0, this.answerList, 0, numAnswers);
        this.correctAnswer = correctNum;
        this.sortOrder = sortOrder;
        this.quizOrder = quizOrder;
        this.isFavorite = isFavorite;
        this.isLearned = isLearned;
    }

    /**
     * The category is only null-checked for logging and is not stored. quizOrder keeps its default
     * of 1, the favorite and learned flags stay false, and gender and audio stay null.
     */
    public Question(String aCategory, String aQuestion, String anAnswer1, String anAnswer2, String anAnswer3, String anAnswer4,
                    int correctNum, int aSortOrder) {
        super();
        if (aCategory == null) {  Log(TAG, "Category is null"); }
        this.question = aQuestion;
        this.answerList = new String[4];
        int ai = 0;
        this.answerList[ai++] = anAnswer1;
        this.answerList[ai++] = anAnswer2;
        this.answerList[ai++] = anAnswer3;
        this.answerList[ai++] = anAnswer4;
        this.correctAnswer = correctNum;
        this.sortOrder = aSortOrder;
    }

    /**
     * The category is again only null-checked, never stored. The remaining arguments fill every
     * field except questionType, answeredCorrectly and the swap flag.
     */
    public Question(String aCategory, String aGender, String aQuestion, String anAnswer1, String anAnswer2, String anAnswer3, String anAnswer4,
                    int correctNum, int sortOrder, int quizOrder, boolean isFavorite, boolean isLearned,
                    String anAudioFile, String anImageFile, boolean isFreeAudio) {
        super();
        if (aCategory == null) {  Log(TAG, "Category is null"); }
        this.gender = aGender;
        this.question = aQuestion;
        this.answerList = new String[4];
        int ai = 0;
        this.answerList[ai++] = anAnswer1;
        this.answerList[ai++] = anAnswer2;
        this.answerList[ai++] = anAnswer3;
        this.answerList[ai++] = anAnswer4;
        this.correctAnswer = correctNum;
        this.sortOrder = sortOrder;
        this.quizOrder = quizOrder;
        this.isFavorite = isFavorite;
        this.isLearned = isLearned;
        this.audioFile = anAudioFile;
        this.imageFile = anImageFile;
        this.isFreemiumAudio = isFreeAudio;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * Needs an audio file plus either a pro user or a freemium flag. Example: audio present,
     * non-pro user, freemium false gives false.
     */
    public boolean canPlayAudio(boolean isProUser) {
        boolean canPlay = false;
        if (hasAudio()) {
            // Pro users can always play audio
            if ( isProUser || isFreemiumAudio() ) {
                canPlay = true;
            }
        }
        return canPlay;
    }

    public boolean isFreemiumAudio() {
        return isFreemiumAudio;
    }

    public void setFreemiumAudio(boolean freemiumAudio) {
        isFreemiumAudio = freemiumAudio;
    }

    public void setSwapQuestionAnswer(boolean swapQuestionAnswer) {
        this.swapQuestionAnswer = swapQuestionAnswer;
    }

    private static void Log(String tag, String msg) {
        System.out.println(tag + " - " + msg);
    }


    public boolean isAnsweredCorrectly() {
        return answeredCorrectly;
    }

    public void setAnsweredCorrectly(boolean answeredCorrectly) {
        this.answeredCorrectly = answeredCorrectly;
    }

    public int getQuizOrder() {
        return quizOrder;
    }

    /**
     * Copies through getAnswer1 to getAnswer4, so the source needs four answer slots. The copy
     * gets a new answer array but starts unswapped, not answered correctly, and REGULAR, whatever
     * the source had. The category argument is only null-checked.
     */
    public Question(Question aQuestion) {
        this("foo", aQuestion.getGender(), aQuestion.getQuestion(), aQuestion.getAnswer1(), aQuestion.getAnswer2(),
                aQuestion.getAnswer3(), aQuestion.getAnswer4(), aQuestion.getCorrectAnswerNum(),
                aQuestion.getSortOrder(), aQuestion.getQuizOrder(), aQuestion.isFavorite(), aQuestion.isLearned(), aQuestion.getAudioFile(),
                aQuestion.getImageFile(), aQuestion.isFreemiumAudio());
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getAnswer1() {
        return answerList[0];
    }

    public String getAnswer2() {
        return answerList[1];
    }

    public String getAnswer3() {
        return answerList[2];
    }

    public String getAnswer4() {
        return answerList[3];
    }

    /**
     * n is 1-based: n 1 returns answerList[0].
     */
    public String getAnswerN(int n) {
        return answerList[n-1];
    }

    public String[] getAnswers() {
        // Returns the internal array itself, so writing into it changes this question's answers.
        return answerList;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Example: question "q" with answers whose correct entry is "a". Unswapped this returns "q";
     * swapped it returns "a". getStudyAnswer returns the opposite side.
     */
    public String getStudyQuestion() {
        return swapQuestionAnswer ? answerList[correctAnswer - 1] : question;
    }

    public String getStudyQuestionWithGender() {
        return swapQuestionAnswer ? answerList[correctAnswer - 1] : getQuestionWithGender(true);
    }

    public String getStudyAnswer() {
        return swapQuestionAnswer ? question : answerList[correctAnswer - 1];
    }

    public int getCorrectAnswerNum() {
        return correctAnswer;
    }

    /**
     * When this question is swapped every comparison returns 0. Otherwise it orders by sortOrder
     * difference, for example 2 against 5 gives -3. Equal sortOrders fall back to comparing this
     * correct answer with q.getAnswerWithGender(false), which is q's question text when q is
     * swapped.
     */
    public int compareTo(Question q) {
        return swapQuestionAnswer ? 0 :
                ((sortOrder - q.sortOrder == 0) ?
                        answerList[correctAnswer - 1].compareTo(q.getAnswerWithGender(false)) :
                        (sortOrder - q.sortOrder));
    }

    /**
     * The gender prefix needs showGender plus a gender that is non-empty and not "none" or "u",
     * the same test as hasGender. Example: gender "x" and question "q" give "x q".
     */
    public String getQuestionWithGender(boolean showGender) {
        return swapQuestionAnswer ?
                answerList[correctAnswer-1] :
                (showGender && gender != null && gender.length() > 0 && !gender.equals("none") && !gender.equals("u")) ?
                        getGender() + " " + getQuestion() :
                        getQuestion();
    }

    public boolean hasGender() {
        return gender != null && gender.length() > 0 && !gender.equals("none") && !gender.equals("u");
    }

    /**
     * Swapped, the answer side is the question, optionally gender-prefixed. Unswapped, it is the
     * plain correct answer, and showGender has no effect.
     */
    public String getAnswerWithGender(boolean showGender) {
        return swapQuestionAnswer ?
                ((showGender && hasGender()) ? (getGender() + " " + getQuestion()) : getQuestion()) :
                answerList[correctAnswer-1];
    }

    public String getGender() {
        return gender;
    }
};
