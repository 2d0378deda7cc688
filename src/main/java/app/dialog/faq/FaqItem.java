/*
 * Gson fills both fields by name from the JSON objects; a missing key leaves null.
 */
package app.dialog.faq;

/**
 * One question of the FAQ screen and its answer, as read from assets/faq.json.
 */
public class FaqItem {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
