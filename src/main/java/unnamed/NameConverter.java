/*
 * Converts arbitrary names into snake_case or camelCase forms usable as Java identifiers. Both
 * conversions first sanitize the input, and only if the name is not already a valid identifier.
 * Sanitizing drops one leading digit, turns hyphens into underscores and deletes every other
 * character outside letters, digits, underscore and dollar sign.
 */
package unnamed;

import java.util.regex.Pattern;

public final class NameConverter {

    /**
     * Matches a whole identifier: a letter, underscore or dollar sign first, then any of those or
     * digits.
     */
    private static Pattern VALID_IDENTIFIER = Pattern.compile("^[a-zA-Z_$][a-zA-Z_$0-9]*$");
    private static String INVALID_CHARS = "[^a-zA-Z_$0-9]";

    /**
     * Example: "9my-name!" loses the leading 9, turns "-" into "_" and drops "!", giving
     * "my_name". An empty string fails the first match and then throws at charAt(0).
     */
    private static String sanitize(String target) {

        if (VALID_IDENTIFIER.matcher(target).matches()) {
            return target;
        }

        if (target.charAt(0) >= '0' && target.charAt(0) <= '9') {
            target = target.substring(1);
        }

        if (VALID_IDENTIFIER.matcher(target).matches()) {
            return target;
        }

        //Replace '-' with '_'. '-' is an invalid char for Java variable
        //names but is used a lot in other permitted char sets.
        target = target.replace('-', '_');

        //Remove all not allowed characters.
        return target.replaceAll(INVALID_CHARS, "");
    }

    private static boolean isUpperAscii(char target) {
        return target >= 'A' && target <= 'Z';
    }

    /**
     * Example: "userId2" gives "user_id_2". Existing underscores are kept, so "a_B" becomes
     * "a__b", and every capital gets its own separator, so "URL" becomes "u_r_l".
     */
    public static String toSnakeCase(String target) {

        target = sanitize(target);

        StringBuilder builder = new StringBuilder();

        for (char element : target.toCharArray()) {

            //Add '_' before uppercase letter or digit...
            if ((isUpperAscii(element) || element >= '0' && element <= '9') && builder.length() > 0) {
                builder.append('_');
            }

            //And make uppercase letter lowercase...
            if (isUpperAscii(element)) {
                element = Character.toLowerCase(element);
            }

            builder.append(element);
        }

        return builder.toString();
    }

    /**
     * Example: "user_id" splits into "user" and "id", which are capitalised to "UserId" and then
     * given a lowercase first letter, "userId". Empty parts from doubled underscores are skipped.
     * A name made only of underscores leaves an empty string, and substring(0, 1) then throws.
     */
    public static String toCamelCase(String target) {

        target = sanitize(target);

        StringBuilder builder = new StringBuilder(target.length());

        for (String part : target.split("_")) {
            if (part.length() > 0) {
                builder.append(part.substring(0, 1).toUpperCase())
                        .append(part.substring(1));
            }
        }

        target = builder.toString();

        //First letter should be lowercase.
        builder = new StringBuilder();
        builder.append(target.substring(0, 1).toLowerCase())
                .append(target.substring(1));

        return builder.toString();
    }
}
