package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One Groups/<gid> record, written whole, so the field names are the stored keys. createdAt and
 * lastMsgTime are AppUtils.getDateTime() strings.
 */
public class Group implements Serializable {
    public String id, name, imageUrl, createdAt, admin, lastMsg, type, lastMsgTime;
    public List<String> members;

    public Group() {
    }
}
