/*
 * Holds one riddle's text, its answer, and the package id appended to its share link.
 */
package app.events;

public final class RiddleEntry {
    public String text="";
    public String answer="";
    public String packageId="";
    public RiddleEntry(String riddle, String riddleAnswer, String packageid){
        text=riddle;
        answer=riddleAnswer;
        packageId = packageid;
    }
}
