// Stand-in for Firebase Realtime Database DatabaseError under its real name.
package com.google.firebase.database;

import c.e.e.o.b_2;

public class DatabaseError extends b_2 {}
