/*
 * A plain holder for a contact's name, phone number and photo URI string.
 */
package app.data;

public class Contact {
    public String name;
    public String phone;
    public String photoUri;

    public String getPhotoUri() {
        return this.photoUri;
    }

}
