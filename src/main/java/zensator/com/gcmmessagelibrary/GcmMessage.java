/*
 * Holds one row of the push message table as GcmMessagesSql reads it. GcmMessagesFragment shows
 * the title and message and dims the row when isread is true.
 */
package zensator.com.gcmmessagelibrary;

/**
 * A push message as the local database keeps it.
 */
public class GcmMessage {

    int id;

    String title;

    String message;

    boolean isread;

    public GcmMessage(int id, String title, String message, boolean isread) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.isread = isread;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIsread() {
        return isread;
    }
}
