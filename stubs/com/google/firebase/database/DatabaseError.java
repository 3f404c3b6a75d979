// Stand-in for Firebase Realtime Database DatabaseError: the in-process database never raises one.
package com.google.firebase.database;

public class DatabaseError {}
