/*
 * Returns true for a null or zero-length string. A whitespace-only string counts as non-empty.
 */
package tallario;

public class EmptyStringUtil {

    public static boolean isEmpty(String value) {
        if (value == null || value.length() == 0) {
            return true;
        }
        return false;
    }
}
