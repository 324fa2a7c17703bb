// Stand-in for the platform's resource manager: gives the text as it is.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String id, String bundle, Object... args) {
        return text;
    }
}
