/*
 * A lazily created singleton whose getInstance takes the class lock on every call; its one method
 * turns code ids into longs.
 */
package utils;

public class AdIdUtils {

    public static volatile AdIdUtils instance;

    public static AdIdUtils getInstance() {
        synchronized (AdIdUtils.class) {
            if (instance == null) {
                instance = new AdIdUtils();
            }
        }
        return instance;
    }

    /**
     * Kuaishou position ids are numbers; an empty or non-numeric id gives 0.
     */
    public long toPosId(String codeId) {
        try {
            // parseLong throws NumberFormatException for null too, and for values beyond the long
            // range such as "9223372036854775808", so both give 0.
            return Long.parseLong(codeId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
