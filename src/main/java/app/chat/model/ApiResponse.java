/*
 * Gson-parsed reply of FcmService's send call, holding two integer fields.
 */
package app.chat.model;

public class ApiResponse {
    public int code;
    public int success;
}
