package app.editor;

/**
 * Owns actions that hand it its current subject when they are performed.
 */
abstract class ActionOwner {

    private Object subject;

    /**
     * Does the owner's work on the subject.
     */
    abstract void handle(Object subject);

    void setSubject(Object subject) {
        this.subject = subject;
    }

    /**
     * Reads the subject of any owner without going through an action.
     */
    static Object getSubject(ActionOwner owner) {
        return owner.subject;
    }

    /**
     * Hands the owner its current subject.
     */
    static void fire(ActionOwner owner) {
        // The subject is read when the owner fires, so a setSubject in between changes what the
        // next firing hands over.
        owner.handle(owner.subject);
    }
}
