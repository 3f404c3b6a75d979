// Stand-in for Firebase Storage FirebaseStorage under its real name: the same storage as c_2.
package com.google.firebase.storage;

import c.e.e.c0.c_2;

public class FirebaseStorage extends c_2 {
    public static FirebaseStorage getInstance() { return (FirebaseStorage) c(); }

    public StorageReference getReference(String path) { return (StorageReference) a(path); }

    public StorageReference getReferenceFromUrl(String url) { return (StorageReference) b(url); }
}
