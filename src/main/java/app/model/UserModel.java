package app.model;

/**
 * One Users/<uid> record; the field names are the stored keys. isAdmin is never stored: the
 * participants screen sets it in memory.
 */
public class UserModel {
    public String id, email, username, imageURL, status, search, version, signup_type, about, gender;
    public boolean active, isAdmin;

    public UserModel() {
    }
}
