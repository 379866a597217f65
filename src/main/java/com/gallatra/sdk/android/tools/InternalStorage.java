/*
 * Stores Java-serialized objects in app-private files named by a key. NewsContent is saved and
 * loaded under a file named by its nid in decimal, so nid 105 uses the file "105".
 */
package com.gallatra.sdk.android.tools;

import android.content.Context;

import com.gallatra.sdk.android.objects.NewsContent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class InternalStorage {

    public static void writeObject(Context context, String key, Object object) throws IOException {
        // MODE_PRIVATE replaces any file already stored under this key.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        }
    }

    public static void saveNewsContent(Context context, int nid, NewsContent content) {
        try {
            // Write failures are dropped, so the caller gets no sign that nothing was saved.
            writeObject(context, String.valueOf(nid), content);
        } catch (IOException e) {
        }
    }

    /**
     * The content stored under this nid, or null when none is stored.
     */
    public static NewsContent loadNewsContent(Context context, int nid) {
        // When nothing is stored under this nid, openFileInput throws FileNotFoundException, an
        // IOException, so the method returns null.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(String.valueOf(nid)))) {
            return (NewsContent) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
