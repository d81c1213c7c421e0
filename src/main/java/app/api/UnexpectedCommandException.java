/*
 * Checked exception for a response whose "command" field is not one of the expected values, plus a
 * validator that reads that field and throws it. validateCommand rethrows through a generic
 * helper, so the checked exception reaches callers without a throws clause on the method.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;
import app.json.JsonUtils;

import kotlin.collections.ArraysKt;

public final class UnexpectedCommandException extends Exception {

    public UnexpectedCommandException(String message) {
        super(message);
    }

    public static final class CommandValidator {

        public static void validateCommand(JsonNode jsonObject, String... expectedCommands) {
            try {
                String receivedCommand = JsonUtils.getString("command", jsonObject);
                // A null received command passes only if null is itself among the expected values.
                if (!ArraysKt.contains(expectedCommands, receivedCommand)) {
                    // Joins the expected commands with ", " and no truncation. For example,
                    // received "foo" against "hello" and "status" gives "Unexpected command in
                    // response: foo, expected to be hello, status".
                    String expectedCommand = ArraysKt.joinToString(expectedCommands, ", ", "", "", -1, "...", null);
                    String message = "Unexpected command in response: " + receivedCommand + ", expected to be " + expectedCommand;
                    throw new UnexpectedCommandException(message);
                }
            } catch (Throwable thrown) {
                // Every Throwable caught here, including the exception thrown just above, leaves
                // unchanged; the leading throw only marks that this line never completes normally.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows the checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
