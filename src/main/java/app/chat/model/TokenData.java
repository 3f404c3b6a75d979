/*
 * Wraps one token string; the empty constructor allows reflective deserialization.
 */
package app.chat.model;

public class TokenData {

    public String token;

    public TokenData() {

    }

    public TokenData(String token) {

        this.token = token;
    }
}
